/*
 * Robolectric test that builds one file in the external workspace directory and one in the
 * external cache, then asks FileProvider for content URIs under two authorities derived from the
 * package name.
 */
package com.syvavan.video;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import androidx.core.content.FileProvider;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Both authorities the code shares files through resolve to the manifest's FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
  @Test
  public void exportAndShareAuthoritiesGiveContentUris() {
    Context context = RuntimeEnvironment.getApplication();
    File video = new File(context.getExternalFilesDir("workspace"), "out.mp4");
    // getUriForFile throws when no configured path covers the file, so this call also checks the
    // provider's path setup.
    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", video);
    assertEquals("content", uri.getScheme());
    assertEquals("com.syvavan.video.fileprovider", uri.getAuthority());
    File image = new File(context.getExternalCacheDir(), "shared_image.png");
    // The shared image must resolve under the separate share authority.
    assertEquals("com.syvavan.video.file.path.share",
        FileProvider.getUriForFile(context, context.getPackageName() + ".file.path.share", image).getAuthority());
  }
}
