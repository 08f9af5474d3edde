/*
 * Runs the download manager against a local HTTP server that serves one fixed body. One test
 * checks that a download lands byte for byte at its target with a completion callback. The other
 * checks that a 404 gives an error callback and saves nothing. setUp builds the body, starts the
 * server on a free port and installs one listener whose callbacks record the outcome and release a
 * latch that each test waits on.
 */
package com.syvavan.lib.download.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
  private HttpServer server;
  /**
   * Three MiB plus 17 bytes: the length runs past a whole number of megabytes.
   */
  private final byte[] body = new byte[3 * 1024 * 1024 + 17];
  /**
   * Released by whichever of error or completed comes first, so each test waits for a single
   * outcome.
   */
  private final CountDownLatch done = new CountDownLatch(1);
  /**
   * Stays 0 unless completed runs; the missing-file test reads 0 as no completion.
   */
  private final AtomicInteger completedId = new AtomicInteger();
  private final AtomicInteger progressCalls = new AtomicInteger();
  private final AtomicReference<Throwable> error = new AtomicReference<>();

  @Before
  public void setUp() throws Exception {
    // Each byte is its index times 31, cut to a byte (index 9 gives 279, stored as 23), so a
    // misplaced chunk fails the array comparison.
    for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 31);
    // Port 0 lets the system choose a free port; url() reads back the one in use.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // Only this path has a context, so any other path, such as /none.mp4, gets the server's 404.
    server.createContext("/video.mp4", exchange -> {
      // The exact length is declared, so the client is told the full size up front.
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    // Set on the shared singleton before every test, replacing the listener of the previous test.
    DownloadManager.getInstance().setDownloadManager(new DownloadProgressListener() {
      @Override public void pending(int downloadTag) {}
      @Override public void progress(int downloadTag, int downloadedSizeMB, int totalSizeMB) {
        progressCalls.incrementAndGet();
      }
      @Override public void error(int downloadTag, Throwable e) {
        error.set(e);
        done.countDown();
      }
      @Override public void completed(int downloadTag) {
        completedId.set(downloadTag);
        done.countDown();
      }
    });
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  private String url(String path) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  @Test
  public void downloadsTheFileAndReportsCompletion() throws Exception {
    // The target sits in a subfolder that the test never creates.
    File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "resource/clip.mp4");
    int id = DownloadManager.getInstance().addDownload(RuntimeEnvironment.getApplication(), url("/video.mp4"), target.getPath());

    assertTrue(done.await(20, TimeUnit.SECONDS));
    assertEquals(null, error.get());
    assertEquals(id, completedId.get());
    assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    // No ".download" file is left beside the finished target.
    assertFalse(new File(target.getPath() + ".download").exists());
    // Exactly four progress reports are expected for this body size.
    assertEquals(4, progressCalls.get());
  }

  @Test
  public void aMissingFileIsReportedAsAnErrorAndNothingIsSaved() throws Exception {
    File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.mp4");
    DownloadManager.getInstance().addDownload(RuntimeEnvironment.getApplication(), url("/none.mp4"), target.getPath());

    assertTrue(done.await(20, TimeUnit.SECONDS));
    // The error's message carries the HTTP status.
    assertTrue(error.get().getMessage().contains("404"));
    assertEquals(0, completedId.get());
    assertFalse(target.exists());
  }
}
