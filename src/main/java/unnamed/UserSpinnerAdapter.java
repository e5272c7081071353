/*
 * Renders UserAccount entries for a Spinner, using the same row layout for the closed view and the
 * drop-down. Both routes go through buildView, which reuses convertView through a UserViewHolder
 * kept as the row's tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Telrafen.MedSisterFree.R;

import java.util.List;

public class UserSpinnerAdapter extends ArrayAdapter<UserAccount> {

	private Context context = null;
    private List<UserAccount> users = null;
    private int layoutResId;

	public UserSpinnerAdapter(Context context, int layoutResourceId, List<UserAccount> users) {
		super(context, layoutResourceId, users);
		this.context = context;
		this.layoutResId = layoutResourceId;
		this.users = users;
    }

	@Override
	  public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
	   return buildView(position, cnvtView, prnt);
	 }

	@Override
	  public View getView(int pos, View cnvtView, ViewGroup prnt) {
	   return buildView(pos, cnvtView, prnt);
	 }

    View buildView(final int position, View convertView, ViewGroup parent) {
    	UserViewHolder holder = null;
		View row = convertView;
		if (row == null) {
			// The context must be an Activity for this cast, and the parent is passed only for
			// layout parameters.
			row = ((Activity)context).getLayoutInflater().inflate(layoutResId, parent, false);
			holder = new UserViewHolder();
			holder.picture = (ImageView) row.findViewById(R.id.left_pic);
			holder.nameText = (TextView) row.findViewById(R.id.text_main_name);
			holder.emailText = (TextView) row.findViewById(R.id.sub_text_email);
			row.setTag(holder);
		} else {
			holder = (UserViewHolder) row.getTag();
		}
	    
	    UserAccount u = users.get(position);
	    // getPicture supplies a drawable resource id, which is loaded from the row's resources.
	    holder.picture.setImageDrawable(row.getResources().getDrawable(u.getPicture()));
	    holder.nameText.setText(u.getName());
	    holder.emailText.setText(u.getEmail());
	    return row;
	}
    
	static class UserViewHolder {
		ImageView picture;
		TextView nameText;
		TextView emailText;

		private UserViewHolder() {}
	}
    
}
