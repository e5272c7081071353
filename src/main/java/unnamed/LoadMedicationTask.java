/*
 * Loads one medication's details by id on a background thread and hands them to a
 * MedicineDetailsFragment on the main thread. The callback object must be that fragment, or the
 * cast in notifyResult throws.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class LoadMedicationTask extends AsyncTask<Void, Void, MedicineDetails> {
    Context context;
	Object callback;
	int medicineId;

    @Override
    protected MedicineDetails doInBackground(Void... progress) {
        return doLoad(progress);
    }

    @Override
    protected void onPostExecute(MedicineDetails medDetails) {
       notifyResult(medDetails);
    }

    public LoadMedicationTask(Context context, Object callback, int medId) {
    	this.context = context;
    	this.callback = callback;
    	this.medicineId = medId;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected MedicineDetails doLoad(Void... values) {
        return loadMedication(medicineId);
    }

    protected void notifyResult(MedicineDetails med) {
    	// A null reaches clearDrugInfo only when getMedicationDetails itself returns null; a
    	// failed load yields the empty object, which goes to showDrugInfo.
    	if (med != null)
    		((MedicineDetailsFragment)callback).showDrugInfo(med);
    	else
    		((MedicineDetailsFragment)callback).clearDrugInfo();
    }

    public MedicineDetails loadMedication(int id) {
       // Starts as an empty object, which is what is returned if opening or querying throws.
       MedicineDetails medicine = new MedicineDetails();
       MedicationDatabase db = new MedicationDatabase(context);
       try {
         db.openDatabase();
         medicine = db.getMedicationDetails(id);
       } catch (Exception e) {
         // Не удалось загрузить данные препарата
         Log.e(AppConstants.logTag, String.format("GetMedication(%d)", id), e);
       }

       db.close();
       return medicine;
     }
}
