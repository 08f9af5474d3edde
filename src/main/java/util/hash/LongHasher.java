/*
 * The same combining step, using Long.hashCode, which XORs the value's high and low halves.
 */
package util.hash;

public abstract class LongHasher {
    public static int hashLong(long num, int baseHash, int multiplier) {
        return (Long.hashCode(num) + baseHash) * multiplier;
    }
}
