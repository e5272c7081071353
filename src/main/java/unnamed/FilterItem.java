package unnamed;

/**
 * One drawer entry: a name and subtitle, the list filter it opens, an icon and its light variant
 * (shown by the dark theme), or a section title. itemId is set only through the six-argument
 * constructor or setItemId.
 */
public class FilterItem {

    private String name;
    private String subText;
    private String filter;
    private int iconResId;
    private int iconLightResId;
    private String sectionTitle;
    private int itemId;
    private boolean checked;

    public FilterItem(String name, String subText, String filter, int iconResId, int iconLightResId){
        this.name = name;
        this.subText = subText;
        this.filter = filter;
        this.iconResId = iconResId;
        this.iconLightResId = iconLightResId;
    }

    /**
     * itemId comes before iconResId here, unlike the five-argument form; swapping the arguments
     * mixes up the values silently.
     */
    public FilterItem(String name, String subText, String filter, int itemId, int iconResId, int iconLightResId){
        this.name = name;
        this.subText = subText;
        this.filter = filter;
        this.iconResId = iconResId;
        this.iconLightResId = iconLightResId;
        this.itemId = itemId;
    }

    /**
     * Only sectionTitle and filter are set; name and subText stay null, and both icons stay 0.
     */
    public FilterItem(String sectionTitle, String filter){
        this(null,null,filter,0,0);
        this.sectionTitle = sectionTitle;
    }

    public String getName() {
        return name;
    }

    public String getSubText() {
        return subText;
    }

    public String getFilter() { return filter; }

    public int getItemId(){
        return this.itemId;
    }

    public void setItemId(int itemId){
        this.itemId = itemId;
    }

    public int getIconResId(){
        return iconResId;
    }

    public int getIconLightResId(){
        return iconLightResId;
    }

    public String getSectionTitle(){
        return sectionTitle;
    }

    public boolean isChecked(){ return checked; }

}
