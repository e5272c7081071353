package unnamed;

/**
 * Stands in for the ad SDK's entry point; there is no ad server, so the config is empty.
 */
public class AdSdk {

    private static proto.AdConfigProto.AdConfig config;

    public static synchronized void ensureInitialized() {
        if (config == null) {
            config = new proto.AdConfigProto.AdConfig();
        }
    }

    public static synchronized proto.AdConfigProto.AdConfig getConfig() {
        return config;
    }
}
