package com.Telrafen.MedSister.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.Telrafen.MedSisterFree.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.FilterItem;
import unnamed.MedicationDatabase;
import unnamed.SearchResult;

/**
 * Starts the app as Android would (FirstPrepare, then the ActionBarMain it opens) and reads the
 * main screen. AsyncTasks run in place; their results arrive when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<ActionBarMain> controller;
    protected ActionBarMain activity;

    @Before
    public void resetApp() {
        // Static state outlives one test inside Robolectric's sandbox.
        AppConstants.fontSizeNormal = 15;
        AppConstants.fontSizeSmall = 12;
        AppConstants.fontSizeBig = 21;
        AppConstants.selectedDrawerPosition = 1;
        AppConstants.theme = 0;
        AppConstants.expertMode = false;
        ActionBarMain.restartRequested = false;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected FirstPrepare launch() {
        FirstPrepare launcher = Robolectric.buildActivity(FirstPrepare.class).setup().get();
        idle();
        return launcher;
    }

    protected ActionBarMain startApp() {
        return open(shadowOf(launch()).getNextStartedActivity());
    }

    protected ActionBarMain open(Intent intent) {
        controller = Robolectric.buildActivity(ActionBarMain.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Resumes the main screen after a restart was asked for: it finishes and its successor opens. */
    protected void resumeIntoRestart() {
        ActionBarMain before = activity;
        controller.pause().resume();
        assertTrue(before.isFinishing());
        open(shadowOf(before).getNextStartedActivity());
    }

    protected ListView list() {
        return (ListView) activity.findViewById(R.id.listViewMainTitle);
    }

    protected List<SearchResult> results() {
        List<SearchResult> items = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getCount(); i++)
            items.add((SearchResult) list().getAdapter().getItem(i));
        return items;
    }

    protected List<String> rows() {
        List<String> labels = new ArrayList<>();
        for (SearchResult item : results())
            labels.add(Html.fromHtml(item.getLabel()).toString());
        return labels;
    }

    protected void clickRow(int position) {
        list().performItemClick(null, position, position);
        idle();
    }

    protected void clickRow(String label) {
        clickRow(rows().indexOf(label));
    }

    /** The drawer entries under a section header ("history", "favorites"), or the item named. */
    protected List<FilterItem> drawer(String section) {
        List<FilterItem> items = new ArrayList<>();
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            FilterItem item = (FilterItem) drawer.getAdapter().getItem(i);
            if (item.getSectionTitle() == null && (section.equals(item.getFilter()) || section.equals(item.getName())))
                items.add(item);
        }
        return items;
    }

    protected void clickDrawer(FilterItem item) {
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++)
            if (drawer.getAdapter().getItem(i) == item)
                drawer.performItemClick(null, i, i);
        idle();
    }

    protected void clickDrawer(String name) {
        clickDrawer(drawer(name).get(0));
    }

    /** An item of the options menu that the activity built (AppCompat's, so not the shadow's). */
    protected MenuItem menuItem(int id) {
        Menu menu = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "searchMenuItem"), "mMenu");
        return menu.findItem(id);
    }

    protected SearchView searchView() {
        return (SearchView) MenuItemCompat.getActionView(menuItem(R.id.action_search));
    }

    /** Opens the search field and types the text into it, a letter at a time. */
    protected void type(String text) {
        MenuItemCompat.expandActionView(menuItem(R.id.action_search));
        for (int i = 1; i <= text.length(); i++) {
            searchView().setQuery(text.substring(0, i), false);
            idle();
        }
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String title() {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    /** Opens the card of the trade name's first medication, as a user does from the start list. */
    protected void openCard(String tradename) {
        clickDrawer("tradenames");
        clickRow(tradename);
        clickRow(0);
    }

    protected int historySize() {
        MedicationDatabase db = new MedicationDatabase(activity);
        db.openDatabase();
        int size = db.getRecentHistory().size();
        db.close();
        return size;
    }
}
