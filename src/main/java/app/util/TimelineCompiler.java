/*
 * Exports a timeline to a video file through NvsStreamingContext and builds timestamped mp4 paths
 * under DCIM/Camera. compile stops the context, replaces its compile settings, then starts
 * compiling, with or without a custom output height.
 */
package app.util;

import android.os.Environment;
import android.util.Log;

import app.watermark.ConfigHolder;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;

import java.io.File;
import java.util.Hashtable;

public abstract class TimelineCompiler {
    /**
     * 时间线编辑，生成文件
     */
    public static void compile(NvsStreamingContext streamingContext, NvsTimeline timeline, String filePath, long quality) {
        NvsVideoResolution videoEditRes = timeline.getVideoRes();
        // The height is computed before the guard below, so timeline must be non-null, and
        // filePath must be non-null for isEmpty.
        int resultHeight = EditorUtils.INSTANCE.computeOutputHeight(videoEditRes.imageWidth, videoEditRes.imageHeight);
        Log.d("lpf", "resultHeight=" + resultHeight);
        // A null context or empty path returns without compiling and without stopping the context.
        if (null == streamingContext || filePath.isEmpty()) {
            return;
        }

        // Stopping first stops any ongoing work on the context before it is reconfigured.
        streamingContext.stop();
        // Clears earlier settings so none carry into this compile.
        streamingContext.setCompileConfigurations(null);

        ConfigHolder.getInstance().getClass();
        Hashtable<String, Object> hashtable = new Hashtable<>();
        boolean supportHEVCEncode = false;
        ConfigHolder.getInstance().getClass();
        ConfigHolder.getInstance().getClass();
        Log.d("ParameterSetting", "compile supportHEVC:" + supportHEVCEncode);

        // hashtable is empty, so the only setting passed is "use operating rate" set to false.
        Hashtable<String, Object> compileConfigs = new Hashtable<>();
        compileConfigs.putAll(hashtable);

        ConfigHolder.getInstance().getClass();
        compileConfigs.put("use operating rate", false);
        streamingContext.setCompileConfigurations(compileConfigs);
        // -1 means no custom height. The two branches differ only in the height call and the flags
        // argument.
        if (resultHeight != -1) {
            // The custom height is set ahead of compileTimeline so this compile uses it.
            streamingContext.setCustomCompileVideoHeight(resultHeight);
            streamingContext.compileTimeline(timeline, 0, quality, filePath, 256, 2, 10272);
        } else {
            streamingContext.compileTimeline(timeline, 0, quality, filePath, 256, 2, 8224);
        }
    }

    /**
     * 导出文件路径：相机目录下以当前时间命名的 mp4
     * @return 导出文件路径，目录不可用时为 null
     */
    public static String createOutputPath() {
        String dir = getExportDirectory();
        // Returns null when the directory is unavailable. Names come from the current
        // milliseconds, so two calls in the same millisecond give the same path.
        return dir == null ? null : dir + File.separator + System.currentTimeMillis() + ".mp4";
    }

    /**
     * 获取相机导出路径
     * @return 相机导出路径
     */
    public static String getExportDirectory(){
        // Resolved under external storage; the directory is created only when it does not exist.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        String savePath;
        // A null result here tells createOutputPath not to build a file name.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("OoooO.OooOOO0", "Failed to create file dir path--->DCIM/Camera");
            savePath = null;
        } else {
            savePath = dir.getAbsolutePath();
        }
        if (savePath != null) {
            System.currentTimeMillis();
            return savePath;
        }else {
            return null;
        }
    }
}
