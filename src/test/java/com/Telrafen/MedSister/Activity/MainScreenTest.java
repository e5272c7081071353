/*
 * Drives the main screen through AppTestBase as a user would: it clicks drawer entries and rows,
 * types into the search field, opens the About dialog, restarts the screen and reads back titles,
 * subtitles and rows. The expected names and counts come from the database that the launcher
 * unpacks. In that database the first page of the trade-name list holds 25 rows. The banner and
 * the drawer's account rows are checked as well.
 */
package com.Telrafen.MedSister.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MenuItemCompat;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Telrafen.MedSisterFree.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import unnamed.SearchResult;
import unnamed.UserAccount;
import unnamed.UserSpinnerAdapter;

public class MainScreenTest extends AppTestBase {

    @Test
    public void drawerDirectoriesListTheirTables() {
        startApp();
        assertEquals("Препараты", title());
        assertEquals("Флюкостат", rows().get(0));

        // clickDrawer matches an entry by its filter or by its name, so "mnn" selects the MNN
        // directory, and the action bar title follows the chosen entry.
        clickDrawer("mnn");
        assertEquals("МНН", title());
        // The "none" row (_id 1) is skipped.
        assertEquals(8, rows().size());
        assertEquals("Парацетамол (Paracetamolum)", rows().get(0));

        clickDrawer("mkb");
        assertEquals("МКБ", title());
        assertEquals("B37 - Кандидоз", rows().get(0));

        clickDrawer("farm_group_atx");
        assertEquals("АТХ", title());
        assertEquals(8, rows().size());
        assertEquals("J02AC01 Флуконазол", rows().get(0));
    }

    @Test
    public void rowOpensItsMedicationsAndBackReturns() {
        startApp();
        // The label is looked up in rows() first, so the trade name must be among the rows loaded
        // so far.
        clickRow("Нурофен");
        // The title keeps the directory, and the subtitle names the row that was opened.
        assertEquals("Нурофен", String.valueOf(activity.getSupportActionBar().getSubtitle()));
        List<SearchResult> medications = results();
        assertEquals(2, medications.size());
        assertEquals("таблетки", medications.get(0).getForm());
        assertEquals("суспензия", medications.get(1).getForm());
        assertEquals("Великобритания", medications.get(0).getCountry());
        View row = list().getAdapter().getView(0, null, list());
        // The row view is built through the adapter, and a medication that is not a favorite shows
        // the star-off drawable.
        assertEquals(android.R.drawable.btn_star_big_off,
                shadowOf(((ImageView) row.findViewById(R.id.imageViewTitleList)).getDrawable()).getCreatedFromResId());

        activity.onBackPressed();
        idle();
        // Back returns to the trade-name list at its first page of 25 rows, not to the two
        // medications.
        assertEquals(25, rows().size());

        // Each directory reaches its medications through its own link.
        clickDrawer("mnn");
        clickRow("Флуконазол (Fluconazolum)");
        assertEquals(Arrays.asList("Дифлюкан", "Микосист", "Флюкостат"), rows());
        clickDrawer("mkb");
        clickRow("R51 - Головная боль");
        assertEquals(Arrays.asList("Миг 400", "Нурофен", "Панадол"), rows());
        clickDrawer("farm_group_atx");
        clickRow("R06AE07 Цетиризин");
        // Rows are medications, not trade names, so two medications named Зиртек give two rows.
        assertEquals(Arrays.asList("Зиртек", "Зиртек", "Зодак", "Цетрин"), rows());
    }

    @Test
    public void searchFiltersInRedAndClosingRestores() {
        startApp();
        // type() sets each prefix in turn ("з", "зи", "зир") and idles after each one, so every
        // step is searched. The match ignores case.
        type("зир");
        assertEquals(Arrays.asList("Зиртек"), rows());
        TextView name = (TextView) list().getAdapter().getView(0, null, list()).findViewById(R.id.textBasicName);
        Spanned text = (Spanned) name.getText();
        ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        // The red span covers the name's own letters as written, "Зир", not the lowercase text
        // that was typed.
        assertEquals("Зир", text.subSequence(text.getSpanStart(red), text.getSpanEnd(red)).toString());

        // Collapsing the search field clears the filter and brings back the first page.
        MenuItemCompat.collapseActionView(menuItem(R.id.action_search));
        idle();
        assertEquals(25, rows().size());
    }

    @Test
    public void scrollingPastThePageAppendsTheNext() {
        startApp();
        assertEquals(25, rows().size());
        // Selecting row 24, the last one on the first page, makes the list load the next page. 32
        // − 25 = 7 rows are appended, starting at index 25.
        list().setSelection(24);
        idle();
        assertEquals(32, rows().size());
        assertEquals("Корвалол", rows().get(25));
    }

    @Test
    public void aboutShowsNameAndText() {
        startApp();
        shadowOf(activity).clickMenuItem(R.id.action_item_about);
        idle();
        // The dialog is found by the tag under which the activity shows it.
        DialogFragment about = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dlgAbout");
        assertTrue(about.getDialog().isShowing());
        assertEquals("Справочник лекарств", ((TextView) about.getDialog().findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.about_text),
                ((TextView) about.getDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void systemSearchFillsTheFieldAndFilters() {
        startApp();
        // newIntent delivers ACTION_SEARCH to the running screen, as the system search does. The
        // query is copied into the field and then filtered.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "зод"));
        idle();
        assertEquals("зод", searchView().getQuery().toString());
        assertEquals(Arrays.asList("Зодак"), rows());
    }

    @Test
    public void restartBringsBackListSearchAndCard() {
        startApp();
        clickDrawer("mnn");
        clickRow("Ибупрофен (Ibuprofenum)");
        // The filter looks at more than the name: "сусп" keeps only the Нурофен suspension among
        // the ibuprofen medications.
        type("сусп");
        assertEquals(Arrays.asList("Нурофен"), rows());
        restart();
        assertEquals("МНН", title());
        assertEquals("Ибупрофен (Ibuprofenum)", String.valueOf(activity.getSupportActionBar().getSubtitle()));
        assertEquals(Arrays.asList("Нурофен"), rows());
        assertEquals("сусп", searchView().getQuery().toString());
        // The first edit of the restored text is searched too.
        searchView().setQuery("", false);
        idle();
        // Clearing the restored text shows the whole ibuprofen list again, four rows.
        assertEquals(4, rows().size());

        // Row 3 is the Нурофен suspension, so the restart must bring back the open card as well.
        clickRow(3);
        restart();
        assertEquals("Нурофен", text(R.id.texViewTradenames));
        assertEquals("суспензия", text(R.id.texViewFormdrugs));
    }

    /** What Settings asks for after a theme change: the screen rebuilds itself on resume. */
    private void restart() {
        // The flag is set before resuming, and resumeIntoRestart checks that the old screen
        // finishes before it opens the successor.
        ActionBarMain.restartRequested = true;
        resumeIntoRestart();
    }

    @Test
    public void bannerSitsAtTheBottomAndStartIsTracked() {
        startApp();
        // The adView id is a RelativeLayout container, and the banner is its first child. It must
        // already be loading and be pinned to the container's bottom.
        AdView banner = (AdView) ((RelativeLayout) activity.findViewById(R.id.adView)).getChildAt(0);
        assertTrue(banner.isLoading());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams())
                .getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // Looks for a log entry under the package-name tag that contains the text checked.
        assertTrue(ShadowLog.getLogsForTag(activity.getPackageName()).stream()
                .anyMatch(log -> log.msg.contains("6052")));
    }

    @Test
    public void accountRowsShowPictureNameAndEmail() {
        startApp();
        // The adapter is built directly with two accounts, independent of the drawer's own
        // spinner.
        UserSpinnerAdapter adapter = new UserSpinnerAdapter(activity, R.layout.custom_spinner_item, Arrays.asList(
                new UserAccount(R.drawable.user1, "Alex Doe", "alex.doe@mail.example"),
                new UserAccount(R.drawable.user2, "Sam Roe", "sam.roe@mail.example")));
        // Position 1 must bind the second account's picture, name and e-mail. A parent view is
        // passed so the row layout can be inflated against it.
        View row = adapter.getDropDownView(1, null, new FrameLayout(activity));
        assertEquals(R.drawable.user2,
                shadowOf(((ImageView) row.findViewById(R.id.left_pic)).getDrawable()).getCreatedFromResId());
        assertEquals("Sam Roe", ((TextView) row.findViewById(R.id.text_main_name)).getText().toString());
        assertEquals("sam.roe@mail.example", ((TextView) row.findViewById(R.id.sub_text_email)).getText().toString());
    }
}
