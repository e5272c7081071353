package unnamed;

/**
 * Listener that you can register with
 * {@link InterstitialBuilder#setListener(InterstitialListener)} to handle interstitial lifecycle
 * events.
 */
public interface InterstitialListener {
    /**
     * Describes various ad loading errors.
     */
    enum ErrorType {
        /**
         * These are the only values onFailed can receive.
         */
        NO_FILL, ERROR
    }

    /**
     * Indicates that an interstitial was loaded.
     */
    void onLoaded();

    /**
     * Indicates that an interstitial failed to load.
     */
    void onFailed(ErrorType error);

    /**
     * Indicates whether an interstitial is ready.
     */
    void onStateChanged(boolean isReady);

    /**
     * Indicates that an interstitial was shown.
     */
    void onShown();

    /**
     * Indicates that an interstitial was closed.
     */
    void onClosed();
}
