/*
 * Launches FirstPrepare under Robolectric and waits in real time until it starts ActionBarMain. It
 * then builds the main screen, waits for its rows and prints the title, the drawer entries and the
 * first rows. Unlike AppTestBase, it does not make AsyncTasks run in place. That is why each step
 * polls through waitFor, which idles the main looper between checks.
 */
package com.Telrafen.MedSister.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Telrafen.MedSisterFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

import unnamed.FilterItem;
import unnamed.SearchResult;

/**
 * The host's part of the start (README): Robolectric launches FirstPrepare as Android would, lets
 * it open ActionBarMain and prints what the main screen shows. Not a test; run it by name:
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        FirstPrepare launcher = Robolectric.buildActivity(FirstPrepare.class).setup().get();
        Intent main = waitFor(() -> shadowOf(launcher).getNextStartedActivity());
        // If nothing was started within the wait, the prepare text holds the launcher's error, so
        // it is printed and the run stops.
        if (main == null) {
            System.out.println("Start failed: " + ((TextView) launcher.findViewById(R.id.textPrepare)).getText());
            return;
        }
        ActionBarMain activity = Robolectric.buildActivity(ActionBarMain.class, main).setup().get();
        ListAdapter rows = ((ListView) activity.findViewById(R.id.listViewMainTitle)).getAdapter();
        // Rows arrive asynchronously, so this waits until there is at least one. After a timeout
        // the run prints whatever is loaded.
        waitFor(() -> rows.getCount() > 0 ? rows : null);

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        ListAdapter drawer = ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter();
        for (int i = 0; i < drawer.getCount(); i++) {
            FilterItem item = (FilterItem) drawer.getItem(i);
            // Section headers are printed in upper case, and entries are indented with their
            // sub-text.
            System.out.println(item.getSectionTitle() != null ? "Drawer: " + item.getSectionTitle().toUpperCase()
                    : "Drawer:   " + item.getName() + " (" + item.getSubText() + ")");
        }
        // At most ten rows are printed. Labels are HTML, so Html.fromHtml drops the markup.
        for (int i = 0; i < Math.min(10, rows.getCount()); i++)
            System.out.println("Row: " + Html.fromHtml(((SearchResult) rows.getItem(i)).getLabel()));
        System.out.println("(" + rows.getCount() + " rows loaded)");
    }

    /**
     * Tries up to 200 times, 50 ms apart, which is about ten seconds of sleeping. The main looper
     * is idled before each check so that posted results are delivered. It returns the first
     * non-null value, or null when time runs out.
     */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null)
                return result;
            Thread.sleep(50);
        }
        return null;
    }
}
