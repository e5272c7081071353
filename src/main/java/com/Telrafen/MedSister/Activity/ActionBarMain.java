/*
 * Main screen of a medication reference: a navigation drawer of catalogue filters, recent history
 * and favorites, a list fragment with an optional medication card, an action-bar search view, and
 * an ad banner. The drawer, the list fragment's callbacks and search input all end in showList and
 * showDetails, which swap fragments and record what is on screen in listFragment and
 * detailsFragment. searchQuery, searchVisible and twoPane are shared between the search callbacks,
 * the drawer toggle and menu creation; any change to searchVisible takes effect only when
 * supportInvalidateOptionsMenu rebuilds the menu. onSaveInstanceState writes the list and card
 * state into a Bundle, and onCreate reads it back from the saved state or from intent extras,
 * restoring the list before the card.
 */
package com.Telrafen.MedSister.Activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.MatrixCursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Telrafen.MedSisterFree.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AboutDialogFragment;
import unnamed.AnalyticsTracker;
import unnamed.AppConstants;
import unnamed.DrawerAdapter;
import unnamed.FilterItem;
import unnamed.Favorite;
import unnamed.HistoryItem;
import unnamed.MainFragment;
import unnamed.MainListTitleFragment;
import unnamed.MedicationDatabase;
import unnamed.MedicineDetails;
import unnamed.MedicineDetailsFragment;
import unnamed.SearchSuggestionsTask;
import unnamed.ThemeUtils;

/**
 * Acts as the listener for the list fragment, the details fragment and the search view, so
 * callbacks from all three change the same fields of this activity.
 */
public class ActionBarMain extends AppCompatActivity implements
        MainListTitleFragment.OnMainListActionListener, SearchView.OnCloseListener,
        SearchView.OnQueryTextListener, SearchView.OnSuggestionListener,
        View.OnFocusChangeListener, MedicineDetailsFragment.DetailsListener {

    /**
     * Set in onCreate and returned by getAppContext; it stays null until the first onCreate has
     * run.
     */
    private static Context appContext;
    /**
     * Checked and cleared in onResume; while it is true, the next resume saves the state and
     * relaunches this activity with that state as intent extras.
     */
    public static Boolean restartRequested = false;

    /**
     * Computed in onCreate as landscape and large screen; it picks the container that showDetails
     * fills and whether the subtitle follows the open card.
     */
    private boolean twoPane = true;

    // Поиск
    private MenuItem searchMenuItem;
    private SearchView searchView;
    /**
     * The last query passed to the list; the submit and change handlers compare against it so they
     * do not repeat a search, and onFocusChange sets it to null.
     */
    private String searchQuery = "";
    /**
     * Read by onCreateOptionsMenu to show or hide the search item; the drawer, onDetailsLoading
     * and refreshTitle change it and then rebuild the menu.
     */
    private boolean searchVisible = true;
    /**
     * The last text for which analog suggestions were requested, so an unchanged text starts no
     * new task; onClose resets it.
     */
    private String lastAnalogQuery = null;

    // Фрагменты
    private MainListTitleFragment listFragment;
    /**
     * The most recently created card; onSaveInstanceState saves it only while it is attached to
     * this activity.
     */
    private MedicineDetailsFragment detailsFragment;

    // Menu
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ListView drawerList;
    private DrawerAdapter drawerAdapter;
    private List<FilterItem> drawerItems;
    private View selectedView;
    /**
     * The drawer position last selected through onDrawerItemSelected; 0 means nothing has been
     * selected yet.
     */
    private int selectedPosition = 0;
    private DialogFragment aboutDialog;
    private CharSequence appTitle;
    /**
     * currentTitle is restored when the drawer closes; appTitle is shown while it is open.
     */
    private CharSequence currentTitle;

    // AD
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before anything else runs, so later log calls here and in loadMedication have a tag.
        AppConstants.logTag = getPackageName();       // для логирования ошибок в LogCat

        // Applied before super.onCreate and setContentView, so the views inflated below use the
        // chosen theme.
        ThemeUtils.applyTheme(this);

        super.onCreate(savedInstanceState);
        // Компоновка
        setContentView(R.layout.main);
        appContext = getApplicationContext();

        aboutDialog = new AboutDialogFragment();

        // Надпись на кнопке навигации
        appTitle = currentTitle = getString(R.string.app_name);

        // Если устройство большеформатное и в альбомной ориентации, то используем двухколоночный дизайн
        twoPane = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE && isLargeScreen();

        // Меню
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        // Reads history and favorites from the database on the main thread. Positions in this list
        // are the drawer positions used by setFilter and the click listener.
        drawerItems = buildDrawerItems();
        drawerAdapter = new DrawerAdapter(this, R.layout.custom_drawer_item, drawerItems);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On close, the toggle restores the section title, allows search again and shows the
        // down-arrow icon; on open, it shows the app name and hides and collapses search. Both
        // then rebuild the menu so searchVisible takes effect.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer,
                R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(currentTitle);
                // searchMenuItem is null until the options menu has been created, so search
                // visibility is only changed once the menu exists.
                if (searchMenuItem != null)
                    searchVisible = true;
                setDrawerIndicator(android.R.drawable.arrow_down_float);
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(appTitle);
                if (searchMenuItem != null) {
                    searchVisible = false;
                    MenuItemCompat.collapseActionView(searchMenuItem);
                }
                setDrawerIndicator(R.drawable.ic_drawer);
                supportInvalidateOptionsMenu();
            }
        };
        // Tints the initial drawer icon; the next lines sync the toggle with the drawer and enable
        // its indicator again.
        setDrawerIndicator(R.drawable.ic_drawer);
        drawerToggle.syncState();
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerListener(drawerToggle);

        // Фрагмент
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
        MainFragment mainFragment = new MainFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(layout.getId(), mainFragment);
        // Committed asynchronously; showList below executes pending transactions, so this fragment
        // is in place before the list fragment is added.
        transaction.commit();

        // After a restart from onResume, the state arrives as intent extras rather than as a saved
        // state, so both sources are read the same way.
        if (savedInstanceState == null)
            savedInstanceState = getIntent().getExtras();
        if (savedInstanceState == null) {
            // A fresh start opens the trade names list with no search and no parent.
            showList(false, "tradenames", null, 0, "");
        } else {
            // Сначала восстанавливаем список, затем карточку препарата
            String tableFilter = savedInstanceState.getString("tableFilter");
            String searchQuery = savedInstanceState.getString("searchQuery");
            int parentId = savedInstanceState.getInt("parentId");
            String parentName = savedInstanceState.getString("parentName");
            // getInt returns 0 for a missing key, so a state saved without an attached card
            // restores only the list.
            int medicationId = savedInstanceState.getInt("medicationId");
            String medicationName = savedInstanceState.getString("medicationName");

            showList(false, tableFilter, searchQuery, parentId, parentName);
            if (medicationId > 0)
                showDetails(medicationId, false, medicationName);

            // In single-pane mode the action bar shows the section as its title and, as its
            // subtitle, the medication name if a card is open, otherwise the parent name.
            if (!twoPane) {
                setFilter(tableFilter);
                String title = medicationId > 0 ? medicationName : parentName;
                setSubtitle(title);
            }
        }
        RelativeLayout layoutAd = (RelativeLayout) findViewById(R.id.adView);
        loadAdBanner(layoutAd);

        AnalyticsTracker.init(this);
        AnalyticsTracker.track("6052");
    }

    /**
     * Loads the icon, tints it white with SRC_ATOP, and turns off the toggle's own indicator so
     * that this drawable is shown as the home indicator.
     */
    private void setDrawerIndicator(int _resource) {
        Resources resources = getResources();
        Drawable d = ResourcesCompat.getDrawable(resources, _resource, null);
        d.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(d);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
        // Saves the current state into a new Bundle, starts a new instance of this class with it
        // as extras, and finishes this one; the new onCreate restores from those extras.
        if (restartRequested) {
            restartRequested = false;
            Bundle outState = new Bundle();
            onSaveInstanceState(outState);
            Intent data = new Intent(this, this.getClass());
            data.putExtras(outState);
            finish();
            startActivity(data);
        }
    }

    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    /**
     * Creates a smart banner, adds it to the bottom of the given layout and starts loading. The
     * reference is kept so onResume, onPause and onDestroy can pass those lifecycle events on to
     * it.
     */
    public void loadAdBanner(RelativeLayout layout) {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(adView, adParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Requires listFragment to be set; showList and registerFragment keep it pointing at the
        // current list.
        outState.putString("tableFilter", listFragment.getFilter());
        outState.putString("searchQuery", listFragment.getSearchText());
        outState.putInt("parentId", listFragment.getParentId());
        outState.putString("parentName", listFragment.getParentName());
        // A card that is no longer attached to this activity is not saved, so the restore shows
        // only the list.
        if (detailsFragment != null && detailsFragment.getActivity() == this) {
            outState.putInt("medicationId", detailsFragment.getMedicationId());
            outState.putString("medicationName", detailsFragment.getMedicationName());
        }
    }

    /**
     * A system search intent expands the search item and submits the query, which reaches
     * onQueryTextSubmit. This needs the options menu to have been created, since searchMenuItem
     * and searchView are set there.
     */
    protected void onNewIntent(Intent intent) {
        final String action = intent.getAction();
        if (Intent.ACTION_SEARCH.equals(action)) {
            final String query = intent.getStringExtra(SearchManager.QUERY);
            MenuItemCompat.expandActionView(searchMenuItem);
            searchView.setQuery(query, true);
        }
    }

    /**
     * Builds the drawer in a fixed order: a heading, the four catalogue filters, a second heading,
     * analogs, the History group and the Favorites group. With two history entries and one
     * favorite, positions 0 to 6 are fixed, History is 7, its entries are 8 and 9, Favorites is 10
     * and the favorite is 11.
     */
    private List<FilterItem> buildDrawerItems() {
        List<FilterItem> data = new ArrayList<FilterItem>();

        data.add(new FilterItem(getString(R.string.SectionBasics), null));
        data.add(new FilterItem(getString(R.string.FilterDrugs), getString(R.string.FilterDrugsSubText),
                "tradenames", R.drawable.ic_action_lekarstv, R.drawable.ic_action_lekarstv_light));  // Препараты
        data.add(new FilterItem(getString(R.string.FilterMNN), getString(R.string.FilterMNNSubText),
                "mnn", R.drawable.ic_action_mnn, R.drawable.ic_action_mnn_light)); // МНН
        data.add(new FilterItem(getString(R.string.FilterMKB), getString(R.string.FilterMKBSubText),
                "mkb", R.drawable.ic_action_mkb, R.drawable.ic_action_mkb_light));           // МКБ
        data.add(new FilterItem(getString(R.string.FilterATX), getString(R.string.FilterATXSubText),
                "farm_group_atx", R.drawable.ic_action_atx, R.drawable.ic_action_atx_light));       // АТХ

        data.add(new FilterItem(getString(R.string.SectionOther), null));
        FilterItem analogsItem = new FilterItem(getString(R.string.FilterAnalogs), getString(R.string.FilterAnalogsSubText),
                "analogs", R.drawable.ic_action_analog, R.drawable.ic_action_analog_light);
        // The analogs item carries -1 as its item id, and selecting it passes -1 as parentId to
        // the list.
        analogsItem.setItemId(-1);
        data.add(analogsItem);              // Аналоги

        data.add(new FilterItem(getString(R.string.History), "history"));

        MedicationDatabase mDbHelper = new MedicationDatabase(this);
        mDbHelper.openDatabase();
        List<HistoryItem> historyItems = mDbHelper.getRecentHistory();
        // Each history and favorites entry opens its own database connection through
        // loadMedication. Entries store the medication id as their item id.
        for (HistoryItem item : historyItems) {
            // loadMedication returns an empty MedicineDetails when the lookup throws, so an entry
            // can appear with whatever name and country that empty object gives.
            MedicineDetails medicationDetails = loadMedication(item.getMedicationId());
            data.add(new FilterItem(medicationDetails.getName(), medicationDetails.getCountry(), "history",
                    item.getMedicationId(), R.drawable.ic_action_search, R.drawable.ic_action_search_light));
        }

        data.add(new FilterItem(getString(R.string.Favorites), "favorites"));

        List<Favorite> favorites = mDbHelper.getFavorites();
        for (Favorite favoriteItem : favorites) {
            MedicineDetails medicationDetails = loadMedication(favoriteItem.getMedicationId());
            data.add(new FilterItem(medicationDetails.getName(), medicationDetails.getCountry(), "favorites",
                    favoriteItem.getMedicationId(), R.drawable.ic_action_search, R.drawable.ic_action_search));
        }

        // One connection serves both the history and favorites queries and is closed only after
        // both loops.
        mDbHelper.close();

        return data;
    }

    /**
     * Titles may contain HTML markup; Html.fromHtml reduces them to plain text for the subtitle
     * and the card. In two-pane mode the subtitle is not changed.
     */
    @Override
    public void openMedication(int medicationId, boolean addToBackStack, String title) {
        if (!twoPane)
            getSupportActionBar().setSubtitle(Html.fromHtml(title).toString());
        showDetails(medicationId, addToBackStack, Html.fromHtml(title).toString());
    }

    @Override
    public void openItem(String filter, int parentId, String title) {
        // Unlike drawer selection, opening an item stacks the new list, so Back returns to the
        // previous list.
        showList(true, filter, null, parentId, Html.fromHtml(title).toString());
    }

    @Override
    public void registerFragment(MainListTitleFragment fragment) {
        // Lets a list fragment that the system created register itself, so later callbacks reach
        // the live instance.
        listFragment = fragment;
    }

    @Override
    public void onHistorySaved() {
        // Rebuilds the whole drawer, including a new database read, so a newly saved history entry
        // appears.
        drawerAdapter.updateItems(buildDrawerItems(), true);
    }

    /**
     * Called after a favorite was toggled, so the drawer's Favorites section shows the change.
     */
    public void refreshList() {
        drawerAdapter.updateItems(buildDrawerItems(), true);
    }

    @Override
    public void setFilter(String filter) {
        // Checks the first entry whose filter equals the given one and takes its section title, or
        // its name if it has none. If no entry matches, the title stays unchanged. filter must not
        // be null.
        for (int i = 0; i < drawerItems.size(); i++) {
            FilterItem item = drawerItems.get(i);
            if (item != null && filter.equals(item.getFilter())) {
                currentTitle = item.getSectionTitle() == null ? item.getName() : item.getSectionTitle();
                drawerList.setItemChecked(i, true);
                break;
            }
        }
        getSupportActionBar().setTitle(currentTitle);
    }

    @Override
    public void setSubtitle(String title) {
        getSupportActionBar().setSubtitle(title);
    }

    @Override
    public void setSearchQuery(String query) {
        // Removes any analog suggestions, then collapses search for an empty query or expands it
        // and shows the text without submitting. Before the menu exists, only the field is set;
        // onCreateOptionsMenu applies it later.
        this.searchQuery = query;
        if (searchView != null)
            searchView.setSuggestionsAdapter(null);
        if (query == null || query.isEmpty()) {
            if (searchMenuItem != null)
                MenuItemCompat.collapseActionView(searchMenuItem);
        } else {
            if (searchView != null && searchMenuItem != null) {
                MenuItemCompat.expandActionView(searchMenuItem);
                searchView.setQuery(query, false);
            }
        }
    }

    @Override
    public void onAnalogsRequested(int medicationId) {
        // The toast is shown only when the database lookup returns null; if the lookup throws,
        // loadMedication returns an empty object instead, which passes this check.
        MedicineDetails medicationDetails = loadMedication(medicationId);
        if (medicationDetails != null) {
            // The medication's trade name id is passed as parentId for the analogs list.
            showList(false, "analogs", medicationDetails.getName(), medicationDetails.getTradenameId(),
                    medicationDetails.getName());
            // Collapses search after the analogs list is shown, so the action bar no longer shows
            // the query that led there.
            MenuItemCompat.collapseActionView(searchMenuItem);
        } else {
            Toast.makeText(this, String.format("Не найден указанный препарат (%s)!", String.valueOf(medicationId)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshTitle() {
        // Rebuilds the menu only when search was hidden, which avoids needless invalidation.
        if (!searchVisible) {
            searchVisible = true;
            this.supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onDetailsLoading() {
        // In single-pane mode the card covers the list, so search is hidden; in two-pane mode it
        // stays visible. The menu is rebuilt only when the value changes.
        boolean oldValue = searchVisible;
        searchVisible = twoPane;
        if (oldValue != searchVisible)
            this.supportInvalidateOptionsMenu();
    }

    /**
     * Pops any earlier card entry first, so the back stack holds at most one entry with this name.
     * The transaction always goes on the back stack; the addToBackStack argument is only passed to
     * the fragment.
     */
    void showDetails(int medicationId, boolean addToBackStack, String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack("MainListDetailsFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (twoPane) {
            detailsFragment = MedicineDetailsFragment.newInstance(medicationId, addToBackStack, title);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.contDetailsMainList, detailsFragment)
                    .addToBackStack("MainListDetailsFragment").commit();
            // Executing at once attaches the new card before this method returns, so
            // detailsFragment.getActivity() already matches in onSaveInstanceState.
            fragmentManager.executePendingTransactions();
        } else {
            detailsFragment = MedicineDetailsFragment.newInstance(medicationId, addToBackStack, title);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.contTitleMainList, detailsFragment)
                    .addToBackStack("MainListDetailsFragment").commit();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * With addToBackStack, only a card is popped and the new list is stacked over the current one;
     * otherwise the whole back stack is cleared and the new list replaces everything.
     */
    void showList(boolean addToBackStack, String tableFilter, String searchQuery, int parentId,
                  String parentName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Looked up before the pops below run, because popBackStack is asynchronous.
        Fragment f = fragmentManager.findFragmentById(R.id.contTitleMainList);
        if (addToBackStack) {
            fragmentManager.popBackStack("MainListDetailsFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            // очищаем BackStack
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++)
                fragmentManager.popBackStack();
        }

        // In single-pane mode a card sits in the list container, so it is removed explicitly along
        // with the replacement.
        if (f != null && f instanceof MedicineDetailsFragment)
            transaction.remove(f);
        listFragment = MainListTitleFragment.newInstance(tableFilter, searchQuery, parentId, parentName);
        transaction.replace(R.id.contTitleMainList, listFragment);
        if (addToBackStack)
            transaction.addToBackStack(null);
        transaction.commit();
        // Runs the queued pops and this transaction now, so listFragment is attached before
        // callers such as onSaveInstanceState or the search handlers use it.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.action_search);
        // Search is hidden while the drawer is open and, in single-pane mode, while a card loads.
        searchMenuItem.setVisible(searchVisible);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextFocusChangeListener(this);
        searchView.setOnQueryTextListener(this);
        if (searchQuery != null && !searchQuery.isEmpty()) {
            searchView.setTag(searchQuery);
            MenuItemCompat.expandActionView(searchMenuItem);
            searchView.setQuery(searchQuery, false);
        }
        searchView.setOnSuggestionListener(this);
        return true;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Returning false leaves the default handling for a highlighted suggestion.
        return false;
    }

    @Override
    public boolean onClose() {
        // Clears the list search and the analog suggestion memory. Returning true tells SearchView
        // the close has been handled, so it skips its default clearing of the text.
        listFragment.clearSearch();
        lastAnalogQuery = null;
        return true;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // On focus loss, search collapses and searchQuery becomes null, so the empty text set next
        // differs from it and is not skipped as a repeat by onQueryTextChange.
        if (!hasFocus) {
            MenuItemCompat.collapseActionView(searchMenuItem);
            searchQuery = null;
            searchView.setQuery("", true);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String n) {
        // Only a query that differs from the last one reaches the list, so submitting the same
        // text twice searches once.
        if (!n.equals(this.searchQuery)) {
            this.searchQuery = n;
            listFragment.search(n);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String q) {
        // When onCreateOptionsMenu restores a query it tags the view with it, and the first text
        // change, the empty one from expanding the view, is swallowed here; the restored text that
        // follows equals searchQuery. With no query to restore the tag is null and nothing is
        // swallowed.
        if (searchView.getTag() != null) {
            searchView.setTag(null);
            return false;
        }
        // In the analogs filter, typing fetches suggestions in a background task instead of
        // filtering the list; other filters search the list directly and drop any old suggestions.
        if (listFragment.getFilter().equals("analogs")) {
            if (!q.equals(lastAnalogQuery)) {
                lastAnalogQuery = q;
                new SearchSuggestionsTask(this, searchView, q).execute();
            }
        } else {
            if (!q.equals(searchQuery)) {
                searchQuery = q;
                listFragment.search(q);
                searchView.setSuggestionsAdapter(null);
            }
        }
        return false;
    }

    @Override
    public boolean onSuggestionClick(int i) {
        // Each suggestion row supplies an id in column 0 and a name in column 1. A row (42, "X")
        // opens the analogs list with parentId 42 and "X" as both search text and parent name.
        MatrixCursor cursor = (MatrixCursor) searchView.getSuggestionsAdapter().getItem(i);
        cursor.moveToPosition(i);
        String q = cursor.getString(1);
        showList(false, "analogs", q, cursor.getInt(0), q);
        MenuItemCompat.collapseActionView(searchMenuItem);
        return true;
    }

    void onDrawerItemSelected(int position, FilterItem value) {
        // The item id becomes parentId: -1 for analogs and the medication id for history and
        // favorites. The back stack is cleared, so Back does not return to the previous section.
        showList(false, value.getFilter(), null, value.getItemId(), "");
        // History and favorites entries also open that medication's card over the new list.
        if ("history".equals(value.getFilter()) || "favorites".equals(value.getFilter()))
            showDetails(value.getItemId(), false, value.getName());
        drawerList.setItemChecked(position, true);
        // Position 0 is a section header and is never unchecked; an item selected again stays
        // checked.
        if (selectedPosition > 0 && selectedPosition != position)
            drawerList.setItemChecked(selectedPosition, false);
        // Closing the drawer fires onDrawerClosed, which restores the title and search visibility.
        drawerLayout.closeDrawer(drawerList);
        selectedPosition = position;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Storing the title lets onDrawerClosed put it back after the drawer showed the app name.
        currentTitle = title;
        getSupportActionBar().setTitle(currentTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles home only while its indicator is enabled; after setDrawerIndicator
        // turns it off, home falls through to onBackPressed.
        if (drawerToggle.onOptionsItemSelected(item)) return true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_item_about:
                aboutDialog.show(getSupportFragmentManager(), "dlgAbout");
                return true;
            case R.id.action_item_settings:
                Intent i = new Intent(this, Settings.class);
                startActivity(i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs after restoration so the indicator matches whether the drawer was left open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Masks out the size bits and compares them, so both large and xlarge screens count as large.
     */
    boolean isLargeScreen() {
        return (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Opens its own connection for each call. Any exception is logged, and the empty
     * MedicineDetails created beforehand is returned instead. close runs on both paths, and a null
     * from the lookup is passed through.
     */
    private MedicineDetails loadMedication(int medicationId) {
        MedicationDatabase mDbHelper = new MedicationDatabase(this);
        MedicineDetails details = new MedicineDetails();
        try {
            mDbHelper.openDatabase();
            details = mDbHelper.getMedicationDetails(medicationId);
        } catch (Exception e) {
            Log.e(AppConstants.logTag, "getMedication", e);
        }
        mDbHelper.close();
        return details;
    }

    class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes drawerItems directly, which relies on the adapter showing the items
            // in the same order.
            FilterItem value = drawerItems.get(position);
            if (value.getSectionTitle() == null) {
                // Remembers the last selectable position in AppConstants.selectedDrawerPosition.
                // Clicks on section titles restore the check to that position instead of
                // selecting.
                AppConstants.selectedDrawerPosition = position;
                // Only entries without a section title are selectable.
                selectedView = view;
                onDrawerItemSelected(position, value);
            } else
                drawerList.setItemChecked(AppConstants.selectedDrawerPosition, true);
        }
    }
}
