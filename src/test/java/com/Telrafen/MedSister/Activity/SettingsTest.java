/*
 * Checks the Settings screen through AppTestBase. A change updates AppConstants at once and is
 * written to the "medsister" preferences. The main screen picks the change up when it resumes, and
 * each change keeps the earlier ones. A theme change also restarts the main screen with the dark
 * theme.
 */
package com.Telrafen.MedSister.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Telrafen.MedSisterFree.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.AppConstants;

public class SettingsTest extends AppTestBase {

    private Settings openSettings() {
        shadowOf(activity).clickMenuItem(R.id.action_item_settings);
        // Robolectric records the intent but does not start the activity, so Settings is built
        // from the recorded intent.
        return Robolectric.buildActivity(Settings.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    private void backToMain() {
        // Pausing and resuming stands in for coming back from Settings, which is when the main
        // screen applies the new values.
        controller.pause().resume();
        idle();
    }

    @Test
    public void settingsApplyAreSavedAndKeepEachOther() {
        startApp();
        openCard("Флюкостат");

        openSettings().findViewById(R.id.checkBoxExpert).performClick();
        backToMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutExpert).getVisibility());

        // A new Settings screen starts from the current settings: moving the slider keeps expert mode.
        Settings settings = openSettings();
        ((SeekBar) settings.findViewById(R.id.seekBarFontSize)).setProgress(80);
        // Slider progress 80 gives 18, and the small and big sizes stay 3 below and 6 above it (15
        // and 24). In StartTest, progress 30 gives 13, 10 and 19.
        assertEquals(18, AppConstants.fontSizeNormal);
        assertEquals(15, AppConstants.fontSizeSmall);
        assertEquals(24, AppConstants.fontSizeBig);
        assertTrue(AppConstants.expertMode);
        SharedPreferences saved = settings.getSharedPreferences("medsister", Context.MODE_PRIVATE);
        assertEquals("18", saved.getString("fontSizeNormal", null));
        assertEquals("true", saved.getString("isExpertMode", null));

        backToMain();
        // Robolectric's default density is 1, so the pixel text sizes equal the sizes that were
        // set: the description uses the normal size and the trade name uses the big one.
        assertEquals(18f, ((TextView) activity.findViewById(R.id.texViewDescription)).getTextSize(), 0.01);
        assertEquals(24f, ((TextView) activity.findViewById(R.id.texViewTradenames)).getTextSize(), 0.01);
        activity.onBackPressed();
        idle();
        View row = list().getAdapter().getView(0, null, list());
        assertEquals(23f, ((TextView) row.findViewById(R.id.textMedicationName)).getTextSize(), 0.01);

        // The theme switch keeps the font size and restarts the main screen with the dark theme.
        openSettings().findViewById(R.id.switchSettingsThema).performClick();
        assertEquals(1, AppConstants.theme);
        assertEquals(18, AppConstants.fontSizeNormal);
        // The theme is saved as an int under "themeCurent", unlike the font sizes, which are saved
        // as strings.
        assertEquals(1, settings.getSharedPreferences("medsister", Context.MODE_PRIVATE).getInt("themeCurent", 0));
        resumeIntoRestart();
        // The restarted screen is built with the dark theme.
        assertEquals(R.style.AppBaseThemeDark, activity.getThemeResId());
    }
}
