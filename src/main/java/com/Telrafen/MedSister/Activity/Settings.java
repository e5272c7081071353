/*
 * Settings screen that lets the user change the text size, expert mode and theme, keeping them in
 * the static fields of AppConstants and in the private "medsister" preferences file. onCreate
 * loads the current values into the widgets and only then attaches this activity as listener.
 * Every seek bar move or checkbox change goes through applySettings, which updates AppConstants
 * and then calls saveSettings to write the preferences. Changing the theme also rebuilds the
 * screen so the new theme is applied.
 */
package com.Telrafen.MedSister.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.Telrafen.MedSisterFree.R;

import unnamed.AppConstants;
import unnamed.ThemeUtils;

public class Settings extends AppCompatActivity implements  CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener{
	
	CheckBox expertCheckBox;
	SeekBar fontSizeSeekBar;
	TextView fontSizeText;

	ToggleButton themeToggle;

	SharedPreferences prefs;

	final String keyFontSizeNormal = "fontSizeNormal";
	final String keyFontSizeSmall = "fontSizeSmall";
	final String keyFontSizeBig = "fontSizeBig";
	final String keyExpertMode = "isExpertMode";
	final String keyTheme = "themeCurent";
	
	/**
	 * Font size shown when the seek bar is at position 50; also the offset added when turning a
	 * position back into a size.
	 */
	int baseFontSize = 15;
	int fontSize = 15;
	Boolean expertMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Runs before setContentView inflates the layout, so the theme applies to the views
        // created below.
        ThemeUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		getSupportActionBar().setTitle(R.string.action_item_menu_settings);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		expertCheckBox = (CheckBox) findViewById(R.id.checkBoxExpert);
		fontSizeSeekBar = (SeekBar) findViewById(R.id.seekBarFontSize);
		fontSizeText = (TextView) findViewById(R.id.textViewFontSize);
        themeToggle = (ToggleButton) findViewById(R.id.switchSettingsThema);

		// Seek bar position 50 corresponds to the base font size, 10 steps per point
		fontSize = AppConstants.fontSizeNormal;
		expertMode = AppConstants.expertMode;
		fontSizeSeekBar.setProgress((fontSize - baseFontSize) * 10 + 50);
		fontSizeText.setTextSize(fontSize);

		expertCheckBox.setChecked(AppConstants.expertMode);

		// Listeners are attached only after setProgress and setChecked, so loading the stored
		// values does not fire callbacks or rewrite the preferences.
		fontSizeSeekBar.setOnSeekBarChangeListener(this);
		expertCheckBox.setOnCheckedChangeListener(this);
		
		// The toggle is on when ThemeUtils reports theme 1.
		themeToggle.setChecked(ThemeUtils.getTheme() == 1);
		themeToggle.setOnCheckedChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
		// Turns a position into a size. Position 80 gives (80-50)/10+15 = 18. Integer division
		// truncates toward zero, so positions 41 to 59 all give 15, and 35 gives -15/10 = -1, so
		// 14.
		int fs = (seekBar.getProgress()-50) / 10 + baseFontSize;
		fontSizeText.setTextSize(fs);
		setFontSize(fs);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { 
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// Uses the same formula on the final position, so the stored size matches where the thumb
		// stopped.
		int fs = (seekBar.getProgress()-50) / 10 + baseFontSize;
		fontSizeText.setTextSize(fs);
		setFontSize(fs);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.checkBoxExpert:
				expertMode = isChecked;
				applySettings();
				break;

            case R.id.switchSettingsThema:
                // Switches between theme 0 and theme 1 before the preferences are written.
                AppConstants.theme = (ThemeUtils.getTheme() == 1) ? 0 : 1;

                applySettings();
				// Static flag on the main activity, set before this screen is rebuilt.
				ActionBarMain.restartRequested = true;

                // recreate exists from Honeycomb on. Older devices start a fresh copy of this
                // activity and finish the current one instead; either way onCreate runs again and
                // applies the theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    Settings.super.recreate();
                } else {
                    startActivity(new Intent(Settings.this, Settings.class));
                    Settings.this.finish();
                }
                break;

		}
	}
	
	private void setFontSize(int fontSize){
		this.fontSize = fontSize;
		applySettings();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override 
	public boolean onOptionsItemSelected(MenuItem item) { 
	        switch (item.getItemId()) {
	        
	         case android.R.id.home:
	             finish(); 
	             return true;
	             
	             default: 
	             return super.onOptionsItemSelected(item); 
	     } 
	} 

	private void applySettings(){
		// The small and big sizes are fixed offsets from the normal size: 15 gives 12 and 21.
		int fontSizeSmall = fontSize-3; 
		int fontSizeBig = fontSize +6;
		AppConstants.fontSizeNormal = fontSize;
		AppConstants.fontSizeSmall = fontSizeSmall;
		AppConstants.fontSizeBig = fontSizeBig;
		AppConstants.expertMode = expertMode;
		AppConstants.theme = ThemeUtils.getTheme();
		saveSettings();
	}

	private void saveSettings() {
		int fontSizeSmall = fontSize-3;
		int fontSizeBig = fontSize +6;
		prefs = getSharedPreferences("medsister", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		// Sizes and expert mode are stored as strings, e.g. "18" and "true", while the theme is
		// stored as an int.
		editor.putString(keyFontSizeNormal, fontSize +"");
		editor.putString(keyFontSizeSmall, fontSizeSmall +"");
		editor.putString(keyFontSizeBig, fontSizeBig +"");

        editor.putInt(keyTheme, ThemeUtils.getTheme());


		if (expertMode) {
			editor.putString(keyExpertMode, "true");
		} else {
			editor.putString(keyExpertMode, "false");
		}
		// commit writes synchronously, so the values are on disk before the activity can be
		// recreated.
		editor.commit();
	}
	
}
