/*
 * Renders navigation-drawer rows for a list of FilterItem, inflating one layout per row and
 * showing one of its three sub-layouts. getView inflates a row once, caches its child views in a
 * DrawerViewHolder kept as the row's tag, then chooses the spinner, header or item branch. The
 * highlight depends on the static AppConstants.selectedDrawerPosition and on
 * ThemeUtils.getTheme(), so a change to either only shows once the adapter is notified.
 * updateItems works on the same list object that was handed to the constructor and the
 * ArrayAdapter superclass.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Telrafen.MedSisterFree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Drawer rows come in three kinds. Checked items show the account spinner, items with a section
 * title show a section header, and the rest show an icon with a name and a subtitle.
 */
public class DrawerAdapter extends ArrayAdapter<FilterItem> {

	private Context context;
    /**
     * Replaced by the constructor's list, so this starting ArrayList is never used for rows.
     */
    private List<FilterItem> items = new ArrayList<FilterItem>();
    private int layoutResId;

	public DrawerAdapter(Context context, int layoutResourceId, List<FilterItem> items) {
		super(context, layoutResourceId, items);
		this.context = context;
		// The same list backs ArrayAdapter, so getCount follows whatever updateItems adds to or
		// clears from it.
		this.items = items;
		this.layoutResId = layoutResourceId;
    }

	/**
	 * With refresh true the rows are replaced, otherwise the new items are appended. Either way
	 * the caller's original list is changed too.
	 */
	public void updateItems(List<FilterItem> items, boolean refresh) {
		if (refresh)
			this.items.clear();
        if (this.items != null) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DrawerViewHolder holder = null;
		View row = convertView;
		if (row == null) {
			// The context must be an Activity, or this cast throws ClassCastException.
			LayoutInflater layoutInflater = ((Activity)context).getLayoutInflater();
			holder = new DrawerViewHolder();
			row = layoutInflater.inflate(layoutResId, parent, false);
			holder.nameText = (TextView) row.findViewById(R.id.drawer_itemName);
			holder.subText = (TextView) row.findViewById(R.id.drawer_itemSubText);
			holder.icon = (ImageView) row.findViewById(R.id.drawer_icon);
			holder.spinner = (Spinner) row.findViewById(R.id.drawerSpinner);
			holder.titleText = (TextView) row.findViewById(R.id.drawerTitle);
			holder.headerLayout = (LinearLayout) row.findViewById(R.id.headerLayout);
			holder.itemLayout = (LinearLayout) row.findViewById(R.id.itemLayout);
			holder.spinnerLayout = (LinearLayout) row.findViewById(R.id.spinnerLayout);
			// A recycled row returns its holder from the tag in the else branch, which skips the
			// findViewById lookups.
			row.setTag(holder);
		} else {
			holder = (DrawerViewHolder) row.getTag();
		}

		FilterItem item = items.get(position);

		// A checked item wins over a section title, so a checked item with a title still shows
		// only the spinner.
		if (item.isChecked()) {
			// INVISIBLE keeps the hidden layouts' space, so every row is as tall as the tallest
			// sub-layout.
			holder.headerLayout.setVisibility(View.INVISIBLE);
			holder.itemLayout.setVisibility(View.INVISIBLE);
			holder.spinnerLayout.setVisibility(View.VISIBLE);

			List<UserAccount> users = new ArrayList<>();
			users.add(new UserAccount(R.drawable.user1, "Alex Doe", "alex.doe@mail.example"));
			users.add(new UserAccount(R.drawable.user2, "Sam Roe", "sam.roe@mail.example"));

			// A new spinner adapter and listener are built each time this row is bound.
			UserSpinnerAdapter customSpinnerAdapter = new UserSpinnerAdapter(context, R.layout.custom_spinner_item, users);
		holder.spinner.setAdapter(customSpinnerAdapter);
		holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected( AdapterView<?> spinner, View selectedItemView, int position, long id) {
        		Toast.makeText(context, "User Changed", Toast.LENGTH_SHORT).show();
			}
			public void onNothingSelected( AdapterView<?> arg0) {}
		});
		} else if (item.getSectionTitle() != null) {
			holder.headerLayout.setVisibility(View.VISIBLE);
			holder.itemLayout.setVisibility(View.INVISIBLE);
			holder.spinnerLayout.setVisibility(View.INVISIBLE);
			// The header is upper-cased using the device's default locale.
			holder.titleText.setText(item.getSectionTitle().toUpperCase(Locale.getDefault()));
		} else {
			holder.headerLayout.setVisibility(View.INVISIBLE);
			holder.spinnerLayout.setVisibility(View.INVISIBLE);
			holder.itemLayout.setVisibility(View.VISIBLE);
			// Theme 1 shows the light icon and tags the other one's id. Other themes do the reverse.
			holder.icon.setImageDrawable(row.getResources().getDrawable(ThemeUtils.getTheme() == 1? item.getIconLightResId() : item.getIconResId()));
			// The tag holds, as a string, the resource id that was not drawn.
			holder.icon.setTag((ThemeUtils.getTheme() == 1? item.getIconResId() : item.getIconLightResId()) + "");
			holder.nameText.setText(item.getName());
			holder.subText.setText(item.getSubText());
		}

        // Below API 16 only the selector background is set; text colours and the highlight are
        // left alone.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) { 
        	row.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_transparent_button));
        } else {        
        	// Base colours are white text for theme 1 and black otherwise. The highlight below
        	// inverts them.
        	holder.nameText.setTextColor(ThemeUtils.getTheme() == 1? Color.WHITE : Color.BLACK);
    		holder.subText.setTextColor(ThemeUtils.getTheme() == 1? Color.WHITE : Color.BLACK);
        	// The row at position AppConstants.selectedDrawerPosition with a non-empty subtitle gets
        	// inverted colours, the other icon and the selector background; a recycled row loses it.
        	row.setBackground(null);
        	if (AppConstants.selectedDrawerPosition == position) {
	        	if (holder.subText != null) {
	    			if (holder.subText.getText().length() > 0) {	    				
			        	holder.nameText.setTextColor(ThemeUtils.getTheme() == 1? Color.BLACK : Color.WHITE);
			    		holder.subText.setTextColor(ThemeUtils.getTheme() == 1? Color.BLACK : Color.WHITE);
			    		// The icon is swapped to the opposite of the one set in the item branch.
			    		// For example, under theme 1 a selected row shows getIconResId with black
			    		// text.
			    		holder.icon.setImageDrawable(row.getResources().getDrawable(ThemeUtils.getTheme() == 1? item.getIconResId() : item.getIconLightResId()));
			        	row.setBackground(context.getResources().getDrawable(R.drawable.selector_transparent_button));
	    			}
	        	}
        	}
        }
    	return row;
	}

	/**
	 * Holds the row's child views so that rebinding a recycled row needs no lookups.
	 */
	static class DrawerViewHolder {
		TextView nameText;
		TextView subText;
		ImageView icon;
		TextView titleText;
		Spinner spinner;
		LinearLayout headerLayout;
		LinearLayout itemLayout;
		LinearLayout spinnerLayout;

		private DrawerViewHolder() {}
	}

}
