/*
 * Pairs a medication id with its name for one row of the search suggestions list.
 */
package unnamed;

public class SuggestionItem {

    private int id;
    private String name;

    public SuggestionItem(int medId, String medName) {
        id = medId;
        name = medName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
