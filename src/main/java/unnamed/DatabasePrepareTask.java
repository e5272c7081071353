/*
 * Prepares the medication database off the main thread and reports back to the FirstPrepare screen
 * that started it. The background step copies the database into place, then opens a fresh
 * connection to run checkDatabase. The main-thread step treats an empty result as success and any
 * other text as an error, so a non-empty check result is also shown through showError.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.Telrafen.MedSister.Activity.FirstPrepare;

public class DatabasePrepareTask extends AsyncTask<Void, Void, String> {

    Context context;

    @Override
    protected String doInBackground(Void... progress) {
        return doLoad(progress);
    }

    @Override
    protected void onPostExecute(String s) {
        showResult(s);
    }

    public DatabasePrepareTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String doLoad(Void... values) {
        return prepareDatabase();
    }

    protected void showResult(String res) {
        // The context must be a FirstPrepare, or this cast throws.
        if (res.length() == 0)
            ((FirstPrepare) context).onUnpackFinished();
        else {
            ((FirstPrepare) context).showError(res);
        }
    }

    /**
     * Подготавливает базу данных; возвращает результат проверки БД или текст ошибки
     */
    public String prepareDatabase() {
        MedicationDatabase db = new MedicationDatabase(context);
        String res = "";
        try {
            db.ensureDatabaseCopied();
            db.close();
            res += readDatabaseInfo();
        } catch (Exception e) {
            // Falling back to toString keeps the result non-empty when an exception has no
            // message, so it still counts as a failure.
            res = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        db.close();
        return res;
    }

    public String readDatabaseInfo() {
        MedicationDatabase db = new MedicationDatabase(context);
        String res;
        try {
            db.openDatabase();
            res = db.checkDatabase();
        } finally {
            db.close();
        }

        return res;
    }
}
