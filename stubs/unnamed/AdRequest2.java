package unnamed;

/**
 * Stands in for the ad SDK's request: holds the options it is given.
 */
public class AdRequest2 {

    private final AdOptions options;

    public AdRequest2(AdOptions options) {
        this.options = options;
    }
}
