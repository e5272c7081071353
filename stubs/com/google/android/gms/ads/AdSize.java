package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's banner size (no ad SDK is served here): a named size only.
 */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize("SMART_BANNER");

    private final String name;

    private AdSize(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
