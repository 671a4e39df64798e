// Stand-in for the download library's argument checks.
package unnamed;

public final class Checks {
    private Checks() {
    }

    /** Returns value, or throws NullPointerException(message) when it is null. */
    public static <T> T notNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
