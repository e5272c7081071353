/*
 * Opens medication cards through AppTestBase and checks how the card turns database fields into
 * text. Covered are the joined composition, MKB and dosing lines, sections hidden when empty, the
 * expert block and the share text. It also checks the two-pane layout on large landscape screens,
 * the visit history, the favorite star and the analog search with its suggestions. The medications
 * named come from the unpacked database.
 */
package com.Telrafen.MedSister.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.Telrafen.MedSisterFree.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FilterItem;

public class MedicationCardTest extends AppTestBase {

    /**
     * These card sections are all shown for Флюкостат, which has data in every one, and all hidden
     * for Гематоген, which has none. Two tests loop over this same array.
     */
    private static final int[] SECTIONS = {R.id.texViewDescriptionTitle, R.id.layoutDopinfoTitle,
            R.id.layoutShelflife, R.id.layoutStorageconditions, R.id.layouFarmActionTitle, R.id.layoutMkbTitle,
            R.id.layoutFarmgroupTitle, R.id.layoutFarmakinetikaTitle, R.id.layoutFarmdynamicsTitle,
            R.id.layoutPharmarticle, R.id.layoutSpecialinstructions, R.id.layoutTypedrugs};

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void cardShowsEveryFieldAndBuildsItsLines() throws Exception {
        startApp();
        openCard("Флюкостат");
        assertEquals("Флюкостат", text(R.id.texViewTradenames));
        assertEquals("Флуконазол (Fluconazolum)", text(R.id.texViewMnn));
        assertEquals("Фармстандарт", text(R.id.texViewCompany));
        assertEquals("Россия", text(R.id.texViewCountrys));
        assertEquals("3 года", text(R.id.texViewShelflife));
        // The active substance heads the line and is dropped from the excipients.
        assertEquals("Флуконазол. Вспомогательные вещества: лактозы моногидрат, крахмал кукурузный, магния стеарат.",
                text(R.id.texViewComposition));
        assertEquals("Противогрибковое, фунгистатическое.", text(R.id.texViewFarmAction));
        // Each MKB entry becomes "code: name" on its own line.
        assertEquals("B37: Кандидоз\nB45: Криптококкоз", text(R.id.texViewMkb));
        // Each indication and contraindication goes on its own line after two spaces and a dash.
        // The expected text keeps the doubled space before "Криптококкоз" exactly as it is shown.
        assertEquals("  — кандидоз: вагинальный, кожи и слизистых\n  —  Криптококкоз: менингит",
                text(R.id.texViewMedicalindications));
        assertEquals("  — повышенная чувствительность\n  — приём терфенадина\n  — возраст до 4 лет",
                text(R.id.texViewContrindications));
        // The adult and child dosing parts are joined by a space and a line break.
        assertEquals("Взрослые: 150 мг однократно. \nДети: 3 мг/кг в сутки.", text(R.id.texViewDosingregimen));
        // The overdose text is appended after the side effects, under its own heading line.
        assertTrue(text(R.id.texViewSideeffects).contains("\nПередозировка:\nгаллюцинации."));
        for (int id : SECTIONS)
            assertEquals(View.VISIBLE, visibility(id));

        // The expert block starts hidden, because expert mode is off after resetApp. The button
        // shows it and hides its own row.
        assertEquals(View.GONE, visibility(R.id.linearLayoutExpert));
        activity.findViewById(R.id.buttonDetailsExpert).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.linearLayoutExpert));
        assertEquals(View.GONE, visibility(R.id.linearLayoutButtonLineExpert));

        MenuItem share = menuItem(R.id.action_share);
        // The share intent is read through reflection from AppCompat's ActivityChooserModel for
        // "share_history.xml", the history file that ShareActionProvider uses by default. That
        // model holds the intent set on the share item.
        Object chooser = ReflectionHelpers.callStaticMethod(
                Class.forName("android.support.v7.widget.ActivityChooserModel"), "get",
                ClassParameter.from(android.content.Context.class, activity),
                ClassParameter.from(String.class, "share_history.xml"));
        String shared = ((Intent) ReflectionHelpers.callInstanceMethod(chooser, "getIntent"))
                .getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(share.isVisible());
        // The share text is "label: value" lines ended by \r\n. Its MKB line keeps the HTML tags
        // (<b>, <br/>) that the card's own view shows as plain text.
        assertTrue(shared.startsWith("Торговое наименование: Флюкостат\r\nМНН: Флуконазол (Fluconazolum)\r\n"));
        assertTrue(shared.contains("Состав лекарства: Флуконазол. Вспомогательные вещества: "));
        assertTrue(shared.endsWith("Показания по МКБ: <b>B37: </b>Кандидоз<br/><b>B45: </b>Криптококкоз\r\n"));
    }

    /**
     * The large-land qualifiers select the layout with the card beside the list. Opening row 1
     * fills the card, and the list still holds Нурофен's two medications.
     */
    @Test
    @Config(qualifiers = "large-land")
    public void largeLandscapeShowsTheCardBesideTheList() {
        startApp();
        clickRow("Нурофен");
        clickRow(1);
        assertEquals("суспензия", text(R.id.texViewFormdrugs));
        assertEquals(2, rows().size());
    }

    @Test
    public void emptySectionsAreHidden() {
        startApp();
        openCard("Гематоген");
        assertEquals("Гематоген", text(R.id.texViewTradenames));
        for (int id : SECTIONS)
            assertEquals(View.GONE, visibility(id));
        // The dosage-form section stays visible, and the composition line is left empty rather
        // than hidden.
        assertEquals(View.VISIBLE, visibility(R.id.layoutFormdrugsTitle));
        assertEquals("", text(R.id.texViewComposition));
    }

    @Test
    public void historyStoresVisitsAndReopensThem() {
        startApp();
        openCard("Флюкостат");
        // Opening a card stores one history entry.
        assertEquals(1, historySize());
        activity.onBackPressed();
        idle();
        // Back returns to Флюкостат's medication list, so row 0 is the same medication again.
        clickRow(0);
        // The same medication again is not stored twice in a row.
        assertEquals(1, historySize());

        for (String name : Arrays.asList("Панадол", "Зодак", "Омез", "Сиофор", "Кларитин"))
            openCard(name);
        List<String> recent = new ArrayList<>();
        for (FilterItem item : drawer("history"))
            recent.add(item.getName());
        assertEquals(Arrays.asList("Кларитин", "Сиофор", "Омез", "Зодак", "Панадол"), recent);

        // Index 2 is Омез. A history entry opens its card directly, under the title "История".
        clickDrawer(drawer("history").get(2));
        assertEquals("История", title());
        assertEquals("Омез", text(R.id.texViewTradenames));
        // Reopening an older entry leaves the drawer's order as it was, with Кларитин still first.
        assertEquals("Кларитин", drawer("history").get(0).getName());
        activity.onBackPressed();
        idle();
        // Back from that card shows the history list, which holds all six visits.
        assertEquals(6, rows().size());
    }

    @Test
    public void starTogglesFavoritesAndFavoritesReopenThem() {
        startApp();
        clickRow("Флюкостат");
        // The star belongs to a row view built through the adapter. Clicking it toggles the
        // favorite, shows a toast and switches the drawable.
        ImageView star = (ImageView) list().getAdapter().getView(0, null, list()).findViewById(R.id.imageViewTitleList);
        star.performClick();
        assertEquals("Добавлено в избранное", ShadowToast.getTextOfLatestToast());
        assertEquals(android.R.drawable.btn_star_big_on, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("Флюкостат", drawer("favorites").get(0).getName());

        star.performClick();
        assertEquals("Удалено из избранного", ShadowToast.getTextOfLatestToast());
        assertEquals(android.R.drawable.btn_star_big_off, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertTrue(drawer("favorites").isEmpty());

        // A third click adds the medication again, so that the favorites drawer has an entry to
        // open.
        star.performClick();
        clickDrawer(drawer("favorites").get(0));
        assertEquals("Избранное", title());
        assertEquals("Флюкостат", text(R.id.texViewTradenames));
        activity.onBackPressed();
        idle();
        assertEquals(Arrays.asList("Флюкостат"), rows());
        // The list opened from the favorites entry marks its row with favorite flag 1.
        assertEquals(1, results().get(0).getFavoriteFlag());
    }

    @Test
    public void analogsShareTheMnn() {
        startApp();
        openCard("Флюкостат");
        // The analog list holds every medication with the same MNN, including the medication on
        // the card.
        activity.findViewById(R.id.buttonAnalogs).performClick();
        idle();
        assertEquals(Arrays.asList("Дифлюкан", "Микосист", "Флюкостат"), rows());

        // Without an MNN (_id 1) nothing counts as an analog.
        openCard("Гематоген");
        activity.findViewById(R.id.buttonAnalogs).performClick();
        idle();
        assertTrue(rows().isEmpty());

        // Opened from the drawer, the analog screen starts empty until a name is chosen.
        clickDrawer("analogs");
        assertEquals("Аналоги", title());
        assertTrue(rows().isEmpty());
        type("кла");
        Cursor suggestions = searchView().getSuggestionsAdapter().getCursor();
        // Two names start with "кла". Column 1 of the suggestion cursor holds the name.
        assertEquals(2, suggestions.getCount());
        suggestions.moveToFirst();
        assertEquals("Кларитин", suggestions.getString(1));
        // Choosing the first suggestion lists Кларитин together with its analogs.
        activity.onSuggestionClick(0);
        idle();
        assertEquals(Arrays.asList("Кларитин", "Кларотадин", "Ломилан"), rows());
        // A text that matches nothing shows no suggestions left from the one before.
        type("клю");
        assertNull(searchView().getSuggestionsAdapter());
    }
}
