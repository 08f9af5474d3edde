/*
 * One hash-combining step, (value + baseHash) * multiplier, where int overflow wraps around
 * silently.
 */
package util.hash;

public abstract class IntHasher {
    public static int hashInt(int num, int baseHash, int multiplier) {
        return (Integer.hashCode(num) + baseHash) * multiplier;
    }
}
