/*
 * Restores a Java-serialized object stored as a Base64 string under the key paramter in the
 * default shared preferences. It returns null when nothing is stored or when decoding or
 * deserialization fails.
 */
package app.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

public abstract class PrefsObjectLoader {

    public static Object loadObject(Application context) {
        SharedPreferences sharePre = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            String reStr = sharePre.getString("paramter", "");
            // A missing key yields the empty default, which counts as nothing stored.
            if (reStr == null || reStr.equals("")) {
                return null;
            }
            byte[] buf = Base64.decode(reStr.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(buf);
            ObjectInputStream ois = new ObjectInputStream(bis);
            Object storedObject = ois.readObject();
            bis.close();
            ois.close();
            return storedObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
