/*
 * Defines four ad sizes, each paired with a fixed int exposed as value.
 */
package unnamed;

/**
 * Ad sizes.
 */
public interface AdSize2 {

    enum Size {
        NONE(0),

        SMALL(2),

        MEDIUM(4),

        LARGE(8);

        public final int value;

        private Size(int value) {
            this.value = value;
        }
    }
}
