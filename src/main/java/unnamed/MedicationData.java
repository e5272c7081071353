package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A new instance always has three empty, non-null lists. The public fields can be replaced by the
 * loaders afterwards.
 */
public class MedicationData {
    public List<CompositionItem> entries;
    public List<FarmAction> warnings;
    public List<Reference> references;
    
    public MedicationData() {
        entries = new ArrayList<CompositionItem>();
        warnings = new ArrayList<FarmAction>();
        references = new ArrayList<Reference>();
    }
}
