/*
 * Sets up a video clip's property effect as its background, following a caption style's mode:
 * solid colour, image file or blur. After that it resets the effect's scale, translation and
 * rotation.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import app.watermark.CaptionStyle;

import com.meicam.sdk.NvsColor;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.cynevel.lib.utils.LogUtil;

import java.util.ArrayList;

public abstract class ClipBackgroundUtils {

    public final static int DEFAULT_VALUE = 0;

    static {
        new ArrayList<>();
    }

    //添加画面背景
    public static void applyBackground(NvsVideoClip videoClip, CaptionStyle style) {
        // Mode 0 is solid colour, 1 is image and 2 is blur. Any other value sets no background
        // parameter, but the transform below is still reset.
        int checkedId = style.mode;

        videoClip.enablePropertyVideoFx(true);
        NvsVideoFx bgFx = videoClip.getPropertyVideoFx();
        // Without a property effect nothing is set, including the transform reset.
        if (bgFx == null) {
            LogUtil.i("TimelineUtil", "bgFx is null");
            return;
        }
        if (checkedId == 0) {
            bgFx.setMenuVal("Background Mode", "Color Solid");
            // Clears any image path left by an earlier image-mode call.
            bgFx.setStringVal("Background Image", "");
            bgFx.setColorVal("Background Color", ColorStringConverter.convert(style.color));
        } else if (checkedId == 1) {
            if (!TextUtils.isEmpty(style.imagePath)) {
                bgFx.setMenuVal("Background Mode", "Image File");
                bgFx.setStringVal("Background Image", style.imagePath);
            } else {
                bgFx.setMenuVal("Background Mode", "Color Solid");
                bgFx.setColorVal("Background Color", new NvsColor(0, 0, 0, 0));
            }
        } else if (checkedId == 2) {
            bgFx.setMenuVal("Background Mode", "Blur");
            bgFx.setBooleanVal("Background Blur New Mode Enable", true);
            Log.d("TimelineUtil", "backGroundInfo.getValue()=" + style.blurRadius);
            bgFx.setFloatVal("Background Blur Radius", style.blurRadius);
        }

        // Scale 1, translation 0 and rotation 0 put the effect back to an untransformed state for
        // every mode.
        bgFx.setFloatVal("Scale X", 1);
        bgFx.setFloatVal("Scale Y", 1);
        bgFx.setFloatVal("Trans X", 0);
        bgFx.setFloatVal("Trans Y", 0);
        bgFx.setFloatVal("Rotation", 0);
    }
}
