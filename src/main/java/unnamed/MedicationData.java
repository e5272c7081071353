/*
 * Groups the three lists shown for one medication; each starts empty, so a new instance has no
 * null list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MedicationData {
    public List<CompositionItem> compositions;
    public List<FarmAction> farmActions;
    public List<Reference> mkbCodes;
    
    public MedicationData() {
        compositions = new ArrayList<CompositionItem>();
        farmActions = new ArrayList<FarmAction>();
        mkbCodes = new ArrayList<Reference>();
    }
}
