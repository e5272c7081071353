/*
 * Loads the compositions, pharmacological actions and MKB codes of one medication in the
 * background and passes them to a MedicineDetailsFragment on the main thread; the callback object
 * must be that fragment.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class LoadMedicationsTask extends AsyncTask<Void, Void, MedicationData> {
	Context context;
	Object callback;
	int medicineId;

    @Override
    protected MedicationData doInBackground(Void... progress) {
        return doLoad(progress);
    }

    @Override
    protected void onPostExecute(MedicationData medSubstances) {
       	notifyResult(medSubstances);
    }

    public LoadMedicationsTask(Context context, Object callback, int medId) {
    	this.context = context;
    	this.callback = callback;
    	this.medicineId = medId;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected MedicationData doLoad(Void... values) {
        return loadMedications(medicineId);
    }

    protected void notifyResult(MedicationData data) {
        // loadMedications always returns a new object, so its results take this branch even after
        // a failed query.
        if (data != null)
        	((MedicineDetailsFragment)callback).showSubstanceInfo(data);
        else
        	((MedicineDetailsFragment)callback).resetDetails();
    }
    
    public MedicationData loadMedications(int id) {
       MedicationData data = new MedicationData();
       MedicationDatabase db = new MedicationDatabase(context);
       try {
         db.openDatabase();

         // The three queries run in order; if one throws, the lists already fetched stay and the
         // rest remain the empty lists from the MedicationData constructor.
         data.compositions = db.getCompositions(id);
         data.farmActions = db.getFarmActions(id);
         data.mkbCodes = db.getMkbCodes(id);
       } catch (Exception e) {
         // Не удалось загрузить данные препарата
         Log.e(AppConstants.logTag, String.format("GetMedication(%d)", id), e);
       }

       db.close();
       return data;
     }
}
