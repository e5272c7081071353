package unnamed;

/**
 * A StateListener is notified when an object's state changes.
 */
public interface StateListener {
    /**
     * Called when the state has changed.
     *
     * @param loaded the new state.
     */
    void onStateChanged(boolean loaded);

    /**
     * Implementers must provide both methods. onOpened carries no state value.
     */
    void onOpened();
}
