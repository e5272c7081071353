/*
 * Holds one favorites row: its row id and the medication it points to. getFavorites fills both,
 * but only medicationId can be read.
 */
package unnamed;

public class Favorite {
    private int medicationId;
    private int favoriteId;

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public int getMedicationId() {
        return medicationId;
    }

    public void setMedicationId(int medicationId) {
        this.medicationId = medicationId;
    }


}
