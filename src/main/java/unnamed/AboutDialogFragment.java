/*
 * Builds the About dialog as an AlertDialog with the application name as its title, the about text
 * as its message and a single OK button.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.Telrafen.MedSisterFree.R;

/**
 * The "About" dialog: the application's name and a short description.
 */
public class AboutDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // OK has no listener, because AlertDialog dismisses itself when a button is pressed.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage(R.string.about_text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
