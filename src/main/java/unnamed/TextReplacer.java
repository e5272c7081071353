package unnamed;

/**
 * A module used for replacing a string inside of a different string.
 */
public interface TextReplacer {
    /**
     * Has a single abstract method, so an anonymous class or a lambda can implement it.
     */
    String replace(String text, String thisAd);
}
