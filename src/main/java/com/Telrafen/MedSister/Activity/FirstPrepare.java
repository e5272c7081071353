/*
 * Loads the saved font sizes, expert mode and theme from the "medsister" preferences into
 * AppConstants's static fields, applies the theme, shows the prepare layout and starts
 * DatabasePrepareTask on this activity. The start ends in one of two ways: onUnpackFinished opens
 * ActionBarMain and closes this screen, or showError leaves it open with the message in place of
 * the progress bar.
 */
package com.Telrafen.MedSister.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Telrafen.MedSisterFree.R;

import unnamed.AppConstants;
import unnamed.DatabasePrepareTask;
import unnamed.ThemeUtils;

/**
 * Launcher: reads the saved settings, unpacks and checks the database, then opens ActionBarMain.
 */
public class FirstPrepare extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keys and the file are the ones Settings.saveSettings writes; absent keys keep the defaults.
        SharedPreferences prefs = getSharedPreferences("medsister", MODE_PRIVATE);
        // Font sizes are stored as strings, so each is parsed. The current value, turned into
        // text, is the default, so a missing key leaves that field unchanged.
        AppConstants.fontSizeNormal = Integer.parseInt(prefs.getString("fontSizeNormal", AppConstants.fontSizeNormal + ""));
        AppConstants.fontSizeSmall = Integer.parseInt(prefs.getString("fontSizeSmall", AppConstants.fontSizeSmall + ""));
        AppConstants.fontSizeBig = Integer.parseInt(prefs.getString("fontSizeBig", AppConstants.fontSizeBig + ""));
        // Boolean.valueOf gives true only for the text "true", in any case, so any other stored
        // text turns expert mode off.
        AppConstants.expertMode = Boolean.valueOf(prefs.getString("isExpertMode", AppConstants.expertMode + ""));
        AppConstants.theme = prefs.getInt("themeCurent", AppConstants.theme);

        // The theme has to be applied before super.onCreate and setContentView, so that the
        // prepare layout is inflated with it.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prepare);

        new DatabasePrepareTask(this).execute();
    }

    public void onUnpackFinished() {
        startActivity(new Intent(this, ActionBarMain.class));
        // Finishing takes the launcher off the back stack, so Back on the main screen does not
        // come back here.
        finish();
    }

    /**
     * Nothing is started here, so the launcher stays open and shows the message.
     */
    public void showError(String message) {
        ((ProgressBar) findViewById(R.id.progressPrepare)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.textPrepare)).setText(message);
    }
}
