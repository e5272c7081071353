package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Registers a lifecycle listener so that it can receive information about when the activity is
 * paused, resumed or destroyed.
 */
@UiThread
public final class LifecycleRegistry {
    /**
     * Created on the first register call that reaches the callback setup. The Application
     * callbacks are registered only at that point, so only once.
     */
    private static LifecycleRegistry instance;

    /**
     * Maps each Activity to its Set of listeners. Weak keys let an activity be collected even if
     * its destroy callback never ran. Raw types, so values are cast on read.
     */
    WeakHashMap listenersByActivity = new WeakHashMap();

    /**
     * Registers a lifecycle listener on a specific activity.
     * @param activity if null, the listener is not registered
     * @return the same lifecycleListener for easy chaining.
     */
    public static LifecycleListener register(@Nullable Activity activity,
            LifecycleListener lifecycleListener) {
        // Activity lifecycle callbacks need API 14. On older versions the listener is returned
        // unregistered and is never called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Log.println(Log.WARN, "AppBrain", "Can't register lifecycle listener on Android "
                    + Build.VERSION.RELEASE
                    + ". Mediated ads may not work optimally.");
            return lifecycleListener;
        }
        // A listener with no activity is returned unregistered.
        if (activity == null) {
            Log.println(Log.WARN, "AppBrain", "Activity not found from Context, couldn't register "
                    + "lifecycle listener. Mediated ads may not work optimally.");
            return lifecycleListener;
        }

        // There is no locking; the @UiThread contract keeps creation on one thread.
        if (instance == null) {
            instance = new LifecycleRegistry();
            final LifecycleRegistry registry = instance;
            Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // The entry is removed before listeners are notified, so it is gone even if a
                    // listener throws. Each listener gets onDestroyed at most once.
                    Set set = (Set) registry.listenersByActivity.remove(activity);
                    if (set != null) {
                        // Iterates the removed set directly. A listener calling register or
                        // unregister here changes only the map, not this set.
                        for (LifecycleListener listener : (Set<LifecycleListener>) set) {
                            listener.onDestroyed();
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Copy the collection so that if a listener adds or removes another
                    // listener, we don't get an exception.
                    Set set = (Set) registry.listenersByActivity.get(activity);

                    // A missing entry gives no calls.
                    Iterable listenerCopy = set == null
                            ? Collections.<LifecycleListener>emptyList()
                            : new ArrayList<LifecycleListener>(set);
                    for (LifecycleListener listener : (Iterable<LifecycleListener>) listenerCopy) {
                        listener.onPaused();
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    Set set = (Set) registry.listenersByActivity.get(activity);
                    Iterable listenerCopy = set == null
                            ? Collections.<LifecycleListener>emptyList()
                            : new ArrayList<LifecycleListener>(set);
                    for (LifecycleListener listener : (Iterable<LifecycleListener>) listenerCopy) {
                        listener.onResumed();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }
            };
            // Registered on the Application, so every activity of the app is observed, not only
            // those passed in.
            activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        }

        LifecycleRegistry registry = instance;
        // From API 17, a listener for an already destroyed activity is returned without being
        // stored, since no destroy callback would follow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed()) {
            return lifecycleListener;
        }
        Set listeners = (Set) registry.listenersByActivity.get(activity);
        if (listeners == null) {
            listeners = new HashSet();
            registry.listenersByActivity.put(activity, listeners);
        }
        // Set semantics: registering the same listener twice for one activity stores it once.
        listeners.add(lifecycleListener);
        return lifecycleListener;
    }

    /**
     * Register a lifecycle listener from within a View.
     *
     * @return The same lifecycle listener.
     */
    public static LifecycleListener register(View view, LifecycleListener lifecycleListener) {
        // First find the activity from the context. If it is not found, go upwards in the view
        // hierarchy to find it.
        Activity a = ContextUtils.getActivity(view.getContext());
        // Walks up the parents while no Activity is found. It stops at the first parent that is
        // not a View, and may then pass null to register.
        ViewParent v = view.getParent();
        while (a == null && v instanceof View) {
            view = (View) v;
            a = ContextUtils.getActivity(view.getContext());
            v = view.getParent();
        }
        return register(a, lifecycleListener);
    }

    /**
     * Removes the listener from all activities. Does nothing if nothing was ever registered.
     */
    public static void unregister(LifecycleListener lifecycleListener) {
        if (instance == null) {
            return;
        }
        // Empty sets stay in the map until their activity is destroyed or collected.
        for (Object set : instance.listenersByActivity.values()) {
            ((Set) set).remove(lifecycleListener);
        }
    }

    /**
     * Receives changes in the Activity's lifecycle.
     */
    public interface LifecycleListener {
        /**
         * Called when the activity resumes.
         */
        void onResumed();

        /**
         * Called when the activity is paused.
         */
        void onPaused();

        /**
         * Called when the activity is destroyed.
         */
        void onDestroyed();
    }
}
