/*
 * Appends input and then one character to the builder, and returns the builder's whole contents.
 */
package util.hash;

public abstract class StringAppender {
    public static String appendChar(StringBuilder builder, String input, char appendedChar) {
        return builder.append(input).append(appendedChar).toString();
    }
}
