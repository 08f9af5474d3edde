/*
 * A hash-combining step using the string's hashCode. A null input throws NullPointerException.
 */
package util.hash;

public abstract class StringHasher {
    public static int hashString(String input, int baseHash, int multiplier) {
        return (input.hashCode() + baseHash) * multiplier;
    }
}
