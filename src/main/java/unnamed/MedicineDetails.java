/*
 * Holds the text fields of one medication record, filled through setters and read by display code.
 * Most string getters turn an unset or null field into an empty string, so callers can show them
 * without null checks, but an empty value and a missing one then look the same. Setters store the
 * value as given, null included. nameLatin, drugFormShort and nameForSearch have setters but no
 * getter and are reachable only through the package-private field.
 */
package unnamed;

public class MedicineDetails {
    /**
     * id and tradenameId are primitives and read as 0 until set, so 0 cannot be told apart from
     * an unset value.
     */
    int id;
    int tradenameId;
    /**
     * String fields start as null until a setter runs; the getters hide that null.
     */
    String name;
    String nameLatin;
    String mnn;
    String company;
    String country;
    String description;
    String contraindications;
    String dopInfo;
    String dosageForm;
    String dosingRegimen;
    String pharmGroup;
    String pharmGroupAtx;
    String pharmKinetics;
    String pharmDynamics;
    String drugForm;
    String drugFormShort;
    String interaction;
    String nameForSearch;
    String indications;
    /**
     * dispensing, shelfLife and specialInstructions have their getters at the end of the class,
     * apart from their setters.
     */
    String dispensing;
    String pharmArticle;
    String shelfLife;
    String sideEffects;
    String specialInstructions;
    String storageConditions;
    String drugType;

    public int getId() {
         return id;
    }

    /**
     * Accepts any int without checks, including 0 and negative values.
     */
    public void setId(int value) {
         id = value;
    }

    public int getTradenameId() {
         return tradenameId;
    }

    public void setTradenameId(int value) {
         tradenameId = value;
    }

    /**
     * Example: before any setName call or after setName(null) this returns ""; after setName("X")
     * it returns "X".
     */
    public String getName() {
         return name == null? "" : name;
    }

    /**
     * The string is kept as passed, without trimming.
     */
    public void setName(String value) {
         name = value;
    }

    public String getMnn() {
         return mnn == null? "" : mnn;
    }

    public void setMnn(String value) {
         mnn = value;
    }

    public String getCompany() {
         return company == null? "" : company;
    }

    public void setCompany(String value) {
         company = value;
    }

    public String getCountry() {
         return country == null? "" : country;
    }

    public void setCountry(String value) {
         country = value;
    }

    public String getDescription() {
         return description == null? "" : description;
    }

    public void setDescription(String value) {
         description = value;
    }

    public String getDopInfo() {
         return dopInfo == null? "" : dopInfo;
    }

    public void setDopInfo(String value) {
         dopInfo = value;
    }

    public String getDosageForm() {
         return dosageForm == null? "" : dosageForm;
    }

    public void setDosageForm(String value) {
         dosageForm = value;
    }

    public String getDosingRegimen() {
         return dosingRegimen == null? "" : dosingRegimen;
    }

    public void setDosingRegimen(String value) {
         dosingRegimen = value;
    }

    public String getPharmGroup() {
         return pharmGroup == null? "" : pharmGroup;
    }

    public void setPharmGroup(String value) {
         pharmGroup = value;
    }

    public String getPharmGroupAtx() {
         return pharmGroupAtx == null? "" : pharmGroupAtx;
    }

    public void setPharmGroupAtx(String value) {
         pharmGroupAtx = value;
    }

    public String getPharmKinetics() {
         return pharmKinetics == null? "" : pharmKinetics;
    }

    public void setPharmKinetics(String value) {
         pharmKinetics = value;
    }

    public String getPharmDynamics() {
         return pharmDynamics == null? "" : pharmDynamics;
    }

    public void setPharmDynamics(String value) {
         pharmDynamics = value;
    }

    public String getDrugForm() {
         return drugForm == null? "" : drugForm;
    }

    public void setDrugForm(String value) {
         drugForm = value;
    }

    public String getInteraction() {
         return interaction == null? "" : interaction;
    }

    public void setInteraction(String value) {
         interaction = value;
    }

    public String getIndications() {
         return indications == null? "" : indications;
    }

    public void setIndications(String value) {
         indications = value;
    }

    public String getPharmArticle() {
         return pharmArticle == null? "" : pharmArticle;
    }

    public void setPharmArticle(String value) {
         pharmArticle = value;
    }

    public String getSideEffects() {
         return sideEffects == null? "" : sideEffects;
    }

    public void setSideEffects(String value) {
         sideEffects = value;
    }


    public String getContraindications() {
         return contraindications == null? "" : contraindications;
    }

    public void setContraindications(String value) {
         contraindications = value;
    }

    /**
     * Only writes nameLatin; no method here reads it back.
     */
    public void setNameLatin(String value) {
         nameLatin = value;
    }

    /**
     * drugFormShort is kept apart from drugForm, and only drugForm has a getter.
     */
    public void setDrugFormShort(String value) {
         drugFormShort = value;
    }

    public void setDispensing(String value) {
         dispensing = value;
    }

    /**
     * getShelfLife, further down, reads this value with the same null-to-empty rule.
     */
    public void setShelfLife(String value) {
         shelfLife= value;
    }

    public void setSpecialInstructions(String value) {
         specialInstructions= value;
    }

    public void setStorageConditions(String value) {
         storageConditions = value;
    }

    /**
     * Returns "" when setStorageConditions was never called or was called with null.
     */
    public String getStorageConditions() {
         return storageConditions == null? "" : storageConditions;
    }
    public void setDrugType(String value) {
         drugType= value;
    }

    public String getDrugType() {
         return drugType == null? "" : drugType;
    }

    /**
     * nameForSearch has no getter; other code in the package can read the field directly.
     */
    public void setNameForSearch(String value) {
         nameForSearch = value;
    }

    public String getShelfLife() {
         return shelfLife == null? "" : shelfLife;
    }

    public String getDispensing() {
         return dispensing == null? "" : dispensing;
    }

    public String getSpecialInstructions() {
         return specialInstructions == null? "" : specialInstructions;
    }
}
