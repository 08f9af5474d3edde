// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// what video and audio tracks share. Clips stay sorted by in point and never overlap: a clip
// placed over later ones, or one that grows, pushes the later clips back.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public abstract class NvsTrack {
    final NvsTimeline timeline;
    final List<NvsClip> clips = new ArrayList<>();
    float leftGain = 1;
    float rightGain = 1;

    NvsTrack(NvsTimeline timeline) {
        this.timeline = timeline;
    }

    public int getClipCount() {
        return clips.size();
    }

    public long getDuration() {
        return clips.isEmpty() ? 0 : clips.get(clips.size() - 1).outPoint;
    }

    public boolean removeAllClips() {
        clips.clear();
        timeline.redraw();
        return true;
    }

    NvsClip clipAt(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    /** Places the clip at its in point and pushes back the clips it would overlap. */
    <T extends NvsClip> T place(T clip) {
        int i = 0;
        while (i < clips.size() && clips.get(i).inPoint <= clip.inPoint) i++;
        clips.add(i, clip);
        if (i + 1 < clips.size()) shiftAfter(clip, Math.max(0, clip.outPoint - clips.get(i + 1).inPoint));
        timeline.redraw();
        return clip;
    }

    /** Moves every clip after the given one by delta microseconds. */
    void shiftAfter(NvsClip clip, long delta) {
        if (delta == 0) return;
        for (int i = clips.indexOf(clip) + 1; i < clips.size(); i++) {
            clips.get(i).inPoint += delta;
            clips.get(i).outPoint += delta;
        }
    }
}
