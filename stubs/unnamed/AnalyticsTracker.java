package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which is not reachable here: it keeps the context and logs
 * each event it is handed under AppConstants.logTag instead of sending it.
 */
public class AnalyticsTracker {

    private static Context context;

    public static void init(Context context) {
        AnalyticsTracker.context = context.getApplicationContext();
    }

    public static void track(String event) {
        Log.i(AppConstants.logTag, "Analytics event " + event);
    }
}
