package unnamed;

/**
 * Stands in for the ad SDK's lazy provider: asks the wrapped provider on the first get() only and
 * returns that same object afterwards.
 */
public class LazyProvider implements Provider {

    private Provider provider;
    private Object value;

    public LazyProvider(Provider provider) {
        this.provider = provider;
    }

    @Override
    public synchronized Object get() {
        if (provider != null) {
            value = provider.get();
            provider = null;
        }
        return value;
    }
}
