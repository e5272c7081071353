/*
 * Binds SearchResult rows into main_list_item, either as a plain heading for inactive items or as
 * a medication row with name, form, country and a favourite star. setItems replaces or appends
 * rows, so paged results build up on earlier pages. Tapping the star toggles the favourite in
 * MedicationDatabase, updates the icon, shows a toast and asks the host ActionBarMain to refresh
 * its list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Telrafen.MedSister.Activity.ActionBarMain;
import com.Telrafen.MedSisterFree.R;

import java.util.ArrayList;
import java.util.List;

public class MedicationListAdapter extends BaseAdapter {

	Context context;
	private List<SearchResult> items = new ArrayList<>();
	int starOffResId = android.R.drawable.btn_star_big_off;
	int starOnResId = android.R.drawable.btn_star_big_on;

	public MedicationListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A reset starts a new list instead of clearing the old one, so the caller's lists are never
	 * changed. Null items leave the rows as they were but still notify the list.
	 */
	public void setItems(List<SearchResult> items, boolean resetList){
		if (resetList || this.items == null) {
			this.items = new ArrayList<>();
		}
		if (items != null) {
			this.items.addAll(items);
		}
        this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MedicationViewHolder holder = null;
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater layoutInflater = ((Activity)context).getLayoutInflater();
			rowView = layoutInflater.inflate(R.layout.main_list_item, null);
			holder = new MedicationViewHolder();
			holder.basicTitleLayout = (LinearLayout) rowView.findViewById(R.id.layoutBasicTitle);
			holder.basicName = (TextView) rowView.findViewById(R.id.textBasicName);
			holder.medicationTitleLayout = (LinearLayout) rowView.findViewById(R.id.layoutMedicationTitle);
			holder.medicationName = (TextView) rowView.findViewById(R.id.textMedicationName);
			holder.formDrugs = (TextView) rowView.findViewById(R.id.textMedicationFormDrugs);
			holder.country = (TextView) rowView.findViewById(R.id.textMedicationCountry);
			holder.favoriteIcon = (ImageView) rowView.findViewById(R.id.imageViewTitleList);
			rowView.setTag(holder);
		} else {
			holder = (MedicationViewHolder) rowView.getTag();
		}

		// Sizes are set on every bind so that changes to the AppConstants font sizes reach
		// recycled rows.
		holder.basicName.setTextSize(AppConstants.fontSizeNormal + 5);
		holder.medicationName.setTextSize(AppConstants.fontSizeNormal + 5);
		holder.formDrugs.setTextSize(AppConstants.fontSizeSmall + 4);

		SearchResult item = (SearchResult)getItem(position);

		if (item.isActive()) {
			holder.medicationTitleLayout.setVisibility(View.VISIBLE);
			holder.basicTitleLayout.setVisibility(View.GONE);
			// Label, form and country are parsed as HTML before display.
			holder.medicationName.setText(Html.fromHtml(item.getLabel()));
			holder.formDrugs.setText(Html.fromHtml(item.getForm()));
			holder.country.setText(Html.fromHtml(item.getCountry()));

			// A flag of 0 shows the empty star, and any other value shows the filled one.
			if (item.getFavoriteFlag() == 0){
				holder.favoriteIcon.setImageResource(starOffResId);
			} else{
				holder.favoriteIcon.setImageResource(starOnResId);
			}

			// The Integer is stored here and read back through toString and parseInt in the click
			// handler.
			holder.favoriteIcon.setTag(item.getId()); // Item id, read back in the click listener

			holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String tag = v.getTag().toString(); // view is the favorite icon
					if ((tag != null) && (tag.length() > 0)){
						int itemId = Integer.parseInt(tag);

						// Ids of 0 or below are ignored.
						if (itemId > 0) {
							MedicationDatabase medicationDatabase = new MedicationDatabase(context);
							medicationDatabase.openDatabase();
							// Returns the new favourite state, which then chooses the icon and the
							// toast.
							boolean isFavorite = medicationDatabase.toggleFavorite(itemId);
							// v is the star itself, and findViewById returns the view itself when
							// its own id matches.
							ImageView iv = (ImageView) v.findViewById(R.id.imageViewTitleList);
							if (isFavorite == false) {
								// Unset the favorite flag
								iv.setImageResource(starOffResId);
								Toast.makeText(context, "Удалено из избранного", Toast.LENGTH_SHORT).show();
							} else {
								// Set the favorite flag
								iv.setImageResource(starOnResId);
								// This toast follows a tap that makes the item a favourite; the
								// toast above follows a removal.
								Toast.makeText(context, "Добавлено в избранное", Toast.LENGTH_SHORT).show();
							}
							medicationDatabase.close();
							// A context that is not ActionBarMain makes this cast throw, and the
							// exception is only logged.
							try {
								((ActionBarMain) context).refreshList();
							} catch (Exception ex) {
								Log.e(context.getPackageName() + " - holder.imageViewTitleList.setOnClickListener", ex.getLocalizedMessage());
							}
						}
					}
				}
			});

		} else {
			holder.basicTitleLayout.setVisibility(View.VISIBLE);
			holder.medicationTitleLayout.setVisibility(View.GONE);
			holder.basicName.setText(Html.fromHtml(item.getLabel()));
		}
		return rowView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
	    return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id; the item's own id is carried in the star's tag.
		return position;
	}

	static class MedicationViewHolder {
		TextView basicName;
		TextView medicationName;
		TextView formDrugs;
		TextView country;
		LinearLayout basicTitleLayout;
		LinearLayout medicationTitleLayout;
		ImageView favoriteIcon;

		private MedicationViewHolder() {}
	}

}
