/*
 * Reports whether a video file is 2160 pixels or more on its shorter side. The check runs only on
 * one device model and returns false everywhere else.
 */
package app.util;

import android.os.Build;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;

/**
 * 判断指定机型上的视频文件是否为4K及以上分辨率
 */
public abstract class HighResChecker {
    public static boolean isHighResolutionFile(String filePath) {
        if ("5061K_EEA".equals(Build.MODEL)) {
            NvsStreamingContext streamingContext = NvsStreamingContext.getInstance();
            NvsAVFileInfo fileInfo = streamingContext.getAVFileInfo(filePath);
            if (fileInfo != null && fileInfo.getAVFileType() == 0) {
                NvsSize size = fileInfo.getVideoStreamDimension(0);
                if (size != null) {
                    // Compares the shorter side with 2160, so 3840x2160 and 2160x3840 both match,
                    // while 1920x1080 does not. A square frame uses its width.
                    if (size.height >= size.width) {
                        if (size.width >= 2160) {
                            return true;
                        }
                    } else {
                        if (size.height >= 2160) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
