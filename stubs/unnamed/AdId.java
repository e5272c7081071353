package unnamed;

/**
 * Stands in for the ad SDK's placement id.
 */
public class AdId {

    private final String name;
    private final boolean interstitial;

    public AdId(String name, boolean interstitial) {
        this.name = name;
        this.interstitial = interstitial;
    }

    public boolean isInterstitial() {
        return interstitial;
    }

    @Override
    public String toString() {
        return name;
    }
}
