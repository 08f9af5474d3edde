/*
 * Treats the value as seconds and formats it as mm:ss, dropping whole hours, e.g. 3725 gives 125
 * seconds past the hour, so "02:05".
 */
package app.callback2;

import android.text.TextUtils;

public abstract class TimeFormatter {
    public static String formatDuration(long currentDuration) {
        // Hours are discarded, so 3600 and 0 both give "00:00".
        long secondsInHour = currentDuration % (long)3600;
        long minute = secondsInHour / (long)60;
        long second = secondsInHour % (long)60;
        String minuteStr = String.valueOf(minute);
        // Pads to two digits on the left, so a minute of 2 becomes "02"; values with two digits
        // pass unchanged.
        if (!TextUtils.isEmpty(minuteStr) && minuteStr.length() < 2) {
            StringBuilder zero = new StringBuilder();

            for(int i = 0; i < 2 - minuteStr.length(); ++i) {
                zero.append('0');
            }

            minuteStr = zero + minuteStr;
        }

        String secondStr = String.valueOf(second);
        if (!TextUtils.isEmpty(secondStr) && secondStr.length() < 2) {
            StringBuilder zero = new StringBuilder();

            for(int i = 0; i < 2 - secondStr.length(); ++i) {
                zero.append('0');
            }

            secondStr = zero + secondStr;
        }

        return minuteStr + ":" + secondStr;
    }
}
