/*
 * Robolectric tests of the ad library's public behaviour. One drives an interstitial builder
 * through configuration, load and show, and checks that a failed load reaches the listener only
 * once the main looper runs. The other registers lifecycle listeners for an activity and for a
 * view inside it, then checks which activity events each hears before and after unregistering.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {

    @Test
    public void interstitialLoadIsAnsweredThroughTheListener() {
        // Collects every error the listener receives, so both the timing and the count of failures
        // can be asserted.
        List<InterstitialListener.ErrorType> failures = new ArrayList<>();
        InterstitialListener listener = new InterstitialListener() {
            public void onLoaded() { }
            public void onFailed(ErrorType error) { failures.add(error); }
            public void onStateChanged(boolean isReady) { }
            public void onShown() { }
            public void onClosed() { }
        };
        AdId interstitial = new AdId("interstitial", true);
        // setAdId is called twice, and the assertions below expect the earlier interstitial id to
        // be kept and the network stored without its surrounding spaces.
        InterstitialBuilder builder = InterstitialBuilder.create().setListener(listener).setNetwork(" admob ")
                .setDisplay(AdOptions.Display.DIALOG).setAdId(interstitial).setAdId(new AdId("banner", false));
        // Reads the builder's options by reflection from its private field named settings.
        AdOptions options = ReflectionHelpers.getField(builder, "settings");
        assertSame(interstitial, options.getAdId());
        assertEquals("admob", options.getNetwork());

        Context context = RuntimeEnvironment.getApplication();
        builder.load(context);
        // Nothing has failed yet: the NO_FILL answer arrives only after the main looper runs its
        // queued work.
        assertEquals(Collections.emptyList(), failures);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(InterstitialListener.ErrorType.NO_FILL), failures);
        // With no ad loaded, show reports false.
        assertFalse(builder.show(context));
    }

    /**
     * Builds a listener that appends each event name to the given list, so call order can be
     * compared.
     */
    private static LifecycleRegistry.LifecycleListener recorder(List<String> events) {
        return new LifecycleRegistry.LifecycleListener() {
            public void onResumed() { events.add("resumed"); }
            public void onPaused() { events.add("paused"); }
            public void onDestroyed() { events.add("destroyed"); }
        };
    }

    @Test
    public void lifecycleListenersHearTheirActivityUntilUnregistered() {
        // The registry is a process-wide singleton bound to one Application; each test has its own.
        ReflectionHelpers.setStaticField(LifecycleRegistry.class, "instance", null);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        List<String> direct = new ArrayList<>();
        List<String> viaView = new ArrayList<>();
        LifecycleRegistry.register(controller.get(), recorder(direct));
        // A view without the activity as its context is traced through its parents.
        View child = new View(RuntimeEnvironment.getApplication());
        new FrameLayout(controller.get()).addView(child);
        LifecycleRegistry.LifecycleListener second = LifecycleRegistry.register(child, recorder(viaView));

        // Both listeners hear this pause and resume.
        controller.pause().resume();
        LifecycleRegistry.unregister(second);
        // Only the direct listener hears these events, and stop has no callback, so it adds
        // nothing to the list.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("paused", "resumed", "paused", "destroyed"), direct);
        assertEquals(Arrays.asList("paused", "resumed"), viaView);
        // The application context wraps no Activity, so unwrapping it yields null.
        assertNull(ContextUtils.getActivity(RuntimeEnvironment.getApplication()));
    }
}
