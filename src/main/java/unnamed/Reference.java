package unnamed;

/**
 * Unlike MedicineDetails, the getters return stored values as they are, so an unset url or summary
 * reads as null, not "".
 */
public class Reference {

    private String title;
    private String url;
    private String description;
    private String author;
    private String summary;
    private String date;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDate(String d) {
        date = d;
    }
}
