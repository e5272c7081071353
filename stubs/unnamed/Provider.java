package unnamed;

/**
 * Stands in for the ad SDK's provider: get() returns the provided object.
 */
public interface Provider {
    Object get();
}
