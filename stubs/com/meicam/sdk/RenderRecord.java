// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// what compileTimeline and NvsMediaFileConvertor write in place of rendered media. A record is one
// JSON object (UTF-8) such as
//   {"record":"com.meicam.sdk stand-in render","kind":"timeline","durationUs":5000000,
//    "hasVideo":true,"hasAudio":true,"width":1080,"height":1920,"fromUs":0,"toUs":5000000,
//    "videoTracks":[[{"path":..,"inPoint":..,"outPoint":..,"trimIn":..,"trimOut":..,"speed":..}]],
//    "audioTracks":[[...]],"captions":[{"text":..,"inPoint":..,"outPoint":..,"textColor":"#RRGGBB"}],
//    "timelineFx":[{"id":..,"inPoint":..,"outPoint":..}]}
// or, for a conversion, kind "conversion" with "source", "fromUs", "toUs" and "reverse". Output
// paths that name an audio file (.mp3, .aac, .m4a, .wav, ...) and "convertor-no-video" make the
// record audio only. MediaProbe reads a record back as media of its durationUs.
package com.meicam.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

final class RenderRecord {
    static final String MARK = "com.meicam.sdk stand-in render";

    private RenderRecord() {
    }

    static boolean isAudioPath(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".mp3") || p.endsWith(".aac") || p.endsWith(".m4a") || p.endsWith(".wav")
                || p.endsWith(".flac") || p.endsWith(".ogg");
    }

    /** The part [from, to) of the timeline: the clips, captions and fx that show in it. */
    static JSONObject ofTimeline(NvsTimeline tl, long from, long to, int width, int height, String outputPath) {
        try {
            boolean video = false, audio = false;
            JSONArray videoTracks = new JSONArray(), audioTracks = new JSONArray();
            for (NvsVideoTrack t : tl.videoTracks) {
                videoTracks.put(clips(t.clips, from, to));
                for (NvsClip c : t.clips) {
                    if (c.inPoint >= to || c.outPoint <= from) continue;
                    video = true;
                    audio |= c.media.hasAudio && (t.leftGain > 0 || t.rightGain > 0);
                }
            }
            for (NvsAudioTrack t : tl.audioTracks) {
                JSONArray a = clips(t.clips, from, to);
                audioTracks.put(a);
                audio |= a.length() > 0;
            }
            JSONArray captions = new JSONArray();
            for (NvsTimelineCaption c : tl.captions) {
                if (c.inPoint >= to || c.outPoint <= from) continue;
                NvsColor t = c.getTextColor();
                captions.put(new JSONObject().put("text", c.text).put("inPoint", c.inPoint).put("outPoint", c.outPoint)
                        .put("textColor", String.format("#%02X%02X%02X", Math.round(t.r * 255), Math.round(t.g * 255), Math.round(t.b * 255))));
            }
            JSONArray fx = new JSONArray();
            for (NvsTimelineVideoFx f : tl.videoFxs) {
                if (f.inPoint >= to || f.outPoint <= from) continue;
                fx.put(new JSONObject().put("id", f.id).put("inPoint", f.inPoint).put("outPoint", f.outPoint));
            }
            video &= !isAudioPath(outputPath);
            return head("timeline", to - from, video, audio, video ? width : 0, video ? height : 0)
                    .put("fromUs", from).put("toUs", to)
                    .put("videoTracks", videoTracks).put("audioTracks", audioTracks)
                    .put("captions", captions).put("timelineFx", fx);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONArray clips(List<NvsClip> clips, long from, long to) throws Exception {
        JSONArray a = new JSONArray();
        for (NvsClip c : clips) {
            if (c.inPoint >= to || c.outPoint <= from) continue;
            a.put(new JSONObject().put("path", c.filePath).put("inPoint", c.inPoint).put("outPoint", c.outPoint)
                    .put("trimIn", c.trimIn).put("trimOut", c.trimOut).put("speed", c.speed));
        }
        return a;
    }

    /** [from, to) of the source (to <= 0 or past its end: to its end). */
    static JSONObject ofConversion(String source, MediaProbe src, long from, long to, boolean reverse, boolean noVideo, String outputPath) {
        try {
            long end = to <= 0 ? src.durationUs : Math.min(to, src.durationUs);
            long start = Math.max(0, Math.min(from, end));
            boolean video = src.type == MediaProbe.TYPE_AUDIO_VIDEO && !noVideo && !isAudioPath(outputPath);
            return head("conversion", end - start, video, src.hasAudio || !video, video ? src.width : 0, video ? src.height : 0)
                    .put("source", source).put("fromUs", start).put("toUs", end).put("reverse", reverse);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject head(String kind, long durationUs, boolean video, boolean audio, int width, int height) throws Exception {
        return new JSONObject().put("record", MARK).put("kind", kind).put("durationUs", durationUs)
                .put("hasVideo", video).put("hasAudio", audio).put("width", width).put("height", height);
    }

    static boolean write(JSONObject record, String path) {
        File f = new File(path);
        File dir = f.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) return false;
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(record.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The record in the file, or null when it holds none. */
    static JSONObject read(File f) {
        try {
            if (f.length() > (4 << 20)) return null;
            JSONObject o = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            return MARK.equals(o.optString("record")) ? o : null;
        } catch (Exception e) {
            return null;
        }
    }
}
