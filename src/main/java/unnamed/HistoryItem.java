/*
 * Holds one history row's id and medication id; addToHistory reads only getMedicationId, and
 * getRecentHistory sets both fields.
 */
package unnamed;

public class HistoryItem {
    int historyId;
    int medicationId;

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public int getMedicationId() {
        return medicationId;
    }

    public void setMedicationId(int medicationId) {
        this.medicationId = medicationId;
    }
}
