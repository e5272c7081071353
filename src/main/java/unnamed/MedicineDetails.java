package unnamed;

/**
 * Holds one medicine's details. Every String getter returns "" instead of null, so callers can
 * test isEmpty() or concatenate without null checks. Setters store whatever they get, null
 * included, so a field can be null while its getter returns "".
 */
public class MedicineDetails {
    /**
     * id and count are primitives and read as 0 until set, so 0 cannot be told apart from an unset
     * value.
     */
    int id;
    int count;
    String name;
    String genericName;
    String dosage;
    String form;
    String strength;
    String route;
    String brand;
    String indication;
    String sideEffects;
    String warnings;
    String interactions;
    String storage;
    String pregnancy;
    String usage;
    String imageUrl;
    String leaflet;
    String price;
    String note;
    String manufacturer;
    String barcode;
    String category;
    String synonym;
    String unit;
    String source;
    String url;
    String updated;

    public int getId() {
         return id;
    }

    public void setId(int value) {
         id = value;
    }

    public int getCount() {
         return count;
    }

    public void setCount(int value) {
         count = value;
    }

    public String getName() {
         // An unset name and an empty one both read as "".
         return name == null? "" : name;
    }

    public void setName(String value) {
         name = value;
    }

    public String getDosage() {
         return dosage == null? "" : dosage;
    }

    public void setDosage(String value) {
         dosage = value;
    }

    public String getForm() {
         return form == null? "" : form;
    }

    public void setForm(String value) {
         form = value;
    }

    public String getStrength() {
         return strength == null? "" : strength;
    }

    public void setStrength(String value) {
         strength = value;
    }

    public String getRoute() {
         return route == null? "" : route;
    }

    public void setRoute(String value) {
         route = value;
    }

    public String getIndication() {
         return indication == null? "" : indication;
    }

    public void setIndication(String value) {
         indication = value;
    }

    public String getSideEffects() {
         return sideEffects == null? "" : sideEffects;
    }

    public void setSideEffects(String value) {
         sideEffects = value;
    }

    public String getWarnings() {
         return warnings == null? "" : warnings;
    }

    public void setWarnings(String value) {
         warnings = value;
    }

    public String getInteractions() {
         return interactions == null? "" : interactions;
    }

    public void setInteractions(String value) {
         interactions = value;
    }

    public String getStorage() {
         return storage == null? "" : storage;
    }

    public void setStorage(String value) {
         storage = value;
    }

    public String getPregnancy() {
         return pregnancy == null? "" : pregnancy;
    }

    public void setPregnancy(String value) {
         pregnancy = value;
    }

    public String getUsage() {
         return usage == null? "" : usage;
    }

    public void setUsage(String value) {
         usage = value;
    }

    public String getImageUrl() {
         return imageUrl == null? "" : imageUrl;
    }

    public void setImageUrl(String value) {
         imageUrl = value;
    }

    /**
     * Price is kept as text; nothing here parses or checks it.
     */
    public String getPrice() {
         return price == null? "" : price;
    }

    public void setPrice(String value) {
         price = value;
    }

    public String getManufacturer() {
         return manufacturer == null? "" : manufacturer;
    }

    public void setManufacturer(String value) {
         manufacturer = value;
    }

    public String getCategory() {
         return category == null? "" : category;
    }

    public void setCategory(String value) {
         category = value;
    }

    public String getUnit() {
         return unit == null? "" : unit;
    }

    public void setUnit(String value) {
         unit = value;
    }


    public String getBrand() {
         return brand == null? "" : brand;
    }

    public void setBrand(String value) {
         brand = value;
    }

    public void setGenericName(String value) {
         genericName = value;
    }

    public void setLeaflet(String value) {
         leaflet = value;
    }

    public void setBarcode(String value) {
         barcode = value;
    }

    public void setSynonym(String value) {
         synonym= value;
    }

    public void setSource(String value) {
         source= value;
    }

    public void setUrl(String value) {
         url = value;
    }

    public String getUrl() {
         return url == null? "" : url;
    }
    public void setUpdated(String value) {
         updated= value;
    }

    /**
     * updated is stored as text, not a parsed date, so any format passes through unchanged.
     */
    public String getUpdated() {
         return updated == null? "" : updated;
    }

    public void setNote(String value) {
         note = value;
    }

    public String getSynonym() {
         return synonym == null? "" : synonym;
    }

    /**
     * Barcode is text, so leading zeros are kept.
     */
    public String getBarcode() {
         return barcode == null? "" : barcode;
    }

    public String getSource() {
         return source == null? "" : source;
    }
}
