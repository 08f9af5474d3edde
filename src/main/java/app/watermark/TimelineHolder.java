/*
 * Static slots for one shared timeline and video track, null until assigned.
 */
package app.watermark;

import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoTrack;

/**
 * 时间线轨道管理器
 */
public abstract class TimelineHolder {
    public static NvsTimeline timeline;
    public static NvsVideoTrack videoTrack;
}
