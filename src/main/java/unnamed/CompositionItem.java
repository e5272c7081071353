/*
 * Holds one composition entry as a string id and a name; getCompositions fills both, but only the
 * name has a getter.
 */
package unnamed;

public class CompositionItem {

    private String compositionName;
    private String compositionId;

    public void setCompositionId(String compositionId) {
        this.compositionId = compositionId;
    }

    public String getCompositionName() {
        return compositionName;
    }

    public void setCompositionName(String compositionName) {
        this.compositionName = compositionName;
    }
}
