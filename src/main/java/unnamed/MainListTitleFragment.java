/*
 * Shows a searchable list of SearchResult rows for one filter and loads it from MedicationDatabase
 * in pages of 25 on an AsyncTask. The host Activity must implement OnMainListActionListener. On
 * view creation the fragment registers itself and pushes the search text, title, filter and
 * subtitle to the host, and it reports clicks back. The filter, search text, parent id and parent
 * name come from arguments or saved state and go into every query. loadPage(0, true) replaces the
 * adapter rows and resets the EndlessScrollListener, and scrolling near the end appends the next
 * page.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Telrafen.MedSister.Activity.ActionBarMain;
import com.Telrafen.MedSisterFree.R;

import java.util.ArrayList;
import java.util.List;

public class MainListTitleFragment extends Fragment {
	private OnMainListActionListener listener;
	private String filterParam;
    private MedicationListAdapter adapter;
    private RelativeLayout progressLayout;
    private ListView listView;
    private String searchText = "";
    private int parentId = 0;
    private String parentName;

    /**
     * Implemented by the host Activity, which onAttach casts to this type.
     */
    public interface OnMainListActionListener{
    	void openItem(String filter, int parentId, String title);
    	void openMedication(int medicationId, boolean addToBackStack, String title);
    	void refreshTitle();
    	void setSubtitle(String title);
    	void setFilter(String filter);
    	void setSearchQuery(String searchQuery);
    	void registerFragment(MainListTitleFragment mainListFragment);
    }

    /**
     * Keys written here and in onSaveInstanceState are the ones onCreate reads back, so keep the
     * sets of strings in step.
     */
    public static MainListTitleFragment newInstance(String filterParam, String searchText, int parentId, String parentName){
		MainListTitleFragment fragment = new MainListTitleFragment();
		Bundle args = new Bundle();
		args.putString("filter_param", filterParam);
		args.putString("search_param", searchText);
		args.putInt("parentid", parentId);
		args.putString("parent_name", parentName);
		fragment.setArguments(args);
		return fragment;
	}

    public String getFilter(){
		return filterParam;
	}

	public String getSearchText(){
		return searchText;
	}

	public int getParentId(){
		return parentId;
	}

	public String getParentName(){
		return parentName;
	}

    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	// An Activity that does not implement the interface makes this cast throw
    	// ClassCastException.
    	listener = (OnMainListActionListener)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null){
			// On first creation the newInstance arguments stand in for saved state, so both are
			// read with the same keys.
			savedInstanceState = getArguments();
		}

		filterParam = savedInstanceState.getString("filter_param");
		if (filterParam == null)
			filterParam = "tradenames"; // Default filter

		searchText = savedInstanceState.getString("search_param");
		if (searchText == null)
			searchText = "";

		// A missing key reads as 0, which the click handler treats as the top level.
		parentId = savedInstanceState.getInt("parentid");

		parentName = savedInstanceState.getString("parent_name");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filter_param", filterParam);
        outState.putString("search_param", searchText);
        outState.putInt("parentid", parentId);
        outState.putString("parent_name", parentName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a container no view is made and listView stays null, which onResume checks for.
        if (container == null)
			return null;
        View fragmentLayout = inflater.inflate(R.layout.mainlisttitle, container, false);

		progressLayout = (RelativeLayout)fragmentLayout.findViewById(R.id.progresslayout);

		// Give the listener a reference to this fragment
		listener.registerFragment(this);

		// Set the new search query
		listener.setSearchQuery(searchText);

		// Refresh the title
		listener.refreshTitle();

        listView = (ListView) fragmentLayout.findViewById(R.id.listViewMainTitle);

		listener.setFilter(filterParam);
		// An empty parent name becomes null before it is passed as the subtitle.
		if (parentName != null) {
			if (parentName.length() == 0)
				parentName = null;
		}
		listener.setSubtitle(parentName);

        adapter = new MedicationListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchResult item = (SearchResult)adapter.getItem(position);
				if (item != null) {
					int itemId = item.getId();
					// At the top level (parentId 0), outside history and favorites, a click asks
					// the host to open a sub-list with the clicked id as its parentId. Any other
					// click opens the medication.
					if (parentId == 0 && !"history".equals(filterParam) && !"favorites".equals(filterParam)){
						listener.openItem(filterParam, itemId, item.getLabel());
					}
					else{
						listView.setItemChecked(position, true);
						// The medication is added to the back stack unless the filter is history.
						listener.openMedication(itemId, !"history".equals(filterParam), item.getLabel());
					}
				}
			}
		});
        // The first listener starts at page 0. Its first count growth, when page 0 arrives, moves
        // it to page 1.
        listView.setOnScrollListener(new EndlessScrollListener());
        loadPage(0, true); // Load first page
        return fragmentLayout;
    }

    /**
     * Always reloads from page 0, even when the search text was already empty.
     */
    public void clearSearch(){
		searchText = "";
		loadPage(0, true);
	}

    public void search(String newSearchText){
		// A reload happens only when the text really changes, which avoids repeat queries for the
		// same text.
		if (searchText.equals(newSearchText) == false) {
			searchText = newSearchText;
			loadPage(0, true);
		}
	}

    private void loadPage(int page, boolean newResult) {
        new MainListAsyncTask(page, newResult).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a container no view was made, so there are no rows to size.
        if (listView == null)
            return;
        updateTextSizes();
    }

    // Apply the current text sizes to the rows already shown
    private void updateTextSizes() {
        if (listView.getChildCount() > 0) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                TextView basicName = (TextView) listView.getChildAt(i).findViewById(R.id.textBasicName);
                if (basicName != null) {
                    // These +5 and +4 offsets match those in MedicationListAdapter.getView, so
                    // rows already shown match newly bound rows.
                    basicName.setTextSize(AppConstants.fontSizeNormal + 5);
                }
                TextView medicationName = (TextView) listView.getChildAt(i).findViewById(R.id.textMedicationName);
                if (medicationName != null) {
                    medicationName.setTextSize(AppConstants.fontSizeNormal + 5);
                }
                TextView formDrugs = (TextView) listView.getChildAt(i).findViewById(R.id.textMedicationFormDrugs);
                if (formDrugs != null) {
                    formDrugs.setTextSize(AppConstants.fontSizeSmall + 4);
                }
            }
        }
    }

	public class MainListAsyncTask extends AsyncTask<String, Integer, List<SearchResult>> {
		/**
		 * Page size. Page n is requested at offset 25 * n, so page 2 covers rows 51 to 75.
		 */
		private final static int rowLimit = 25;
		int page; // Tells it what page of search results to show
		List<SearchResult> results = new ArrayList<>();
		boolean resetList;

		MainListAsyncTask(int page, boolean resetList){
			super();
			this.page = page;
			this.resetList = resetList;
		}

		protected void onPreExecute(){
			progressLayout.setVisibility(View.VISIBLE);
		}

		protected List<SearchResult> doInBackground(String... params) {
			// Execute the search
			MedicationDatabase medicationDatabase = new MedicationDatabase(ActionBarMain.getAppContext());
			try {
				medicationDatabase.openDatabase();
				results = medicationDatabase.queryItems(rowLimit // Max number of rows
						,rowLimit * page // Page starts at zero
						,filterParam
						,searchText
						,parentId);

			} catch(Exception ex){
				Log.e(AppConstants.logTag, "Exception in MainListTitleFragment.MainListAsyncTask.doInBackground", ex);
			}
			// Runs after the try whether or not the query failed.
			medicationDatabase.close();
			return results;
		}

		protected void onPostExecute(List<SearchResult> results) {
			showResults(results);
		}

		protected void showResults(List<SearchResult> results){

			// These fields are null if no view was created, and then the results are dropped.
			if (adapter != null && listView != null && progressLayout != null) {
				adapter.setItems(results, resetList);
				if (this.resetList) {
					listView.smoothScrollToPosition(0);
					// A new listener resets the page and previousTotal counters for the fresh
					// result set.
					listView.setOnScrollListener(new EndlessScrollListener(0));
				}
				progressLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Starts with loading set to true, so no request is made until the first page has raised the
	 * item count.
	 */
	public class EndlessScrollListener implements AbsListView.OnScrollListener {
		private int threshold = 10;
		private int page = 0;
		private int previousTotal = 0;
		private boolean loading = true;

		public EndlessScrollListener() {
		}
		public EndlessScrollListener(int page) {
			this.page = page;
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (loading) {
				// Growth in the count means the last request finished. For example, a total of 25
				// against 0 clears loading and moves page to 1.
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
					page++;
				}
			}
			// The next page loads when the first visible row is within 10 of the last off-screen
			// row. With 25 items and 8 visible, 17 <= first + 10 fires once first reaches 7. If a
			// page adds no rows, loading stays true and requests stop.
			if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + threshold)) {
				loadPage(page, false);
				loading = true;
			}
		}
        @Override
        public void onScrollStateChanged(AbsListView arg0, int arg1) {
        }
	}

}
