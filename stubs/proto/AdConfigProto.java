package proto;

/**
 * Stands in for the ad SDK's configuration message; it holds nothing, as no ad server sends one.
 */
public final class AdConfigProto {

    public static final class AdConfig {
    }
}
