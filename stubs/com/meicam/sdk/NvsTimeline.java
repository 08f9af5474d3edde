// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// a timeline in memory, times in microseconds. Its length is the longest video track (the longest
// audio track when no video track holds a clip); captions and fx do not change it. Captions and
// timeline fx are kept in the order they were added.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the timeline as plain Java lists in memory and renders nothing: adding or removing a
 * caption or timeline fx only posts an invalidate to the attached live window, if there is one.
 * The constructor rounds the width down to a multiple of 4 and the height down to a multiple of 2,
 * so 1082x1921 becomes 1080x1920. The first/next and remove walks find items with indexOf, so an
 * item that is not in this timeline gives null.
 */
public class NvsTimeline {
    final NvsVideoResolution videoRes = new NvsVideoResolution();
    final NvsRational fps;
    final NvsAudioResolution audioRes;
    final List<NvsVideoTrack> videoTracks = new ArrayList<>();
    final List<NvsAudioTrack> audioTracks = new ArrayList<>();
    final List<NvsTimelineCaption> captions = new ArrayList<>();
    final List<NvsTimelineVideoFx> videoFxs = new ArrayList<>();
    long position;
    NvsLiveWindow window;

    NvsTimeline(NvsVideoResolution res, NvsRational fps, NvsAudioResolution audioRes) {
        videoRes.imageWidth = res.imageWidth / 4 * 4;
        videoRes.imageHeight = res.imageHeight / 2 * 2;
        videoRes.imagePAR = res.imagePAR;
        this.fps = fps;
        this.audioRes = audioRes;
    }

    void redraw() {
        if (window != null) window.postInvalidate();
    }

    public long getDuration() {
        long d = 0;
        for (NvsVideoTrack t : videoTracks) d = Math.max(d, t.getDuration());
        if (d == 0) for (NvsAudioTrack t : audioTracks) d = Math.max(d, t.getDuration());
        return d;
    }

    public NvsVideoResolution getVideoRes() {
        return videoRes;
    }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack t = new NvsVideoTrack(this);
        videoTracks.add(t);
        return t;
    }

    public NvsAudioTrack appendAudioTrack() {
        NvsAudioTrack t = new NvsAudioTrack(this);
        audioTracks.add(t);
        return t;
    }

    public boolean removeAudioTrack(int index) {
        if (index < 0 || index >= audioTracks.size()) return false;
        audioTracks.remove(index);
        return true;
    }

    public NvsVideoTrack getVideoTrackByIndex(int index) {
        return index >= 0 && index < videoTracks.size() ? videoTracks.get(index) : null;
    }

    public int videoTrackCount() {
        return videoTracks.size();
    }

    public NvsTimelineCaption addCaption(String text, long inPoint, long duration, String captionStylePackageId) {
        NvsTimelineCaption c = new NvsTimelineCaption(text, inPoint, duration, false);
        if (captionStylePackageId != null) c.applyCaptionStyle(captionStylePackageId);
        captions.add(c);
        redraw();
        return c;
    }

    public NvsTimelineCaption addModularCaption(String text, long inPoint, long duration) {
        NvsTimelineCaption c = new NvsTimelineCaption(text, inPoint, duration, true);
        captions.add(c);
        redraw();
        return c;
    }

    /** Unlinks the caption and returns the one after it, or null. */
    public NvsTimelineCaption removeCaption(NvsTimelineCaption caption) {
        int i = captions.indexOf(caption);
        if (i < 0) return null;
        captions.remove(i);
        redraw();
        return i < captions.size() ? captions.get(i) : null;
    }

    public NvsTimelineCaption getFirstCaption() {
        return captions.isEmpty() ? null : captions.get(0);
    }

    public NvsTimelineCaption getNextCaption(NvsTimelineCaption caption) {
        int i = captions.indexOf(caption);
        return i >= 0 && i + 1 < captions.size() ? captions.get(i + 1) : null;
    }

    /** The captions showing at the position: in point <= position < out point. */
    public List<NvsTimelineCaption> getCaptionsByTimelinePosition(long position) {
        List<NvsTimelineCaption> list = new ArrayList<>();
        for (NvsTimelineCaption c : captions) if (c.inPoint <= position && position < c.outPoint) list.add(c);
        return list;
    }

    public NvsTimelineVideoFx getFirstTimelineVideoFx() {
        return videoFxs.isEmpty() ? null : videoFxs.get(0);
    }

    public NvsTimelineVideoFx getNextTimelineVideoFx(NvsTimelineVideoFx fx) {
        int i = videoFxs.indexOf(fx);
        return i >= 0 && i + 1 < videoFxs.size() ? videoFxs.get(i + 1) : null;
    }

    public NvsTimelineVideoFx addBuiltinTimelineVideoFx(long inPoint, long duration, String fxName) {
        return addFx(inPoint, duration, fxName, NvsTimelineVideoFx.TIMELINE_VIDEO_FX_TYPE_BUILTIN);
    }

    public NvsTimelineVideoFx addPackagedTimelineVideoFx(long inPoint, long duration, String packageId) {
        return addFx(inPoint, duration, packageId, NvsTimelineVideoFx.TIMELINE_VIDEO_FX_TYPE_PACKAGE);
    }

    private NvsTimelineVideoFx addFx(long inPoint, long duration, String id, int type) {
        if (id == null || id.isEmpty() || duration <= 0) return null;
        NvsTimelineVideoFx fx = new NvsTimelineVideoFx(type, id, inPoint, inPoint + duration);
        videoFxs.add(fx);
        redraw();
        return fx;
    }

    /** Unlinks the fx and returns the one after it, or null. */
    public NvsTimelineVideoFx removeTimelineVideoFx(NvsTimelineVideoFx fx) {
        int i = videoFxs.indexOf(fx);
        if (i < 0) return null;
        videoFxs.remove(i);
        redraw();
        return i < videoFxs.size() ? videoFxs.get(i) : null;
    }
}
