package app.scene;

import com.syvavan.clip.module.R;

/**
 * 转场资源
 */
public abstract class SceneAssets {

    /**
     * 转场，icon
     */
    public static final Integer[] sceneIcons = {
            R.mipmap.icon_scene_none,
            R.mipmap.icon_scene_1,
            R.mipmap.icon_scene_2,
            R.mipmap.icon_scene_3,
            R.mipmap.icon_scene_4,
            R.mipmap.icon_scene_5,
            R.mipmap.icon_scene_6,
            R.mipmap.icon_scene_7,
            R.mipmap.icon_scene_8,
            R.mipmap.icon_scene_9,
            R.mipmap.icon_scene_10,
            R.mipmap.icon_scene_11,
            R.mipmap.icon_scene_12,
    };

    /**
     * 转场，名称
     */
    public static final String[] sceneNames = {
            "无转场",
            "淡入淡出",
            "翻转",
            "层叠",
            "伸展进入",
            "卷页",
            "镜头炫光",
            "星形",
            "闪黑",
            "闪白",
            "右推拉",
            "上推拉",
            "斜推"
    };
}
