package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Stands in for the ad SDK's interstitial controller. There is no ad server, so every load is
 * answered with NO_FILL and there is never an ad to show.
 */
public class InterstitialController {

    private final AdRequest2 request;
    private final proto.AdConfigProto.AdConfig config;
    private final InterstitialListener listener;
    private final Runnable exitAction;
    private final boolean finishOnExit;

    public InterstitialController(AdRequest2 request, proto.AdConfigProto.AdConfig config,
            InterstitialListener listener, Runnable exitAction, boolean finishOnExit) {
        this.request = request;
        this.config = config;
        this.listener = listener;
        this.exitAction = exitAction;
        this.finishOnExit = finishOnExit;
    }

    public void load(Context context) {
        if (listener != null) {
            listener.onFailed(InterstitialListener.ErrorType.NO_FILL);
        }
    }

    public boolean show(Context context, String placement, Bundle options, Runnable onClosed) {
        return false;
    }
}
