/*
 * Checks what DebugModeDialogListener stores and switches. Confirming sets isDebug to true,
 * records the open time and turns on LogUtil's debug flag. With the flag on, a log line is written
 * to a file under the external cache's log folder. Cancelling clears isDebug but leaves the stored
 * time alone. After that, later log calls no longer change the file.
 */
package app.clip.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynevel.lib.Global;
import com.cynevel.lib.utils.LogUtil;
import com.cynevel.lib.utils.SPUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugModeDialogListenerTest {
  @Before
  public void setUp() {
    // Global is set up with the Robolectric application before each test, since the test later
    // reads Global.getExternalCacheDir.
    Global.init(RuntimeEnvironment.getApplication(), false);
  }

  /** The debug dialog stores the flag and its start time, which NvModuleManager.setDebug reads back. */
  @Test
  public void confirmStoresFlagAndTimeAndKeepsLogsUntilCancel() throws Exception {
    // A fresh run starts with nothing stored, so both reads return their defaults.
    assertEquals(false, SPUtils.get("isDebug", false));
    assertEquals(0L, SPUtils.get("isOpenDebugTime", 0L));

    // The stored time must fall between this reading and the clock read after onConfirm, which
    // brackets the write.
    long before = System.currentTimeMillis();
    new DebugModeDialogListener().onConfirm("");
    long openTime = (Long) SPUtils.get("isOpenDebugTime", 0L);
    assertEquals(true, SPUtils.get("isDebug", false));
    assertTrue(openTime >= before && openTime <= System.currentTimeMillis());
    assertTrue(LogUtil.sIsDebug);

    LogUtil.i("Export", "compile started");
    // One log line should produce exactly one file; its text is kept so the file can be compared
    // after cancel.
    File logDir = new File(Global.getExternalCacheDir() + "log/");
    File[] logs = logDir.listFiles();
    assertEquals(1, logs.length);
    String kept = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
    assertTrue(kept.contains("I/Export: compile started"));

    new DebugModeDialogListener().onCancel();
    // The default here is true, so a passing check shows a stored false was read rather than a
    // missing key.
    assertEquals(false, SPUtils.get("isDebug", true));
    assertEquals(openTime, SPUtils.get("isOpenDebugTime", 0L));
    assertFalse(LogUtil.sIsDebug);
    // Logged after cancel, this line must leave the file unchanged, as the comparison below shows.
    LogUtil.e("Export", "after cancel");
    assertEquals(kept, new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8));
  }
}
