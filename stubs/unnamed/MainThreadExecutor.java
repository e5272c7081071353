package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the ad SDK's executor: runs runnables on the main looper.
 */
public class MainThreadExecutor {

    private static MainThreadExecutor instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MainThreadExecutor getInstance() {
        if (instance == null) {
            instance = new MainThreadExecutor();
        }
        return instance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
