package unnamed;

import android.os.Bundle;

/**
 * Stands in for the ad SDK's app helpers.
 */
public class AppUtils {

    /**
     * Whether the Unity player class is on the class path.
     */
    public static boolean isUnity() {
        try {
            Class.forName("com.unity3d.player.UnityPlayer");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The network name trimmed; null stays null.
     */
    public static String sanitize(String network) {
        return network == null ? null : network.trim();
    }

    /**
     * The default show options for InterstitialController.show: none set.
     */
    public static Bundle getDefaults() {
        return new Bundle();
    }
}
