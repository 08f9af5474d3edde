/*
 * Converts between dp, pixels and design units, where 375 design units span the full screen width.
 * Also copies an NvsCaption's text and z value into a CaptionData2. Several short-named methods
 * only delegate to dpToPx or getScreenWidth.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.watermark.CaptionData2;

import com.meicam.sdk.NvsCaption;
import com.meicam.sdk.NvsClipCaption;
import com.meicam.sdk.NvsTimelineCaption;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public abstract class DisplayUtil {

    // 图片地址匹配规则在类加载时编译
    static {
        Pattern.compile("https?://img\\.alicdn\\.com.*\\.jpg");
        Pattern.compile(".*img\\.alicdn\\.com.*\\d+x\\d+.*\\.jpg");
    }

    public DisplayUtil() {
    }

    /**
     * 获取当前屏幕宽度
     */
    public static int getScreenWidth(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager, the width falls back to 375 design units. For example, at
        // density 2 designToDp gives (int)(187.5+0.5)=188, and designToPx gives
        // (int)(376+0.5)=376.
        if (wm == null) {
            return designToPx(ctx, 375);
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 设计像素转换为像素
     */
    public static int designToPx(Context ctx, float designDimension) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Scales dp by density and adds 0.5 before truncating. On a 1080 px screen at density 3, a
        // value of 375 gives 360 dp and then 1080 px.
        return (int) ((designToDp(ctx, designDimension) * density) + 0.5f);
    }

    /**
     * 屏幕总尺寸设计像素(Designsize)转dp
     */
    public static float designToDp(Context ctx, float designDimension) {
        int dp;

        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // This fallback treats the design value as pixels and rounds it to whole dp.
            float scale = ctx.getResources().getDisplayMetrics().density;
            dp = (int) ((designDimension / scale) + 0.5f);
        } else {
            // 设计像素总尺寸
            int DESIGNWIDTH = 375;

            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // dp总尺寸
            float scale = ctx.getResources().getDisplayMetrics().density;
            // The screen width in dp is rounded to a whole number. 1080 px at density 3 gives 360.
            int dpWidth = (int) ((dm.widthPixels / scale) + 0.5f);

            // 当前尺寸
            float dpNow = 1.0f * designDimension / DESIGNWIDTH * dpWidth;

            // Rounds half-up to two decimals. On a 360 dp screen, 10 design units become
            // 10/375*360 = 9.6.
            return new BigDecimal(dpNow).setScale(2, RoundingMode.HALF_UP).floatValue();
        }
        return dp;
    }



    /**
     * Returns null for a null caption. Only the text and z value are copied; timeValues and items
     * stay empty.
     */
    public static CaptionData2 toCaptionData(NvsCaption caption) {
        if (caption == null) {
            return null;
        }

        if (caption instanceof NvsTimelineCaption) {
            NvsTimelineCaption timelineCaption = (NvsTimelineCaption) caption;
            timelineCaption.getInPoint();
            timelineCaption.getOutPoint();
        } else if (caption instanceof NvsClipCaption) {
            NvsClipCaption clipCaption = (NvsClipCaption) caption;
            clipCaption.getInPoint();
            clipCaption.getOutPoint();
        }

        CaptionData2 data = new CaptionData2();
        data.text = caption.getText();
        // The float z value is truncated toward zero.
        data.zValue = (int) caption.getZValue();

        return data;
    }

    public static CaptionData2 saveCaptionData(NvsCaption caption) {
        return toCaptionData(caption);
    }

    /**
     * dp 转像素，四舍五入
     */
    public static int dpToPx(Context ctx, float dp) {
        // Adding 0.5 before truncating rounds positive results, so 1.5 dp at density 3 gives 5 px.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context ctx, float dp) {
        return dpToPx(ctx, dp);
    }

    public static int dp(Context ctx, float dp) {
        return dpToPx(ctx, dp);
    }

    public static int dpToPxF(Context ctx, float dp) {
        return dpToPx(ctx, dp);
    }

    public static int screenWidth(Context ctx) {
        return getScreenWidth(ctx);
    }

    /**
     * 弹窗最大宽度：屏幕宽度的 80%
     */
    public static int popupMaxWidth(Context ctx) {
        // The result is truncated, so a 1080 px screen gives 864.
        return (int) (getScreenWidth(ctx) * 0.8f);
    }
}
