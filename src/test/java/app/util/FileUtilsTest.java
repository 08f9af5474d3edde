/*
 * Writes a JSON string with non-ASCII text as UTF-8 into the cache dir and checks that
 * FileUtils.readText returns it unchanged. It also checks that readText returns null, rather than
 * throwing, for a path with no file.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
  @Test
  public void readsUtf8TextAndNullForMissingFile() throws Exception {
    File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.json");
    Files.write(f.toPath(), "{\"title\":\"字幕\"}".getBytes(StandardCharsets.UTF_8));
    assertEquals("{\"title\":\"字幕\"}", FileUtils.readText(f.getPath()));
    assertNull(FileUtils.readText(new File(f.getParent(), "none.json").getPath()));
  }
}
