/*
 * Writes two ints in order. A null secondInt throws NullPointerException when it is unboxed.
 */
package util.hash;

import android.os.Parcel;

public abstract class ParcelWriter {
    public static void writeIntPair(Parcel parcel, int firstInt, Integer secondInt) {
        parcel.writeInt(firstInt);
        parcel.writeInt(secondInt);
    }
}
