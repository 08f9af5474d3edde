/*
 * Formats a float with exactly two decimals, rounding toward negative infinity, e.g. 3.456f gives
 * "3.45".
 */
package app.callback2;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public abstract class FloatFormatter {
    public static String formatFloat(float num) {
        // Parsing the float's text avoids widening error: 0.7f widened is 0.6999999881 and FLOOR
        // would print "0.69", but its text "0.7" prints "0.70".
        double parseDouble = Double.parseDouble(String.valueOf(num));
        StringBuilder formatStr = new StringBuilder("0.");

        for(int i = 0; i < 2; ++i) {
            formatStr.append("0");
        }

        DecimalFormat df = new DecimalFormat(formatStr.toString());
        df.setMaximumFractionDigits(2);
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(parseDouble);
    }
}
