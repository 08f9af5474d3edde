/*
 * Checks by reflection that every static int field in the nested classes of the class named R in
 * each listed package resolves, through the app's compiled resources, to a resource whose type and
 * entry name match the nested class and the field. Each styleable int array must also equal the
 * array of the same name in this package's own R. Mismatches are collected so that one failure
 * lists them all, and the count pins the number of ids checked at 2618.
 */
package com.syvavan.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hand-written R classes must agree with the table aapt compiles from src/main/res. */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {
  private static final String[] PACKAGES = {"com.syvavan.clip.module", "com.syvavan.libcore", "com.syvavan.live",
      "com.syvavan.photoedit", "com.syvavan.film", "com.syvavan.imageloader", "com.cynevel.ffmpeg_kit",
      "com.syvavan.lib.download", "com.example.installplugin"};

  @Test
  public void everyHandWrittenIdNamesItsOwnResource() throws Exception {
    Resources res = RuntimeEnvironment.getApplication().getResources();
    List<String> wrong = new ArrayList<>();
    int checked = 0;
    for (String pkg : PACKAGES) {
      for (Class<?> type : Class.forName(pkg + ".R").getDeclaredClasses()) {
        String typeName = type.getSimpleName();
        for (Field f : type.getDeclaredFields()) {
          if (!Modifier.isStatic(f.getModifiers())) continue;
          if (typeName.equals("styleable")) {
            // attr ids inside the arrays carry the swapped type byte; the compiled table orders them the same way
            if (f.getType() == int[].class) {
              assertArrayEquals(pkg + " styleable " + f.getName(), (int[]) f.get(null),
                  (int[]) R.styleable.class.getField(f.getName()).get(null));
            }
            // Styleable fields, whether arrays or plain ints, are neither looked up as ids nor
            // counted.
            continue;
          }
          int id = f.getInt(null);
          String actual;
          try {
            // Entry names keep dots where field names have underscores, so a style entry Theme.App
            // is compared as style/Theme_App. An id that resolves to nothing becomes "<missing>".
            actual = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_');
          } catch (Resources.NotFoundException e) {
            actual = "<missing>";
          }
          if (!actual.equals(typeName + "/" + f.getName())) {
            // The line gives the package, the expected type/name, the id in hex and what it
            // actually resolved to.
            wrong.add(String.format("%s %s/%s 0x%08x -> %s", pkg, typeName, f.getName(), id, actual));
          }
          checked++;
        }
      }
    }
    // Comparing against an empty list prints every mismatch in the failure message, not just the
    // first.
    assertEquals(new ArrayList<String>(), wrong);
    assertEquals(2618, checked);
  }
}
