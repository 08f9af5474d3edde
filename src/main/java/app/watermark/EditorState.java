/*
 * Keeps one shared set of editing lists holding untyped objects: clips, dubbing, effects,
 * stickers, captions and timeline data.
 */
package app.watermark;

import com.meicam.sdk.NvsVideoResolution;

import java.util.ArrayList;

/**
 * 编辑数据管理
 */
public final class EditorState {
    /**
     * 视频轨道列表
     */
    public final ArrayList<Object> clips = new ArrayList<>();

    /**
     * 配音轨道
     */
    public ArrayList<Object> extraList = new ArrayList<>();

    /**
     * 滤镜轨道
     */
    public final ArrayList<Object> effects = new ArrayList<>();

    /**
     * Null until some code assigns it.
     */
    public Placeholder placeholder;

    /**
     * 花字轨道
     */
    public final ArrayList<Object> stickers = new ArrayList<>();

    /**
     * 字幕轨道
     */
    public final ArrayList<Object> captions = new ArrayList<>();

    /**
     * 时间线数据
     */
    public final ArrayList<Object> timelineData = new ArrayList<>();

    public EditorState() {
        new NvsVideoResolution();
    }


    /**
     * Creates the instance on the first call, with empty lists, and returns that same object
     * afterwards. extraList can be replaced; the other lists are final.
     */
    public static EditorState getInstance() {
        if (null == instance) {
            synchronized (EditorState.class) {
                if (null == instance) {
                    instance = new EditorState();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so assigning it swaps every list at once for later getInstance callers.
     */
    public static EditorState instance;

}
