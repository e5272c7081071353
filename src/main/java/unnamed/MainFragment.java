package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Telrafen.MedSisterFree.R;

/**
 * Holds the containers of the main screen: contTitleMainList for the lists, and beside it
 * contDetailsMainList for the card on large screens in landscape (layout-large-land).
 */
public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mainfragment, container, false);
    }
}
