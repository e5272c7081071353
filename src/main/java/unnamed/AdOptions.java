package unnamed;

/**
 * Settings used by {@link InterstitialBuilder}.
 */
public class AdOptions {
    /**
     * Enum describing the possible types.
     */
    public enum Type {
        SMART,

        MORE_APPS,

        SINGLE_APP
    }

    /**
     * Enum describing which UI theme should be used.
     */
    public enum Theme {
        SMART,

        LIGHT,

        DARK
    }

    /**
     * Describes whether to show an interstitial ad full-screen or as a dialog.
     *
     * @see InterstitialBuilder#setDisplay
     */
    public enum Display {
        /**
         * The ad should be shown full-screen.
         */
        FULLSCREEN,

        /**
         * The ad should be shown as a dialog.
         */
        DIALOG
    }

    /**
     * volatile makes values set on one thread visible on others, such as the main-thread runnable
     * posted by InterstitialBuilder.load.
     */
    private volatile Type type = Type.SMART;
    private volatile Theme theme = Theme.SMART;
    /**
     * adId and listener start null. network also starts null unless the constructor presets it.
     */
    private volatile AdId adId;
    private volatile Display display = Display.FULLSCREEN;
    private volatile InterstitialListener listener;

    private volatile String network;

    public AdOptions() {
        // A preset network value is set only when AppUtils.isUnity() returns true.
        if (AppUtils.isUnity()) {
            network = "unity";
        }
    }

    public Type getType() {
        return type;
    }

    /**
     * Setters return this for chaining, except setAdId, which returns nothing.
     */
    public AdOptions setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public AdOptions setListener(InterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    public AdOptions setNetwork(String network) {
        // The stored value is the result of AppUtils.sanitize, not the raw argument.
        this.network = AppUtils.sanitize(network);
        return this;
    }

    public void setAdId(AdId adId) {
        this.adId = adId;
    }

    public Theme getTheme() {
        return theme;
    }

    public String getNetwork() {
        return network;
    }

    public InterstitialListener getListener() {
        return listener;
    }

    public Display getDisplay() {
        return display;
    }

    public AdId getAdId() {
        return adId;
    }
}
