/*
 * Checks the launcher through AppTestBase. It must unpack medications.db into the external cache
 * directory and open the main screen. A file there that is not a database must stop the start with
 * a visible error. Settings saved by the Settings screen must come back at the next launch.
 */
package com.Telrafen.MedSister.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Telrafen.MedSisterFree.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import unnamed.AppConstants;
import unnamed.DatabasePrepareTask;

public class StartTest extends AppTestBase {

    @Test
    public void launcherUnpacksTheDatabaseAndOpensTheMainScreen() {
        FirstPrepare launcher = launch();
        // The unpacked file must exist and be non-empty.
        assertTrue(new File(launcher.getExternalCacheDir(), "medications.db").length() > 0);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ActionBarMain.class.getName(), next.getComponent().getClassName());
        // The launcher finishes once it has opened the main screen.
        assertTrue(launcher.isFinishing());

        // With external storage gone, the database is kept where the start put it.
        Context noExternalStorage = new ContextWrapper(launcher.getApplicationContext()) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        };
        assertEquals("", new DatabasePrepareTask(noExternalStorage).prepareDatabase());
    }

    @Test
    public void damagedDatabaseShowsTheErrorAndGoesNoFurther() throws Exception {
        File database = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "medications.db");
        database.getParentFile().mkdirs();
        // A text file sits in the database's place before launch, so preparation finds a file that
        // cannot be opened as a database.
        Files.write(database.toPath(), "not a database".getBytes());

        FirstPrepare launcher = launch();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(launcher.isFinishing());
        String error = ((TextView) launcher.findViewById(R.id.textPrepare)).getText().toString();
        // The message must replace the default prepare text and must not be empty. No activity is
        // started, and the launcher stays open.
        assertFalse(error.isEmpty() || error.equals(launcher.getString(R.string.prepare_text)));
        assertEquals(View.GONE, launcher.findViewById(R.id.progressPrepare).getVisibility());
    }

    @Test
    public void savedSettingsComeBackAtTheNextStart() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.checkBoxExpert).performClick();
        ((SeekBar) settings.findViewById(R.id.seekBarFontSize)).setProgress(30);
        settings.findViewById(R.id.switchSettingsThema).performClick();
        // resetApp restores the static defaults but leaves the saved preferences alone, so the
        // values below can only come from the launcher reading them.
        resetApp();

        launch();
        // Slider progress 30 gives normal size 13, and small and big sizes 3 below and 6 above it
        // (10 and 19).
        assertEquals(13, AppConstants.fontSizeNormal);
        assertEquals(10, AppConstants.fontSizeSmall);
        assertEquals(19, AppConstants.fontSizeBig);
        assertTrue(AppConstants.expertMode);
        assertEquals(1, AppConstants.theme);
    }
}
