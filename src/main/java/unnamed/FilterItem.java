package unnamed;

/**
 * One entry for filtering by name, trade name, country, mnn or form. position is set only through
 * the six-argument constructor or setPosition.
 */
public class FilterItem {

    private String name;
    private String tradename;
    private String countryName;
    private int mnnId;
    private int formId;
    private String extra;
    private int position;
    private boolean checked;

    public FilterItem(String name, String tradename, String countryName, int mnnId, int formId){
        this.name = name;
        this.tradename = tradename;
        this.countryName = countryName;
        this.mnnId = mnnId;
        this.formId = formId;
    }

    /**
     * position comes before mnnId here, unlike the five-argument form; swapping the arguments
     * mixes up the values silently.
     */
    public FilterItem(String name, String tradename, String countryName, int position, int mnnId, int formId){
        this.name = name;
        this.tradename = tradename;
        this.countryName = countryName;
        this.mnnId = mnnId;
        this.formId = formId;
        this.position = position;
    }

    /**
     * Only extra and country are set; name and tradename stay null, and mnnId and formId stay 0.
     */
    public FilterItem(String extra, String countryName){
        this(null,null,countryName,0,0);
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public String getTradename() {
        return tradename;
    }

    public String getCountryName() { return countryName; }

    public int getPosition(){
        return this.position;
    }

    public void setPosition(int position){
        this.position = position;
    }

    public int getMnnId(){
        return mnnId;
    }

    public int getFormId(){
        return formId;
    }

    public String getExtra(){
        return extra;
    }

    public boolean isChecked(){ return checked; }

}
