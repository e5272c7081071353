/*
 * Shows the details of one medication in a fragment and builds a plain-text summary of them for a
 * share menu item. A host activity creates it through newInstance and must implement
 * DetailsListener, which is told when loading starts, when a history entry is written and when
 * analogs are requested. onCreateView inflates the layout, starts a load task for the medication
 * id and looks up every view. showDrugInfo then fills the main sections and starts a second task,
 * and showSubstanceInfo adds composition, actions and codes, writes history and hides empty
 * sections. shareText is built across those two calls, and dataLoaded decides whether the share
 * intent is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Telrafen.MedSister.Activity.ActionBarMain;
import com.Telrafen.MedSisterFree.R;

public class MedicineDetailsFragment extends Fragment {
	/**
	 * Decides whether onCreateOptionsMenu sets the share intent; reset to false on each
	 * onCreateView and set to true at the end of each bind step.
	 */
	Boolean dataLoaded = false;

	/**
	 * Set by bindDrugInfo and read by bindSubstanceInfo, so showDrugInfo has to run first or the
	 * MNN lookup there dereferences null.
	 */
	private MedicineDetails drugInfo;

	/**
	 * The host activity, cast in onAttach; onCreateView, recordHistory and the analogs button call
	 * it.
	 */
	private DetailsListener callback;

	/**
	 * These start values are replaced in onCreate from the arguments or the saved state.
	 */
	private int medicationId = 33892;
	private String medicationName = "Флюкостат";
	/**
	 * Checked in recordHistory; false means the viewed item is not added to history.
	 */
	private boolean saveToHistory = true;
	/**
	 * Plain text handed to the share intent; bindDrugInfo starts it afresh with an assignment and
	 * bindSubstanceInfo only appends to it.
	 */
	private String shareText;
	/**
	 * Bullet mark used by formatSections, formatDashed and the contraindications list.
	 */
	private String dashText = "—";

	public int getMedicationId() {
		return medicationId;
	}

	public String getMedicationName() {
		return medicationName;
	}

	public static MedicineDetailsFragment newInstance(int medicationId, boolean saveToHistory, String medicationName) { 
		/*
		 * This method is responsible for managing the creation on the 
		 * MedicineDetails fragment.
		 */
		
		MedicineDetailsFragment fragment = new MedicineDetailsFragment();
	    Bundle args = new Bundle();
	    // Stores the three values under the keys that onCreate reads back and onSaveInstanceState
	    // also writes, so a fragment re-created by the system gets them again.
	    args.putInt("medicationId", medicationId);
	    args.putBoolean("save2history", saveToHistory);
	    args.putString("medicationName", medicationName);
	    fragment.setArguments(args);
	    return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement DetailsListener.
		callback = (DetailsListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Needed so that onCreateOptionsMenu is called and the share item appears.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);

		// Saved state takes priority over the arguments; onSaveInstanceState writes the same keys.
		Bundle data = savedInstanceState;
		if (savedInstanceState==null) {
			data = getArguments();
		}
		// If neither saved state nor arguments exist, data is null here, so the fragment has to be
		// made through newInstance; save2history falls back to true when absent.
		medicationId = data.getInt("medicationId");
		medicationName = data.getString("medicationName");
		saveToHistory = data.getBoolean("save2history", true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("medicationId", medicationId);
		outState.putBoolean("save2history", saveToHistory);
		outState.putString("medicationName", medicationName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/*
		 * This is the method that creates the parent view for the fragment,
		 * and links stuff up to it.
		 */

		if (container == null) {
			// With no container the fragment has no UI and every view field stays null, which
			// onResume checks.
			return null;
		}
		// Clears the previous load's state, so the share item carries no intent until new data is
		// bound.
		shareText = "";
		dataLoaded = false;
	    // Tells the host a load is starting, before the task is run.
	    callback.onDetailsLoading();
	    // Inflate the layout.
		View view = inflater.inflate(R.layout.mainlistdetails, container, false);

		// Runs the load for medicationId, handing it the app context from ActionBarMain and this
		// fragment.
		new LoadMedicationTask(ActionBarMain.getAppContext(), this, medicationId).execute();

		tradenamesView = (TextView) view.findViewById(R.id.texViewTradenames);
		// Shows the passed-in name until bindDrugInfo replaces it with the loaded one.
		tradenamesView.setText(medicationName);

		mnnView = (TextView) view.findViewById(R.id.texViewMnn);
		companyView = (TextView) view.findViewById(R.id.texViewCompany);
		countryView = (TextView) view.findViewById(R.id.texViewCountrys);
		descriptionView = (TextView) view.findViewById(R.id.texViewDescription);
		dopInfoView = (TextView) view.findViewById(R.id.texViewDopinfo);
		dosageFormView = (TextView) view.findViewById(R.id.texViewDosageform);
		dosingRegimenView = (TextView) view.findViewById(R.id.texViewDosingregimen);
		pharmGroupView = (TextView) view.findViewById(R.id.texViewFarmgroup);
		pharmGroupAtxView = (TextView) view.findViewById(R.id.texViewFarmgroupatx);
		pharmKineticsView = (TextView) view.findViewById(R.id.texViewFarmakinetika);
		pharmDynamicsView = (TextView) view.findViewById(R.id.texViewFarmdynamics);
		drugFormView = (TextView) view.findViewById(R.id.texViewFormdrugs);
		interactionView = (TextView) view.findViewById(R.id.texViewInteraction);
		indicationsView = (TextView) view.findViewById(R.id.texViewMedicalindications);
		dispensingView = (TextView) view.findViewById(R.id.texViewOtpuskizaptek);
		pharmArticleView = (TextView) view.findViewById(R.id.texViewPharmarticle);
		shelfLifeView = (TextView) view.findViewById(R.id.texViewShelflife);
		sideEffectsView = (TextView) view.findViewById(R.id.texViewSideeffects);
		specialInstructionsView = (TextView) view.findViewById(R.id.texViewSpecialinstructions);
		storageView = (TextView) view.findViewById(R.id.texViewStorageconditions);
		drugTypeView = (TextView) view.findViewById(R.id.texViewTypedrugs);

		pharmActionView = (TextView) view.findViewById(R.id.texViewFarmAction);
		compositionView = (TextView) view.findViewById(R.id.texViewComposition);
		mkbView = (TextView) view.findViewById(R.id.texViewMkb);
		contraindicationsView = (TextView) view.findViewById(R.id.texViewContrindications);
		
		dopInfoTitleLayout = (LinearLayout) view.findViewById(R.id.layoutDopinfoTitle);
		shelfLifeLayout = (LinearLayout) view.findViewById(R.id.layoutShelflife);
		storageLayout = (LinearLayout) view.findViewById(R.id.layoutStorageconditions);
		pharmActionTitleLayout = (LinearLayout) view.findViewById(R.id.layouFarmActionTitle);
		mkbTitleLayout = (LinearLayout) view.findViewById(R.id.layoutMkbTitle);
		drugFormTitleLayout = (LinearLayout) view.findViewById(R.id.layoutFormdrugsTitle);
		pharmDynamicsTitleLayout = (LinearLayout) view.findViewById(R.id.layoutFarmdynamicsTitle);
		descriptionTitleLayout = (LinearLayout) view.findViewById(R.id.texViewDescriptionTitle);
		pharmGroupTitleLayout = (LinearLayout) view.findViewById(R.id.layoutFarmgroupTitle);
		pharmGroupAtxTitleLayout = (LinearLayout) view.findViewById(R.id.layoutFarmgroupatxTitle);
		pharmKineticsTitleLayout = (LinearLayout) view.findViewById(R.id.layoutFarmakinetikaTitle);
		pharmArticleLayout = (LinearLayout) view.findViewById(R.id.layoutPharmarticle);
		specialInstructionsLayout = (LinearLayout) view.findViewById(R.id.layoutSpecialinstructions);
		drugTypeLayout = (LinearLayout) view.findViewById(R.id.layoutTypedrugs);
		
		buttonLineExpertLayout = (LinearLayout) view.findViewById(R.id.linearLayoutButtonLineExpert);
		expertLayout = (LinearLayout) view.findViewById(R.id.linearLayoutExpert);
		// Starts collapsed. updateExpertView below may expand it in expert mode.
		expertLayout.setVisibility(LinearLayout.GONE);
		buttonLineExpertLayout.setVisibility(LinearLayout.VISIBLE);
		
		analogsButton = (Button) view.findViewById(R.id.buttonAnalogs);

		detailsExpertButton = (Button) view.findViewById(R.id.buttonDetailsExpert);
		// Shows the expert section in place of the button row that holds this button.
		detailsExpertButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expertLayout.setVisibility(LinearLayout.VISIBLE);
				buttonLineExpertLayout.setVisibility(LinearLayout.GONE);
			}
		});

		analogsButton.setOnClickListener(v -> {
			// Sends the id set in onCreate from the arguments or the saved state.
			callback.onAnalogsRequested(medicationId);
		});
		
		// Both steps need the views found above, so they run last.
		applyTextSizes();
		updateExpertView();
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without a container onCreateView made no views, so there is nothing to update.
		if (tradenamesView == null)
			return;
		// Reads the font sizes again, so settings changed while away take effect.
		applyTextSizes();
		// Resets the expert section on every resume, so an expansion made with the button is
		// collapsed again outside expert mode.
		updateExpertView();
	}

	@Override
	/*
	 * This is the onCreateOptionsMenu method, which is responsible for creating the 
	 * menu for the current view (the details window, effectively).
	 */
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		// Runs again after each supportInvalidateOptionsMenu call from the bind methods, which is
		// how the share intent picks up the latest shareText.
		inflater.inflate(R.menu.menu_share, menu);
		MenuItem shareItem = menu.findItem(R.id.action_share);
		ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);

		Intent shareIntent;
		// Before any data is bound the provider gets no intent, so there is nothing to share yet.
		if (dataLoaded) {
			shareIntent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, shareText).setType("text/plain");
			shareActionProvider.setShareIntent(shareIntent);
		}
	}

	private void bindDrugInfo(MedicineDetails drugInfo) {
		/*			
		 * bindDrugInfo shows the drug details in the views and builds
		 * the share text from them.
		 */
		
		this.drugInfo = drugInfo;

		// Each section sets its view and, only when the value is non-empty, appends a label, the
		// value and CRLF to shareText; the getters must not return null, since isEmpty is called
		// on them.
		descriptionView.setText(drugInfo.getDescription());

		tradenamesView.setText(drugInfo.getName());
		// Plain assignment drops any text left from an earlier load.
		shareText = "Торговое наименование: ";
		shareText += drugInfo.getName();
		shareText += "\r\n";

		mnnView.setText(drugInfo.getMnn());
		shareText += "МНН: ";
		shareText += this.drugInfo.getMnn();
		shareText += "\r\n";

		shareText += "Описание: ";
		shareText += drugInfo.getDescription();
		shareText += "\r\n";

		companyView.setText(drugInfo.getCompany());
		countryView.setText(drugInfo.getCountry());
		// Company goes to its view but is never added to shareText.
		if (!drugInfo.getCountry().isEmpty()) {
			shareText += "Страна производитель: ";
			shareText += drugInfo.getCountry();
			shareText += "\r\n";
		}
		       
		dopInfoView.setText(drugInfo.getDopInfo());
		if (!drugInfo.getDopInfo().isEmpty()) {
			shareText += "Дополнительная информация: ";
			shareText += drugInfo.getDopInfo();
			shareText += "\r\n";
		}
		
		dosageFormView.setText(drugInfo.getDosageForm());
		// Bolds the "Взрослые:" heading and puts "Дети:" on a new bold line; the view renders this
		// HTML, while shareText receives the tags as written.
		String dosageRegimen = drugInfo.getDosingRegimen().replace("Взрослые:", "  <b>Взрослые:</b>").replace("Дети:", "<br/>  <b>Дети:</b>");
		dosingRegimenView.setText(Html.fromHtml(dosageRegimen)); 
		if (!dosageRegimen.isEmpty()) {
			shareText += "Способ применения и дозы: ";
			shareText += dosageRegimen;
			shareText += "\r\n";
		}
		       
		pharmGroupView.setText(drugInfo.getPharmGroup());
		if (!drugInfo.getPharmGroup().isEmpty()) {
			shareText += "Фармакологическая группа: ";
			shareText += drugInfo.getPharmGroup();
			shareText += "\r\n";
		}
		      
		pharmGroupAtxView.setText(drugInfo.getPharmGroupAtx());
		if (!drugInfo.getPharmGroupAtx().isEmpty()) {
			shareText += "Фармакологическая группа АТХ: ";
			shareText += drugInfo.getPharmGroupAtx();
			shareText += "\r\n";
		}

		pharmKineticsView.setText(drugInfo.getPharmKinetics());
		if (!drugInfo.getPharmKinetics().isEmpty()) {
			shareText += "Фармокинетика: ";
			shareText += drugInfo.getPharmKinetics();
			shareText += "\r\n";
		}
		       
		pharmDynamicsView.setText(drugInfo.getPharmDynamics());
		if (!drugInfo.getPharmDynamics().isEmpty()) {
			shareText += "Фармакологическое действие: ";
			shareText += drugInfo.getPharmDynamics();
			shareText += "\r\n";
		}
		       
		drugFormView.setText(drugInfo.getDrugForm());
		if (!drugInfo.getDrugForm().isEmpty()) {
			shareText += "Форма выпуска: ";
			shareText += drugInfo.getDrugForm();
			shareText += "\r\n";
		}
		       
		interactionView.setText(drugInfo.getInteraction());
		if (!drugInfo.getInteraction().isEmpty()) {
			shareText += "Взаимодействие: ";
			shareText += drugInfo.getInteraction();
			shareText += "\r\n";
		}
		       
		// formatSections splits the headings onto dashed lines and formatDashed then adds the
		// first dash: "A: x, y, B: z" ends as "  — a: x, y" followed by a line "  —  B: z".
		String indications = formatSections(drugInfo.getIndications());
		indications = formatDashed(indications);
		indicationsView.setText(indications);
		if (!indications.isEmpty()) {
			shareText += "Показания: ";
			shareText += indications;
			shareText += "\r\n";
		}
		       
		dispensingView.setText(drugInfo.getDispensing());
		if (!drugInfo.getDispensing().isEmpty()) {
			shareText += "Особенности продажи: ";
			shareText += drugInfo.getDispensing();
			shareText += "\r\n";
		}
		       
		// The article text is shown but not added to shareText.
		pharmArticleView.setText(drugInfo.getPharmArticle());

		shelfLifeView.setText(drugInfo.getShelfLife());
		if (!drugInfo.getShelfLife().isEmpty()) {
			shareText += "Срок хранения: ";
			shareText += drugInfo.getShelfLife();
			shareText += "\r\n";
		}
		
		// Starts the overdose part on a new bold line in the rendered view; shareText gets the
		// tags as written.
		String sideEffects = drugInfo.getSideEffects().replace("Передозировка: ", "<br/><b>Передозировка:</b><br/>");
		sideEffectsView.setText(Html.fromHtml(sideEffects));
		if (!sideEffects.isEmpty()) {
			shareText += "Побочные эффекты: ";
			shareText += sideEffects;
			shareText += "\r\n";
		}
		
		specialInstructionsView.setText(drugInfo.getSpecialInstructions());
		if (!drugInfo.getSpecialInstructions().isEmpty()) {
			shareText += "Особые указания: ";
			shareText += drugInfo.getSpecialInstructions();
			shareText += "\r\n";
		}
		       
		storageView.setText(drugInfo.getStorageConditions());
		if (!drugInfo.getStorageConditions().isEmpty()) {
			shareText += "Условия хранения: ";
			shareText += drugInfo.getStorageConditions();
			shareText += "\r\n";
		}
		       
		drugTypeView.setText(drugInfo.getDrugType());
		if (!drugInfo.getDrugType().isEmpty()) {
			shareText += "Тип препарата: ";
			shareText += drugInfo.getDrugType();
			shareText += "\r\n";
		}

		// Each comma starts a new dashed line and formatDashed adds the first dash: "X, y" becomes
		// "  — x" and "  — y" on two lines.
		String contraindications = drugInfo.getContraindications().replace(",", "\n  "+dashText);
		contraindications = formatDashed(contraindications);
		contraindicationsView.setText(contraindications);
		if (!contraindications.isEmpty()) {
			shareText += "Противопоказания: ";
			shareText += contraindications;
			shareText += "\r\n";
		}
		// Starts the second load only once the main record is bound; bindSubstanceInfo reads
		// drugInfo, which is set above.
		new LoadMedicationsTask(getActivity(), this, medicationId).execute();
		dataLoaded = true;
		// getActivity is null once the fragment is detached; otherwise the menu is rebuilt so the
		// share intent carries the main sections.
		if (getActivity() != null) {
			getActivity().supportInvalidateOptionsMenu();
		}
	}

	private void bindSubstanceInfo(MedicationData substanceInfo) {
		/*
		 * This takes the bindSubstanceInfo data passed in the form of (substanceInfo), and sets
		 * each relevent part of the substance appropriately.
		 */
		
		MedicationDatabase medsDatabaseAdapter = new MedicationDatabase(getActivity());
		
		
		// An exception from opening the database or recording history is caught and ignored, and
		// the adapter is closed either way, so the sections below are still filled.
		try {
			medsDatabaseAdapter.openDatabase();
			recordHistory(drugInfo, medsDatabaseAdapter);
		} catch (Exception e) {}

		medsDatabaseAdapter.close();
		
		String composition = "";
		// The active substance is the MNN text before its first bracket.
		String mnn = drugInfo.getMnn();
		// Needs an opening bracket after index 0; otherwise composition stays empty and is not
		// shared.
		if ((mnn.length()>0) && (mnn.indexOf("(")>0)) {
			String activeSubstance = mnn.substring(0,mnn.indexOf("(")).trim();
			composition = capitalizeFirst(activeSubstance)+". Вспомогательные вещества: ";
			for (int i=0; i<substanceInfo.compositions.size(); i++) {
				composition += substanceInfo.compositions.get(i).getCompositionName();
				if (i<substanceInfo.compositions.size()-1) {
					composition += ", ";
				} else {
					composition += ".";
				}
			}
			// Drops the active substance from the excipient list: with MNN "abc (x)" and names
			// [starch, abc] the list part becomes "starch."; only a match preceded by a comma is
			// removed, so a name in first place stays.
			composition = composition.replace(", "+activeSubstance, "");
		}
		
		compositionView.setText(composition);
		if (!composition.isEmpty()) {
			shareText += "Состав лекарства: ";
			shareText += composition;
			shareText += "\r\n";
		}
		
		String pharmActions = "";
		// Names are joined with ", " and closed by a period, so [x, y] gives "x, y." and then "X,
		// y." after capitalizeFirst; an empty list leaves an empty string.
		for (int i=0; i<substanceInfo.farmActions.size(); i++) {
			pharmActions += substanceInfo.farmActions.get(i).getFarmActionName();
			if (i<substanceInfo.farmActions.size()-1) {
				pharmActions += ", ";
			} else {
				pharmActions += ".";
			}
		}	
		pharmActions = capitalizeFirst(pharmActions);
		pharmActionView.setText(pharmActions);
		if (!pharmActions.isEmpty()) {
			shareText += "Фармдействие: ";
			shareText += pharmActions;
			shareText += "\r\n";
		}
		
		String mkb = "";
		for (int i=0; i<substanceInfo.mkbCodes.size(); i++) {
			// Each code is bolded before its name, with <br/> between entries and none after the
			// last; shareText takes this HTML as is.
			mkb += "<b>" + substanceInfo.mkbCodes.get(i).getCode() + ": </b>" + substanceInfo.mkbCodes.get(i).getName();
			if (i<substanceInfo.mkbCodes.size()-1) {
				mkb += "<br/>";
			}
		}			
		mkbView.setText(Html.fromHtml(mkb));
		if (!mkb.isEmpty()) {
			shareText += "Показания по МКБ: ";
			shareText += mkb;
			shareText += "\r\n";
		}
		// Runs only after every section is set, since it tests the text of each view.
		hideEmptyLayouts();		
		dataLoaded = true;
		if (getActivity() != null) {
			getActivity().supportInvalidateOptionsMenu();
		}		
	}

	/**
	 * Needs an open adapter; bindSubstanceInfo opens it before this call and closes it after.
	 */
	private void recordHistory(MedicineDetails drugInfo, MedicationDatabase medsDatabaseAdapter) {	
		/*
		 * Adds the viewed medication to the history when saving to history
		 * is enabled.
		 */
		if (saveToHistory) {

			HistoryItem historyItem = new HistoryItem();
			// Only the medication id is set on the entry.
			historyItem.setMedicationId(drugInfo.getId());
			
			medsDatabaseAdapter.addToHistory(historyItem);
			// The host is told only after addToHistory returns without throwing.
			callback.onHistorySaved();
		}
	}

	/**
	 * Only ever sets GONE, so a section hidden once stays hidden for this view; sections such as
	 * interaction or side effects have no check here.
	 */
	private void hideEmptyLayouts() {
		/*
		 * Hides the layouts of the sections whose text views are empty.
		 */
		
		if (dopInfoView.getText().length() == 0) {
			dopInfoTitleLayout.setVisibility(LinearLayout.GONE);
		}
		
		if (shelfLifeView.getText().length() == 0) {
			shelfLifeLayout.setVisibility(LinearLayout.GONE);
		}
		
		if (storageView.getText().length() == 0) {
			storageLayout.setVisibility(LinearLayout.GONE);
		}
		
		if (pharmActionView.getText().length() == 0) {
			pharmActionTitleLayout.setVisibility(LinearLayout.GONE);
		}

		if (mkbView.getText().length() == 0) {
			mkbTitleLayout.setVisibility(LinearLayout.GONE);
		}

		if (drugFormView.getText().length() == 0) {
			drugFormTitleLayout.setVisibility(LinearLayout.GONE);
		}

		if (pharmDynamicsView.getText().length() == 0) {
			pharmDynamicsTitleLayout.setVisibility(LinearLayout.GONE);
		}

		if (descriptionView.getText().length() == 0) {
			descriptionTitleLayout.setVisibility(LinearLayout.GONE);
		}

		if (pharmGroupView.getText().length() == 0) {
			pharmGroupTitleLayout.setVisibility(LinearLayout.GONE);
		}

		if (pharmGroupAtxView.getText().length() == 0) {
			pharmGroupAtxTitleLayout.setVisibility(LinearLayout.GONE);
		}

		if (pharmKineticsView.getText().length() == 0) {
			pharmKineticsTitleLayout.setVisibility(LinearLayout.GONE);
		}

		if (pharmArticleView.getText().length() == 0) {
			pharmArticleLayout.setVisibility(LinearLayout.GONE);
		}

		if (specialInstructionsView.getText().length() == 0) {
			specialInstructionsLayout.setVisibility(LinearLayout.GONE);
		}

		if (drugTypeView.getText().length() == 0) {
			drugTypeLayout.setVisibility(LinearLayout.GONE);
		}

	}
	
	/**
	 * Example: "Fever" becomes "  — fever"; an empty string comes back unchanged.
	 */
	private String formatDashed(String text) {
		/*
		 * formatDashed lower-cases the first letter of the text and puts an
		 * indented dash in front of it.
		 */
		
		if (text.length()>0) {
			String t = text.trim().substring(0, 1).toLowerCase();
			text = "  "+dashText+" "+t+text.substring(1);
		}
		return text;
	}

	/**
	 * Example: "abc" gives "Abc"; empty text is returned as is.
	 */
	private String capitalizeFirst(String text) {
		/*
		 * This is the method that is responsible for capitalizing the first
		 * letter of the text.
		 */
		
		if (text.length()>0) {
			String t = text.trim().substring(0, 1).toUpperCase();
			text = t + text.substring(1);
		}
		return text;
	}

	/**
	 * Semicolons in the input are first turned into commas, so the only semicolons later turned
	 * into dashed lines are the ones this method inserts.
	 */
	private String formatSections(String text) {
		/*
		 * This is the method that is responsible for formatting the :'s within the text
		 * to make things more readable.
		 */
		
		text = text.replace(";", ",");
		// The part up to and including the first colon is the opening heading; with no colon,
		// indexOf gives -1, t is empty and the loop ends at once, so the result is the input with
		// semicolons made commas.
		String t = text.substring(0, text.indexOf(":")+1);
		String newText = "";
		// Handled colons are kept as !# and turned back into colons after the loop.
		newText += t.replace(":", "!#");
		text = text.replace(t, "");
		boolean full = true;
		while (true) {
			full = true;
			// Each pass takes the text up to the next colon; its last comma after index 0 marks
			// the boundary before the next heading and becomes a semicolon, later a dashed line;
			// the loop ends when no colon is left after index 0.
			int p = text.indexOf(":");
			if (p>0) {
				full = false;
				t = text.substring(0, p+1);
				String section = t;
				p = t.lastIndexOf(",");
				if (p>0) {
					section = t.substring(0, p)+";"+t.substring(p+1); 
				}
				newText += section.replace(":", "!#"); 
				// Removing the piece shrinks text on each pass, which is what lets the loop end.
				text = text.replace(t, "");
			}
			
			if (full) {
				break;
			}
		} 
		// Example: "A: x, y, B: z" yields "A: x, y" followed by a new line "  —  B: z", the second
		// space coming from the original text after the comma.
		newText += text;
		newText = newText.replace("!#", ":");
		newText = newText.replace(";", "\n  "+dashText+" ");
		return newText;
	}

	/**
	 * Entry point for loaded details; it must come before showSubstanceInfo, whose binding reads
	 * the drugInfo set here.
	 */
	public void showDrugInfo(MedicineDetails result) {
		/*
		 * This is the method that is repsonsible for showing all of the drugInfo in the
		 * result.
		 */
		
		bindDrugInfo(result);

	}

	/**
	 * This step also writes history and hides empty sections, so it has to be the last bind step.
	 */
	public void showSubstanceInfo(MedicationData result) {
		/*
		 * This is the method that is responsible for showing the substance details in
		 * question in the result.
		 */
		
		bindSubstanceInfo(result);
	}

	/**
	 * Reads the static AppConstants.expertMode on each call; in expert mode the section is open
	 * and the button row hidden.
	 */
	private void updateExpertView() {
		/*
		 * This is the method that is responsible for updating the expert view.
	 	 */
		if (AppConstants.expertMode) {
			expertLayout.setVisibility(LinearLayout.VISIBLE);
			buttonLineExpertLayout.setVisibility(LinearLayout.GONE);
		} else {
			expertLayout.setVisibility(LinearLayout.GONE);
			buttonLineExpertLayout.setVisibility(LinearLayout.VISIBLE);
		}
	}

	/**
	 * Sizes come from AppConstants fields read on each call, so calling it from onResume applies
	 * values changed since.
	 */
	private void applyTextSizes() {
		/*
		 * This is the method that applies the configured text sizes to the views.
		 */
		
		companyView.setTextSize(AppConstants.fontSizeSmall);
		countryView.setTextSize(AppConstants.fontSizeSmall);
		dosageFormView.setTextSize(AppConstants.fontSizeSmall);
		mnnView.setTextSize(AppConstants.fontSizeSmall);
		// Only the trade name uses the big size; company, country, dosage form and MNN use the
		// small one.
		tradenamesView.setTextSize(AppConstants.fontSizeBig);
		descriptionView.setTextSize(AppConstants.fontSizeNormal);
		dopInfoView.setTextSize(AppConstants.fontSizeNormal);
		dosingRegimenView.setTextSize(AppConstants.fontSizeNormal);
		pharmGroupView.setTextSize(AppConstants.fontSizeNormal);
		pharmGroupAtxView.setTextSize(AppConstants.fontSizeNormal);
		pharmKineticsView.setTextSize(AppConstants.fontSizeNormal);
		pharmDynamicsView.setTextSize(AppConstants.fontSizeNormal);
		drugFormView.setTextSize(AppConstants.fontSizeNormal);
		interactionView.setTextSize(AppConstants.fontSizeNormal);
		indicationsView.setTextSize(AppConstants.fontSizeNormal);
		dispensingView.setTextSize(AppConstants.fontSizeNormal);
		pharmArticleView.setTextSize(AppConstants.fontSizeNormal);
		shelfLifeView.setTextSize(AppConstants.fontSizeNormal);
		sideEffectsView.setTextSize(AppConstants.fontSizeNormal);
		specialInstructionsView.setTextSize(AppConstants.fontSizeNormal);
		storageView.setTextSize(AppConstants.fontSizeNormal);
		drugTypeView.setTextSize(AppConstants.fontSizeNormal);

		pharmActionView.setTextSize(AppConstants.fontSizeNormal);
		compositionView.setTextSize(AppConstants.fontSizeNormal);
		mkbView.setTextSize(AppConstants.fontSizeNormal);
		contraindicationsView.setTextSize(AppConstants.fontSizeNormal);		
	}

	/**
	 * View fields are null until onCreateView runs with a container.
	 */
	TextView tradenamesView;
	TextView mnnView;
	TextView companyView;
	TextView countryView;
	TextView descriptionView;
	TextView dopInfoView;
	TextView dosageFormView;
	TextView dosingRegimenView;
	TextView pharmGroupView;
	TextView pharmGroupAtxView;
	TextView pharmKineticsView;
	TextView pharmDynamicsView;
	TextView drugFormView;
	TextView interactionView;
	TextView indicationsView;
	TextView dispensingView;
	TextView pharmArticleView;
	TextView shelfLifeView;
	TextView sideEffectsView;
	TextView specialInstructionsView;
	TextView storageView;
	TextView drugTypeView;

	TextView pharmActionView;
	TextView compositionView;
	TextView mkbView;
	TextView contraindicationsView;

	/**
	 * Section wrappers that hideEmptyLayouts may set to GONE.
	 */
	LinearLayout dopInfoTitleLayout;
	LinearLayout shelfLifeLayout;
	LinearLayout storageLayout;
	LinearLayout pharmActionTitleLayout;
	LinearLayout mkbTitleLayout;
	LinearLayout drugFormTitleLayout;
	LinearLayout descriptionTitleLayout;
	LinearLayout pharmDynamicsTitleLayout;
	LinearLayout pharmGroupTitleLayout;
	LinearLayout pharmGroupAtxTitleLayout;
	LinearLayout pharmKineticsTitleLayout;
	LinearLayout pharmArticleLayout;
	LinearLayout specialInstructionsLayout;
	LinearLayout drugTypeLayout;
	
	/**
	 * Exactly one of these two is visible after updateExpertView or a click on the expert button.
	 */
	LinearLayout expertLayout;
	LinearLayout buttonLineExpertLayout;
	Button detailsExpertButton;
	Button analogsButton;

	/**
	 * Implemented by the host activity: onDetailsLoading comes from onCreateView, onHistorySaved
	 * after a history entry is added, and onAnalogsRequested from the analogs button with the
	 * medication id.
	 */
	public interface DetailsListener {
		void onDetailsLoading();

		void onHistorySaved();

		void onAnalogsRequested(int medicationId);
	}

	/**
	 * Called when no details came back: clears the name shown and hides the empty sections.
	 */
	public void clearDrugInfo() {
		// Needs the views to exist; only the name view is cleared, so other sections keep their
		// text.
		tradenamesView.setText("");
		hideEmptyLayouts();
	}

	public void resetDetails() {
		// Hides sections by their current text; nothing is cleared first.
		hideEmptyLayouts();
	}

	/**
	 * Has an empty body and is separate from DetailsListener.onDetailsLoading, which onCreateView
	 * calls on the host.
	 */
	public void onDetailsLoading() {
	}
}
