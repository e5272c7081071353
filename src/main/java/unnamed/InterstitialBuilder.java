package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Builder for interstitial ads.
 */
public class InterstitialBuilder {
    private final AdOptions settings;
    /**
     * The inner Provider reads settings, exitAction and finishOnExit only when its get() runs, not
     * when the builder is created. The controller receives the values set before that first call.
     */
    private final Provider controller =
            new LazyProvider(new Provider() {
                @Override
                public InterstitialController get() {
                    AdRequest2 adRequest = new AdRequest2(settings);
                    InterstitialListener listener = settings.getListener();
                    // The SDK is initialized before its config is read.
                    AdSdk.ensureInitialized();
                    proto.AdConfigProto.AdConfig config = AdSdk.getConfig();
                    return new InterstitialController(adRequest, config, listener, exitAction,
                            finishOnExit);
                }
            });

    /**
     * volatile because it is read from the runnable that load posts to the main thread.
     */
    private volatile Runnable exitAction;
    private volatile boolean finishOnExit = true;

    /**
     * Private constructor; instances come from create().
     */
    private InterstitialBuilder(AdOptions settings) {
        this.settings = settings;
    }

    /**
     * Creates a new builder.
     */
    public static InterstitialBuilder create() {
        return new InterstitialBuilder(new AdOptions());
    }

    /**
     * Only logs. The caller still replaces the listener afterwards.
     */
    private void checkListenerSet() {
        if (settings.getListener() != null) {
            String msg = "You should only call either setListener() or setFinishOnExit() once";
            Log.println(Log.ERROR, "AppBrain", msg);
        }
    }

    /**
     * Loads the interstitial in the background.
     */
    public InterstitialBuilder load(final Context context) {
        // The controller is fetched and loaded inside the posted runnable, so this call returns
        // before loading starts.
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ((InterstitialController) controller.get()).load(context);
            }
        });
        return this;
    }

    /**
     * Set an optional AdId. An AdId that is not an interstitial one is not set.
     */
    public InterstitialBuilder setAdId(AdId adId) {
        // null passes this check and clears any AdId set earlier. A non-interstitial AdId is
        // logged and not stored.
        if (adId != null && !adId.isInterstitial()) {
            String msg = "Cannot set non-interstitial adId " + adId + " on InterstitialBuilder. "
                    + "AdId was not set.";
            Log.println(Log.ERROR, "AppBrain", msg);
            return this;
        }
        settings.setAdId(adId);
        return this;
    }

    /**
     * Sets whether the interstitial shall fill the whole screen or whether it shall be shown as
     * a dialog. By default, interstitials are shown fullscreen.
     */
    public InterstitialBuilder setDisplay(AdOptions.Display display) {
        settings.setDisplay(display);
        return this;
    }

    /**
     * Sets a listener for interstitial events. Logs an error if a listener was already set.
     */
    public InterstitialBuilder setListener(InterstitialListener listener) {
        checkListenerSet();
        settings.setListener(listener);
        return this;
    }

    /**
     * Sets the name of the network.
     */
    public InterstitialBuilder setNetwork(String network) {
        settings.setNetwork(network);
        return this;
    }

    /**
     * Sets whether to finish on exit; {@code true} by default.
     */
    public InterstitialBuilder setFinishOnExit(boolean exit) {
        this.finishOnExit = exit;
        return this;
    }

    /**
     * Shows the ad.
     */
    public boolean show(Context context) {
        // Uses the same provider as load, so the controller can be created here if load was never
        // called. The call runs on the calling thread.
        return ((InterstitialController) controller.get()).show(context, null, AppUtils.getDefaults(), null);
    }
}
