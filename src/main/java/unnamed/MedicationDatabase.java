/*
 * Serves a medication reference from a SQLite file that ships zipped as a raw resource. The
 * constructor picks the external cache dir as the location, ensureDatabaseCopied unpacks the
 * archive there once, and openDatabase opens that copy read-write into the shared database field.
 * Every query method reads that field, so the queries work only after openDatabase and until
 * close. Searches and lists are built as SQL strings: user text goes through sqlEscapeString
 * inside LIKE patterns, while ids, limits and offsets are joined in as numbers. Details, linked
 * actions, compositions and codes are read by medication id, and the history and favorites tables
 * are read and written here too.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.Telrafen.MedSisterFree.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipInputStream;

public class MedicationDatabase extends SQLiteOpenHelper {

    /**
     * Static, so shared by every instance; the constructor replaces it with the external cache dir
     * path whenever a context and that dir exist. The copy is made and opened there.
     */
    private static String databasePath = "/data/data/com.Telrafen.MedSister/databases/";
    /**
     * Database file name.
     */
    private static String databaseName = "medications.db";

    /**
     * Null until openDatabase runs; every query method calls it directly, so calling one earlier
     * throws NullPointerException.
     */
    private SQLiteDatabase database;
    private final Context context;

    /**
     * addToHistory prunes only when the row count is above this value, deleting ids below the
     * newest id minus this value.
     */
    private static int maxHistorySize = 100;

    /**
     * Version 1 is passed to the helper, but the queries never use the helper's own database; they
     * use the file that openDatabase opens at databasePath.
     */
    public MedicationDatabase(Context context) {
        super(context, databaseName, null, 1);
        this.context = context;

        // With a null context, or when getExternalCacheDir returns null (shared storage
        // unavailable), databasePath keeps the value left by the last instance, or its initial
        // value.
        if(context != null) {
            File cacheDir = this.context.getExternalCacheDir();
            if (cacheDir != null) {
                databasePath = cacheDir.getPath();
            }
        }
    }

    /**
     * Left empty: the schema comes from the copied file, not from the helper.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty: a new version number passed to the helper would change nothing in the copied
     * file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Copies only when the file is absent. An existing file is kept as it is, even if the bundled
     * archive has changed since.
     */
    public void ensureDatabaseCopied() throws IOException {
        final boolean doCopy;
        File cacheDir = new File(databasePath);
        cacheDir.mkdirs();
        File databaseFile = new File(cacheDir, databaseName);
        // createNewFile runs first, so a failed copy leaves a file behind; the catch below removes
        // it. An IOException from mkdirs' path or createNewFile itself escapes as a checked
        // IOException, not as an Error.
        if (!databaseFile.exists()) {
            databaseFile.createNewFile();
            doCopy = true;
        } else {
            doCopy = false;
        }
        if (doCopy) {
            try {
                copyFromArchive();
            } catch (IOException ex) {
                // A partial file would be taken as the database at the next start.
                databaseFile.delete();
                // Error is unchecked, so callers that handle only IOException do not see a failed
                // copy.
                throw new Error("Error copying database", ex);
            }
        }
    }

    /**
     * Unpacks the raw zip resource into databasePath/databaseName, overwriting whatever is there.
     */
    private void copyFromArchive() throws IOException {
        InputStream zipStream = context.getResources().openRawResource(R.raw.medications);
        File databaseFile = new File(databasePath, databaseName);
        OutputStream output = new FileOutputStream(databaseFile.getAbsolutePath());
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(zipStream));
        try {
            // Every entry's bytes are appended to the same output file, so the file is a database
            // only when the archive holds a single entry.
            while (zis.getNextEntry() != null) {
                byte[] buffer = new byte[1024];
                int count;
                // read returns -1 at the end of the current entry; getNextEntry then moves on to
                // the next entry or returns null when none is left.
                while ((count = zis.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
            }
        } finally {
            // The zip stream is closed before the output is flushed and closed, and the raw
            // resource stream is closed last.
            zis.close();
            output.flush();
            output.close();
            zipStream.close();
        }
    }

    /**
     * No CREATE_IF_NECESSARY flag is passed, so the file must already exist; ensureDatabaseCopied
     * has to run first. Each call replaces the field with a new connection without closing the old
     * one.
     */
    public SQLiteDatabase openDatabase() throws SQLException {
        File cacheDir = new File(databasePath);
        File databaseFile = new File(cacheDir, databaseName);
        database = SQLiteDatabase.openDatabase(databaseFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        return database;
    }

    /**
     * Closes the connection from openDatabase as well as the helper's own, since super.close knows
     * only the latter.
     */
    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    /**
     * Returns up to 10 distinct trade names, shortest first, whose name4search contains the
     * lowercased text. Only trade names with at least one medication whose mnnid is above 1 are
     * listed. query must not be null.
     */
    public List<SuggestionItem> searchTradeNames(String query) {

        List<SuggestionItem> list = new ArrayList<SuggestionItem>();

        // DISTINCT keeps one row per trade name when several medications share it. sqlEscapeString
        // quotes the pattern, but a % or _ inside the typed text still acts as a LIKE wildcard.
        String selectQuery = "SELECT DISTINCT t._id, t.name from tradenames  t INNER JOIN medications m ON m.tradenameid=t._id and m.mnnid>1 " +
                "  WHERE name4search like " + DatabaseUtils.sqlEscapeString("%" + query.toLowerCase(Locale.getDefault()) + "%") + " ORDER BY length(name) asc LIMIT 10";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                list.add(new SuggestionItem(cursor.getInt(0), cursor.getString(1)));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    /**
     * Lists medications, narrowing them by the kind named in search4table and by id. Any
     * search4table other than tradenames, mnn, mkb, history, favorites, farm_group_atx or analogs
     * adds no narrowing and lists all medications.
     */
    private List<SearchResult> queryMedications(int returnLimit, int returnOffset, String search4table, String querySearch, int id) {
        List<SearchResult> list = new ArrayList<SearchResult>();

        // An analogs request for trade name id -1 returns an empty list without querying.
        if( "analogs".equals(search4table) && (-1 == id) ) {
            return list;
        }

        String selectQuery;
        if( "tradenames".equals(search4table)) {
            // The trade name filter sits in the ON clause of the inner join, which filters the
            // same way a WHERE would and leaves the text search below free to start with WHERE.
            selectQuery = "SELECT m._id as _id, t.name, fg.name, c.name, f._id as favoriteid FROM medications m INNER JOIN tradenames t ON t._id = m.tradenameid  and t._id="+String.valueOf(id)+" ";
        }
        else {
            selectQuery = "SELECT m._id as _id, t.name, fg.name, c.name, f._id as favoriteid FROM medications m INNER JOIN tradenames t ON t._id = m.tradenameid ";
        }
        selectQuery += "INNER JOIN form_drugs fg on fg._id=m.formdrugid INNER JOIN countrys c on c._id=m.countryid ";
            // The mnn and mkb filters are also placed in ON clauses for the same reason; for mkb,
            // a medication linked to the code twice would appear twice.
            if("mnn".equals(search4table)) {
                selectQuery += "INNER JOIN mnn ON mnn._id = m.mnnid ";
                selectQuery += " and mnn._id="+String.valueOf(id)+" ";
            }
            if("mkb".equals(search4table)) {
                selectQuery += "INNER JOIN farm_medlek2mkb fm on fm.medicationid=m._id ";
                selectQuery += " and fm.mkbid="+String.valueOf(id)+" ";
            }

        if("history".equals(search4table)) {
            selectQuery += "INNER JOIN history h on h.medicationid=m._id ";
        }

        // With favorites, only favorited medications remain; in every other case the outer join
        // keeps all rows, and favoriteid (column 4) comes back as null for medications that are
        // not favorites.
        if("favorites".equals(search4table)) {
            selectQuery += "INNER JOIN favorites f on f.medicationid=m._id ";
        }
        else {
            selectQuery += "LEFT OUTER JOIN favorites f on f.medicationid=m._id ";
        }

        // For example, "Asp" is lowercased to "asp" and matched as '%asp%' against the trade name,
        // form and country search columns. Analogs skip this step because they append their own
        // WHERE below, and two WHEREs would be invalid SQL.
        if( null != querySearch && !querySearch.isEmpty() && !"analogs".equals(search4table)) {
            selectQuery += " WHERE (t.name4search like "+ DatabaseUtils.sqlEscapeString("%"+querySearch.toLowerCase(Locale.getDefault())+"%");
            selectQuery += "    OR fg.name4search like "+ DatabaseUtils.sqlEscapeString("%"+querySearch.toLowerCase(Locale.getDefault())+"%");
            selectQuery += "    OR c.name4search like "+ DatabaseUtils.sqlEscapeString("%"+querySearch.toLowerCase(Locale.getDefault())+"%")+ ")";
        }
        // Joins with AND when the text search above already opened a WHERE, and with WHERE
        // otherwise.
        if( "farm_group_atx".equals(search4table) ) {
            if (null != querySearch && !querySearch.isEmpty()) {
                selectQuery += " AND ";
            } else {
                selectQuery += " WHERE ";
            }
            selectQuery += " m.farmgroupatxid=" + String.valueOf(id) + " ";
        }

        // Picks every medication whose mnnid matches one used by the given trade name's
        // medications; the mnnid>1 test drops ids 0 and 1 and anything lower. This WHERE follows
        // the joins directly, since the text search was skipped for analogs.
        if( "analogs".equals(search4table)) {
            selectQuery += "WHERE mnnid>1 and mnnid in(" +
                    "    SELECT mnnid " +
                    "       FROM medications m " +
                    "            INNER JOIN tradenames t ON t._id = m.tradenameid  and t._id="+String.valueOf(id)+")";

        }

        // History lists newest first by history row id; every other kind sorts alphabetically by
        // trade name search text.
        if ("history".equals(search4table)) {
            selectQuery += " ORDER BY h._id desc ";
        }
        else {
            selectQuery += " ORDER BY t.name4search ";
        }

        // Paging: for example, a limit of 20 with an offset of 40 returns rows 41 to 60 of the
        // ordered result.
        selectQuery += " LIMIT " + returnLimit + " OFFSET " + returnOffset;

        Cursor cursor = database.rawQuery(selectQuery, null);


        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Analog rows ignore querySearch, so their name, form and country are passed
                // through without highlighting.
                if("analogs".equals(search4table)) {
                    list.add(new SearchResult(true, cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                                    cursor.getString(4)));
                }
                else {
                    // Columns 1 to 3 go through highlightMatches with the search text; column 4,
                    // the favorite row id, is passed as text.
                    list.add(new SearchResult(true, cursor.getInt(0), SearchResult.highlightMatches(cursor.getString(1), querySearch),
                            SearchResult.highlightMatches(cursor.getString(2), querySearch), SearchResult.highlightMatches(cursor.getString(3), querySearch),
                                    cursor.getString(4)));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    /**
     * Lists the rows of the table named by search4table itself. The name is joined into the SQL as
     * it is, so it must be a table that has _id and name columns (mkb uses code and name instead).
     */
    private List<SearchResult> queryList(int returnLimit, int returnOffset, String search4table, String querySearch) {
        List<SearchResult> list = new ArrayList<SearchResult>();

        String selectQuery;
        // mkb rows get a combined label, code then " - " then name, so code K and name N read "K -
        // N".
        if("mkb".equals(search4table)) {
            selectQuery= "SELECT _id, "+" (code || \" - \" || name ) as name FROM ";
        }
        else {
            selectQuery= "SELECT _id, "+"name FROM ";
        }
        // Without search text no WHERE is added, so every row is listed apart from the _id filter
        // below.
        selectQuery+= search4table;

        if( null != querySearch && !querySearch.isEmpty()) {
            // The search column defaults to name4search; mnn matches its plain name and
            // medications uses tradenames.name.
            String search4name = "name4search";
            if ("mnn".equals(search4table)) {
                search4name = "name";
            } else if ("medications".equals(search4table)) {
                search4name = "tradenames.name";
            }
            // mkb matches either its namesearch or its code column; history and favorites match
            // their own tradename or countryname columns.
            if("mkb".equals(search4table)) {
                selectQuery+=" WHERE  namesearch like "+ DatabaseUtils.sqlEscapeString("%"+querySearch.toLowerCase(Locale.getDefault())+"%");
                selectQuery+=" OR code like "+ DatabaseUtils.sqlEscapeString("%"+querySearch.toLowerCase(Locale.getDefault())+"%");
            }
            else if("history".equals(search4table)) {
                selectQuery+=" WHERE  tradename like "+ DatabaseUtils.sqlEscapeString("%"+querySearch.toLowerCase(Locale.getDefault())+"%");
                selectQuery+=" OR countryname like "+ DatabaseUtils.sqlEscapeString("%"+querySearch.toLowerCase(Locale.getDefault())+"%");
            }
            else if("favorites".equals(search4table)) {
                //TRADE NAME
                selectQuery+=" WHERE  tradename like "+ DatabaseUtils.sqlEscapeString("%"+querySearch.toLowerCase(Locale.getDefault())+"%");
                selectQuery+=" OR countryname like "+ DatabaseUtils.sqlEscapeString("%"+querySearch.toLowerCase(Locale.getDefault())+"%");
            }
            else{
                selectQuery+=" WHERE " + search4name + " like "+ DatabaseUtils.sqlEscapeString("%"+querySearch.toLowerCase(Locale.getDefault())+"%");
            }
        }

        // mnn and farm_group_atx drop rows with _id 1 or lower. Their text search is a single
        // LIKE, so appending AND needs no parentheses.
        if("mnn".equals(search4table) || "farm_group_atx".equals(search4table)) {
            if( null != querySearch && !querySearch.isEmpty()) {
                selectQuery+=" AND ";
            }
            else {
                selectQuery+=" WHERE ";
            }
            selectQuery+="  _id>1";
        }

        // Rows come back in the table's own order, since no ORDER BY is added.
        selectQuery+= " LIMIT " + returnLimit + " OFFSET " + returnOffset;

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // List rows carry only the id and the highlighted label; the other three fields
                // are null.
                list.add(new SearchResult(false, cursor.getInt(0), SearchResult.highlightMatches(cursor.getString(1), querySearch), null, null, null));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    /** Returns at most returnLimit items, starting at returnOffset, from the table search4table matching querySearch;
     * an id of 0 lists the table itself, any other id lists the medications linked to it.
     * */
    public List<SearchResult> queryItems(int returnLimit, int returnOffset, String search4table, String querySearch, int id) {
        // An id of 0 never reaches queryMedications, so the analogs case with id 0 goes to
        // queryList instead.
        if( 0 == id) {
            return queryList(returnLimit, returnOffset, search4table, querySearch);
        }
        else {
            return queryMedications(returnLimit, returnOffset, search4table, querySearch, id);
        }
    }

    /** Gets details (returns) about concrete item id
     * */
    public MedicineDetails getMedicationDetails(int id) {

        // When no medication has this id, this empty object is returned, with no id set.
        MedicineDetails details = new MedicineDetails();

        // The setters read columns by position, so this select list must keep its order. For
        // example, index 1 is mnn.name, passed to setMnn, and index 26 is tradenames._id,
        // passed to setTradenameId.
        String selectQuery = "SELECT " +
                "tradenames.name, " +
                "mnn.name, " +
                "company.name, " +
                "countrys.name ," +
                "description.name, " +
                "dopinfo.name, " +
                "dosage_form.name, " +
                "dosing_regimen.name, " +
                "farm_group.name," +
                "farm_group_atx.name, " +
                "farmakinetika.name, " +
                "farmdynamics.name, " +
                "form_drugs.name , " +
                "form_drugs_short.name, " +
                "interaction.name, " +
                "medical_indications.name, " +
                "otpuskizaptek.name, " +
                "pharmarticle.name, " +
                "shelf_life.name, " +
                "side_effects.name, " +
                "special_instructions.name," +
                "storage_conditions.name, " +
                "type_drugs.name, " +
                "contraindications.name, " +
                "tradenames.name_latin, " +
                "tradenames.name4search, " +
                "tradenames._id "+
                "FROM medications m " +
                "INNER JOIN tradenames ON tradenames._id = m.tradenameid " +
                "LEFT OUTER JOIN mnn ON mnn._id = m.mnnid " +
                "LEFT OUTER JOIN company ON company._id = m.companyid " +
                "LEFT OUTER JOIN countrys ON countrys._id = m.countryid " +
                "LEFT OUTER JOIN description ON description._id = m.descriptionid " +
                "LEFT OUTER JOIN dopinfo ON dopinfo._id = m.dopinfoid " +
                "LEFT OUTER JOIN dosage_form ON dosage_form._id = m.dosageformid " +
                "LEFT OUTER JOIN dosing_regimen ON dosing_regimen._id = m.dosingregimenid " +
                "LEFT OUTER JOIN farm_group ON farm_group._id = m.farmgroupid " +
                "LEFT OUTER JOIN farm_group_atx ON farm_group_atx._id = m.farmgroupatxid " +
                "LEFT OUTER JOIN farmakinetika ON farmakinetika._id = m.farmakinetikaid " +
                "LEFT OUTER JOIN farmdynamics ON farmdynamics._id = m.farmdynamicid " +
                "LEFT OUTER JOIN form_drugs ON form_drugs._id = m.formdrugid " +
                "LEFT OUTER JOIN form_drugs_short ON form_drugs_short._id = m.formdrugsshortid " +
                "LEFT OUTER JOIN interaction ON interaction._id = m.interactionid " +
                "LEFT OUTER JOIN medical_indications ON medical_indications._id = m.medicalindicationid " +
                "LEFT OUTER JOIN otpuskizaptek ON otpuskizaptek._id = m.otpuskizaptekid " +
                "LEFT OUTER JOIN pharmarticle ON pharmarticle._id = m.pharmarticleid " +
                "LEFT OUTER JOIN shelf_life ON shelf_life._id = m.shelflifeid " +
                "LEFT OUTER JOIN side_effects ON side_effects._id = m.sideeffectid " +
                "LEFT OUTER JOIN special_instructions ON special_instructions._id = m.specialinstructionid " +
                "LEFT OUTER JOIN storage_conditions ON storage_conditions._id = m.storageconditionid " +
                "LEFT OUTER JOIN type_drugs ON type_drugs._id = m.typedrugid " +
                "LEFT OUTER JOIN contraindications ON contraindications._id = m.contraindicationid "+
                "WHERE m._id="+id;
        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Each matching row builds a fresh object, so if several rows matched, only the last
            // one is returned.
            do {
                details = new MedicineDetails();
                details.setId(id);
                details.setName(cursor.getString(0));
                details.setMnn(cursor.getString(1));
                details.setCompany(cursor.getString(2));
                details.setCountry(cursor.getString(3));
                details.setDescription(cursor.getString(4));
                details.setDopInfo(cursor.getString(5));
                details.setDosageForm(cursor.getString(6));
                details.setDosingRegimen(cursor.getString(7));
                details.setPharmGroup(cursor.getString(8));
                details.setPharmGroupAtx(cursor.getString(9));
                details.setPharmKinetics(cursor.getString(10));
                details.setPharmDynamics(cursor.getString(11));
                details.setDrugForm(cursor.getString(12));
                details.setDrugFormShort(cursor.getString(13));
                details.setInteraction(cursor.getString(14));
                details.setIndications(cursor.getString(15));
                details.setDispensing(cursor.getString(16));
                details.setPharmArticle(cursor.getString(17));
                details.setShelfLife(cursor.getString(18));
                details.setSideEffects(cursor.getString(19));
                details.setSpecialInstructions(cursor.getString(20));
                details.setStorageConditions(cursor.getString(21));
                details.setDrugType(cursor.getString(22));
                details.setContraindications(cursor.getString(23));
                details.setNameLatin(cursor.getString(24));
                details.setNameForSearch(cursor.getString(25));
                details.setTradenameId(cursor.getInt(26));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return details;
    }

    /**
     * Reads the actions linked to one medication through the farm_medlek2action table, in the
     * order the database returns them.
     */
    public List<FarmAction> getFarmActions(int id) {
        List<FarmAction> list = new ArrayList<>();

        String selectQuery =  "SELECT farm_action._id, farm_action.name FROM farm_medlek2action m INNER JOIN farm_action ON farm_action._id=m.farmactionid WHERE m.medicationid="+id;
        Cursor cursor = database.rawQuery(selectQuery, null);

        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                FarmAction farmAction = new FarmAction();
                // The numeric id is read as a string, matching the String field in FarmAction.
                farmAction.setFarmActionId(cursor.getString(0));
                farmAction.setFarmActionName(cursor.getString(1));
                list.add(farmAction);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    /**
     * Returns an empty string when the full detail join can read its newest row, the fixed message
     * when it returns no row, or a newline and the exception message when the SQL fails, for
     * instance because a table or column is missing.
     */
    public String checkDatabase() {

        // Stays in place only when the query runs but yields no row.
        String messageText = "Не удалось прочитать данные из таблицы.";

        String selectQuery = "SELECT tradenames.name, mnn.name, company.name, countrys.name ,description.name, dopinfo.name, dosage_form.name, dosing_regimen.name, farm_group.name,farm_group_atx.name, farmakinetika.name, farmdynamics.name, form_drugs.name , form_drugs_short.name, interaction.name, medical_indications.name, otpuskizaptek.name, pharmarticle.name, shelf_life.name, side_effects.name, special_instructions.name,storage_conditions.name, type_drugs.name, contraindications.name, tradenames.name_latin, tradenames.name4search FROM medications m INNER JOIN tradenames ON tradenames._id = m.tradenameid LEFT OUTER JOIN mnn ON mnn._id = m.mnnid LEFT OUTER JOIN company ON company._id = m.companyid LEFT OUTER JOIN countrys ON countrys._id = m.countryid LEFT OUTER JOIN description ON description._id = m.descriptionid LEFT OUTER JOIN dopinfo ON dopinfo._id = m.dopinfoid LEFT OUTER JOIN dosage_form ON dosage_form._id = m.dosageformid LEFT OUTER JOIN dosing_regimen ON dosing_regimen._id = m.dosingregimenid LEFT OUTER JOIN farm_group ON farm_group._id = m.farmgroupid LEFT OUTER JOIN farm_group_atx ON farm_group_atx._id = m.farmgroupatxid LEFT OUTER JOIN farmakinetika ON farmakinetika._id = m.farmakinetikaid LEFT OUTER JOIN farmdynamics ON farmdynamics._id = m.farmdynamicid LEFT OUTER JOIN form_drugs ON form_drugs._id = m.formdrugid LEFT OUTER JOIN form_drugs_short ON form_drugs_short._id = m.formdrugsshortid LEFT OUTER JOIN interaction ON interaction._id = m.interactionid LEFT OUTER JOIN medical_indications ON medical_indications._id = m.medicalindicationid LEFT OUTER JOIN otpuskizaptek ON otpuskizaptek._id = m.otpuskizaptekid LEFT OUTER JOIN pharmarticle ON pharmarticle._id = m.pharmarticleid LEFT OUTER JOIN shelf_life ON shelf_life._id = m.shelflifeid LEFT OUTER JOIN side_effects ON side_effects._id = m.sideeffectid LEFT OUTER JOIN special_instructions ON special_instructions._id = m.specialinstructionid LEFT OUTER JOIN storage_conditions ON storage_conditions._id = m.storageconditionid LEFT OUTER JOIN type_drugs ON type_drugs._id = m.typedrugid LEFT OUTER JOIN contraindications ON contraindications._id = m.contraindicationid ORDER BY m._id DESC LIMIT 1 ";

        try {
            Cursor cur = database.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cur.moveToFirst()) {
                // Any row read is enough; its values are not checked.
                do {
                    messageText = "";
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
            // The exception text replaces the default message instead of adding to it.
            messageText = "\n Причина: " + e.getLocalizedMessage();
        }

        return messageText;
    }

    /**
     * Reads the compositions linked to one medication through farm_medlek2composition; the ids
     * come back as strings.
     */
    public List<CompositionItem> getCompositions(int id) {
        List<CompositionItem> list = new ArrayList<>();

        String query =  "SELECT composition._id, composition.name FROM farm_medlek2composition m INNER JOIN composition ON composition._id=m.compositionid WHERE m.medicationid="+id;
        Cursor cursor = database.rawQuery(query, null);

        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                CompositionItem composition = new CompositionItem();
                composition.setCompositionId(cursor.getString(0));
                composition.setCompositionName(cursor.getString(1));
                list.add(composition);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    /**
     * Columns map by position to id, parentId, name, groupId, code and info. Rows sort by code as
     * text.
     */
    public List<Reference> getMkbCodes(int id) {
        List<Reference> list = new ArrayList<>();

        // The medication id is joined in as a number, and ORDER BY on the code column gives the
        // text order stated above.
        String query =  "SELECT mkb._id, mkb.parentid, mkb.name, mkb.groupid, mkb.code, mkb.info FROM farm_medlek2mkb m INNER JOIN mkb ON mkb._id=m.mkbid WHERE m.medicationid="+id+ " ORDER BY mkb.code";
        Cursor cursor = database.rawQuery(query, null);

        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                Reference reference = new Reference();
                reference.setId(cursor.getString(0));
                reference.setParentId(cursor.getString(1));
                reference.setName(cursor.getString(2));
                reference.setGroupId(cursor.getString(3));
                reference.setCode(cursor.getString(4));
                reference.setInfo(cursor.getString(5));
                list.add(reference);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    /**
     * Returns the five newest history rows by _id. Only the row id and the medication id are read;
     * the other selected columns are ignored.
     */
    public List<HistoryItem> getRecentHistory() {
        List<HistoryItem> list = new ArrayList<>();

        String query =  "SELECT _id, medicationid, tradename, tradenamelatin, countryname FROM history ORDER BY _id DESC LIMIT 5 OFFSET 0";

        Cursor cursor = database.rawQuery(query, null);

        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                HistoryItem historyItem = new HistoryItem();
                // Integer.parseInt throws NumberFormatException for a null or non-numeric value,
                // so a row without a medicationid stops the whole read.
                historyItem.setHistoryId(Integer.parseInt(cursor.getString(0)));
                historyItem.setMedicationId(Integer.parseInt(cursor.getString(1)));
                list.add(historyItem);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    /**
     * Prunes old rows first, then appends the medication unless it is already the newest entry.
     */
    public void addToHistory(HistoryItem historyItem) {
        // COUNT is never null, but MAX is null on an empty table; the null checks below then keep
        // both values at 0.
        String countQuery =  "SELECT COUNT(_id), MAX(_id) FROM history";
        Cursor cursor = database.rawQuery(countQuery, null);
        int historyCount = 0;
        int maxId = 0;
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                if(null != cursor.getString(0)) {
                    historyCount = Integer.parseInt(cursor.getString(0));
                }
                if(null !=  cursor.getString(1)) {
                    maxId = Integer.parseInt(cursor.getString(1));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        // For example, rows with ids 1 to 102 give count 102 and max 102, so rows below id 2 go
        // and 101 remain. The insert below then adds one more row, so a history with gapless ids
        // settles at 102 rows.
        if(historyCount > maxHistorySize) {
            // remove entries older than (maxId - maxHistorySize)
            database.execSQL("DELETE FROM history WHERE _id<"+(maxId-maxHistorySize));
        }

        // Compares only with the newest row: opening the same medication twice in a row records it
        // once, while A, B, A records three rows.
        String lastHistoryItemQuery =  "SELECT medicationid from history ORDER BY _id Desc LIMIT 1";
        cursor = database.rawQuery(lastHistoryItemQuery, null);
        // An empty history has no newest row, so the else branch inserts the first entry.
        if ((cursor != null) && (cursor.moveToFirst())) {
            if(cursor.getInt(0) !=  historyItem.getMedicationId()) {
                ContentValues values = new ContentValues();
                values.put("medicationid", historyItem.getMedicationId());
                database.insert("history", null, values);
            }
        }
        else {
            // Only medicationid is written; the other history columns get whatever defaults the
            // table defines.
            ContentValues values = new ContentValues();
            values.put("medicationid", historyItem.getMedicationId());
            database.insert("history", null, values);
        }
        cursor.close();
    }

    /**
     * Returns true when the medication was added to favorites and false when it was removed.
     */
    public boolean toggleFavorite(int medicationId) {
        String query =  "SELECT _id FROM favorites WHERE medicationid = " + String.valueOf(medicationId);
        // Stays -1 when the medication has no favorite row; the loop keeps the _id of the last row
        // found.
        int favoriteId = -1;
        Cursor cursor = database.rawQuery(query, null);
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                favoriteId = Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Only that one row is deleted, so a medication listed twice stays a favorite after one
        // toggle.
        if (favoriteId > -1) {
            removeFavorite(favoriteId);
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("medicationid", medicationId);
        database.insert("favorites", null, values);
        return true;
    }

    /**
     * Deletes by favorite row id, not by medication id.
     */
    void removeFavorite(int favoriteId) {
        database.execSQL("DELETE FROM favorites WHERE _id=" + favoriteId);
    }

    public List<Favorite> getFavorites() {
        List<Favorite> list = new ArrayList<>();

        // Without ORDER BY, which five rows are returned depends on the order SQLite reads the
        // table.
        String query =  "SELECT _id, medicationid FROM favorites LIMIT 5";
        Cursor cursor = database.rawQuery(query, null);

        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                Favorite favorite = new Favorite();
                favorite.setFavoriteId(Integer.parseInt(cursor.getString(0)));
                favorite.setMedicationId(Integer.parseInt(cursor.getString(1)));
                list.add(favorite);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

}
