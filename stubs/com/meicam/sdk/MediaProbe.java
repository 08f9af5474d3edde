// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// reads the kind, length and picture size of a media file (or http URL) for the stand-in's clips
// and NvsAVFileInfo. It asks MediaMetadataRetriever first; where that gives nothing (Robolectric
// without shadow data) it reads the file's own headers: the stand-in's render records (see
// RenderRecord), WAV, MP3/ADTS frames, MP4/MOV 'mvhd'/'tkhd', PNG, JPEG, GIF, BMP and WebP.
package com.meicam.sdk;

import android.media.MediaMetadataRetriever;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class MediaProbe {
    static final int TYPE_AUDIO_VIDEO = 0;
    static final int TYPE_AUDIO = 1;
    static final int TYPE_IMAGE = 2;

    /**
     * Each URL's result is kept, null included, so a remote file is probed or downloaded at most
     * once per process.
     */
    private static final Map<String, MediaProbe> remote = new HashMap<>();

    int type;
    long durationUs;
    int width;
    int height;
    int rotation;
    boolean hasAudio;

    /** The file's info, or null when it is missing, unreachable or of no kind that is read here. */
    static MediaProbe of(String path) {
        if (path == null || path.isEmpty()) return null;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            synchronized (remote) {
                if (remote.containsKey(path)) return remote.get(path);
                MediaProbe p = fromRetriever(path, true);
                if (p == null) {
                    // When the retriever gives nothing, the whole body goes to a temp file, which
                    // is read by its headers and then deleted.
                    File f = download(path);
                    p = f == null ? null : fromFile(f);
                    if (f != null) f.delete();
                }
                remote.put(path, p);
                return p;
            }
        }
        File f = new File(path);
        if (!f.isFile()) return null;
        MediaProbe p = fromRetriever(path, false);
        return p != null ? p : fromFile(f);
    }

    boolean isImage() {
        return type == TYPE_IMAGE;
    }

    private static MediaProbe fromRetriever(String path, boolean isUrl) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            if (isUrl) r.setDataSource(path, new HashMap<>());
            else r.setDataSource(path);
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing or non-positive duration counts as no answer, as does a parse failure
            // caught below, so the caller falls back to reading headers.
            if (d == null || Long.parseLong(d) <= 0) return null;
            MediaProbe p = new MediaProbe();
            p.durationUs = Long.parseLong(d) * 1000;
            p.width = parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            p.height = parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            p.rotation = parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // A picture width counts as video even without the has-video key, and a file with no
            // video is always marked as having audio.
            boolean video = "yes".equals(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)) || p.width > 0;
            p.hasAudio = !video || "yes".equals(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
            p.type = video ? TYPE_AUDIO_VIDEO : TYPE_AUDIO;
            return p;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static File download(String url) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            if (c.getResponseCode() / 100 != 2) return null;
            File f = File.createTempFile("nvs-probe", null);
            try (InputStream in = c.getInputStream(); FileOutputStream out = new FileOutputStream(f)) {
                byte[] buf = new byte[65536];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return f;
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) c.disconnect();
        }
    }

    private static MediaProbe fromFile(File f) {
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            // Only the first 64 KiB choose the format; the WAV, MP4 and frame readers seek the
            // file themselves.
            byte[] h = new byte[(int) Math.min(in.length(), 65536)];
            in.readFully(h);
            MediaProbe p = new MediaProbe();
            boolean ok;
            if (h.length > 0 && h[0] == '{') ok = p.readRecord(f);
            else if (tag(h, 0, "RIFF") && tag(h, 8, "WAVE")) ok = p.readWav(in);
            else if (tag(h, 0, "RIFF") && tag(h, 8, "WEBP")) ok = p.readWebp(h);
            else if (tag(h, 4, "ftyp") || tag(h, 4, "moov") || tag(h, 4, "mdat") || tag(h, 4, "wide") || tag(h, 4, "free"))
                ok = p.readMp4(in, 0, in.length());
            else if (tag(h, 1, "PNG") && h.length >= 24) ok = p.image(be(h, 16, 4), be(h, 20, 4));
            else if (h.length > 3 && (h[0] & 0xff) == 0xff && (h[1] & 0xff) == 0xd8) ok = p.readJpeg(h);
            else if (tag(h, 0, "GIF8") && h.length >= 10) ok = p.image(le(h, 6, 2), le(h, 8, 2));
            else if (tag(h, 0, "BM") && h.length >= 26) ok = p.image(le(h, 18, 4), Math.abs(le(h, 22, 4)));
            else ok = p.readFrames(in);
            return ok ? p : null;
        } catch (Exception e) {
            return null;
        }
    }

    private boolean image(int w, int h) {
        type = TYPE_IMAGE;
        width = w;
        height = h;
        return w > 0 && h > 0;
    }

    private boolean readRecord(File f) throws Exception {
        JSONObject o = RenderRecord.read(f);
        if (o == null) return false;
        durationUs = o.getLong("durationUs");
        hasAudio = o.optBoolean("hasAudio");
        type = o.optBoolean("hasVideo") ? TYPE_AUDIO_VIDEO : TYPE_AUDIO;
        width = o.optInt("width");
        height = o.optInt("height");
        return durationUs > 0;
    }

    private boolean readWav(RandomAccessFile in) throws Exception {
        long pos = 12, byteRate = 0;
        byte[] c = new byte[16];
        while (pos + 8 <= in.length()) {
            in.seek(pos);
            in.readFully(c, 0, 8);
            // Chunk sizes are unsigned, and odd chunks are padded by one byte. 'fmt ' must come
            // before 'data'. Example: 44100 Hz 16-bit stereo gives byteRate 176400, so 1,764,000
            // data bytes give 10,000,000 us.
            long size = le(c, 4, 4) & 0xffffffffL;
            if (tag(c, 0, "fmt ")) {
                in.readFully(c, 0, 12);
                byteRate = le(c, 8, 4);
            } else if (tag(c, 0, "data") && byteRate > 0) {
                size = Math.min(size, in.length() - pos - 8);
                durationUs = size * 1_000_000L / byteRate;
                type = TYPE_AUDIO;
                hasAudio = true;
                return durationUs > 0;
            }
            pos += 8 + size + (size & 1);
        }
        return false;
    }

    private static final int[][] MP3_KBPS = {
            {32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448}, // MPEG-1 layer I
            {32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},    // MPEG-1 layer II
            {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},     // MPEG-1 layer III
            {32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},    // MPEG-2/2.5 layer I
            {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};        // MPEG-2/2.5 layer II, III
    private static final int[] ADTS_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    /** MP3 (after an ID3v2 tag) or ADTS AAC: walks the frame headers and adds up their samples. */
    private boolean readFrames(RandomAccessFile in) throws Exception {
        long len = in.length();
        byte[] b = new byte[(int) Math.min(len, 64L << 20)];
        in.seek(0);
        in.readFully(b);
        int pos = 0;
        if (tag(b, 0, "ID3") && b.length >= 10) {
            // The ID3v2 size is syncsafe, 7 bits per byte, after the 10-byte header. Example: size
            // bytes 0,0,2,1 give 257, so frames start at 267.
            pos = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f));
        }
        double seconds = 0;
        int frames = 0;
        while (pos + 7 <= b.length) {
            int b1 = b[pos + 1] & 0xff, b2 = b[pos + 2] & 0xff;
            if ((b[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0) break;
            int size, samples, rate;
            if ((b1 & 0xf6) == 0xf0) { // ADTS
                int idx = (b2 >> 2) & 0xf;
                if (idx >= ADTS_RATES.length) break;
                rate = ADTS_RATES[idx];
                size = (b[pos + 3] & 3) << 11 | (b[pos + 4] & 0xff) << 3 | (b[pos + 5] & 0xff) >> 5;
                samples = 1024;
            } else {
                int version = (b1 >> 3) & 3, layer = (b1 >> 1) & 3, br = b2 >> 4, sr = (b2 >> 2) & 3;
                if (version == 1 || layer == 0 || br == 0 || br == 15 || sr == 3) break;
                rate = new int[]{44100, 48000, 32000}[sr] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
                int table = version == 3 ? 3 - layer : (layer == 3 ? 3 : 4);
                samples = layer == 3 ? 384 : (layer == 1 && version != 3 ? 576 : 1152);
                // Frame bytes are samples/8 × bitrate / rate, plus padding. Example: MPEG-1 layer
                // III at 128 kbps and 44100 Hz gives 144×128000/44100 = 417 bytes, and 1152/44100
                // s per frame.
                size = samples / 8 * MP3_KBPS[table][br - 1] * 1000 / rate + ((b2 >> 1) & 1) * (layer == 3 ? 4 : 1);
            }
            if (size < 7) break;
            seconds += (double) samples / rate;
            frames++;
            pos += size;
        }
        // A lone frame that stops short of the buffer's end is taken as a chance sync match, not
        // audio.
        if (frames == 0 || (frames == 1 && pos < b.length)) return false;
        durationUs = (long) (seconds * 1_000_000L);
        type = TYPE_AUDIO;
        hasAudio = true;
        return durationUs > 0;
    }

    /** MP4/MOV: the movie length from 'mvhd', the picture size and rotation from a video track's 'tkhd'. */
    private boolean readMp4(RandomAccessFile in, long from, long to) throws Exception {
        byte[] h = new byte[16];
        long pos = from;
        int trackW = 0, trackH = 0, trackRot = 0;
        String handler = null;
        while (pos + 8 <= to) {
            in.seek(pos);
            in.readFully(h, 0, 8);
            long size = be(h, 0, 4) & 0xffffffffL;
            String box = new String(h, 4, 4, StandardCharsets.ISO_8859_1);
            int head = 8;
            if (size == 1) {
                in.readFully(h, 8, 8);
                // A size of 1 means a 64-bit size follows. A size of 0 runs to the end of the
                // enclosing range.
                size = ((long) be(h, 8, 4) << 32) | (be(h, 12, 4) & 0xffffffffL);
                head = 16;
            } else if (size == 0) {
                size = to - pos;
            }
            if (size < head) return false;
            long body = pos + head, end = Math.min(pos + size, to);
            switch (box) {
                case "moov":
                case "trak":
                case "mdia":
                    if (box.equals("trak")) {
                        MediaProbe t = new MediaProbe();
                        t.readMp4(in, body, end);
                        // Each trak is read into its own probe, so its handler type and tkhd size
                        // stay paired. The handler reaches the trak through mdia's handlerType.
                        if ("vide".equals(t.handlerType) && t.width > 0) {
                            width = t.width;
                            height = t.height;
                            rotation = t.rotation;
                        } else if ("soun".equals(t.handlerType)) {
                            hasAudio = true;
                        }
                    } else {
                        readMp4(in, body, end);
                        if (box.equals("mdia")) handler = handlerType;
                    }
                    break;
                case "mvhd": {
                    byte[] b = new byte[32];
                    in.seek(body);
                    in.readFully(b);
                    boolean v1 = b[0] == 1;
                    long scale = be(b, v1 ? 20 : 12, 4) & 0xffffffffL;
                    long dur = v1 ? ((long) be(b, 24, 4) << 32 | (be(b, 28, 4) & 0xffffffffL)) : be(b, 16, 4) & 0xffffffffL;
                    if (scale > 0) durationUs = dur * 1_000_000L / scale;
                    break;
                }
                case "tkhd": {
                    byte[] b = new byte[96];
                    in.seek(body);
                    in.readFully(b, 0, (int) Math.min(96, end - body));
                    int m = b[0] == 1 ? 52 : 40; // the matrix, then width and height in 16.16
                    int a = be(b, m, 4), c = be(b, m + 4, 4);
                    // The rotation comes from the matrix's first two entries in 16.16 form.
                    // Example: 0 and 0x10000 give 90.
                    trackRot = a == 0 && c == 0x10000 ? 90 : a == 0 && c == -0x10000 ? 270 : a == -0x10000 ? 180 : 0;
                    trackW = be(b, m + 36, 4) >>> 16;
                    trackH = be(b, m + 40, 4) >>> 16;
                    break;
                }
                case "hdlr": {
                    byte[] b = new byte[12];
                    in.seek(body);
                    in.readFully(b);
                    handler = new String(b, 8, 4, StandardCharsets.ISO_8859_1);
                    break;
                }
                default:
            }
            pos = end;
        }
        // Nested calls return true whatever they find. Only the top-level call sets the type and
        // succeeds on the mvhd duration.
        if (from > 0) { // a track or media box: hand its findings to the caller
            handlerType = handler;
            if (trackW > 0) {
                width = trackW;
                height = trackH;
                rotation = trackRot;
            }
            return true;
        }
        type = width > 0 ? TYPE_AUDIO_VIDEO : TYPE_AUDIO;
        if (type == TYPE_AUDIO) hasAudio = true;
        return durationUs > 0;
    }

    private String handlerType;

    private boolean readJpeg(byte[] b) {
        int pos = 2;
        while (pos + 9 < b.length && (b[pos] & 0xff) == 0xff) {
            int marker = b[pos + 1] & 0xff;
            // SOF markers C0 to CF, except C4, C8 and CC, hold the frame size, with height before
            // width.
            if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                return image(be(b, pos + 7, 2), be(b, pos + 5, 2));
            }
            pos += 2 + be(b, pos + 2, 2);
        }
        return false;
    }

    private boolean readWebp(byte[] b) {
        if (b.length < 30) return false;
        // VP8X stores width and height minus one in 24 bits. VP8L packs them as 14-bit fields
        // minus one.
        if (tag(b, 12, "VP8X")) return image(le(b, 24, 3) + 1, le(b, 27, 3) + 1);
        if (tag(b, 12, "VP8L")) {
            int bits = le(b, 21, 4);
            return image((bits & 0x3fff) + 1, ((bits >> 14) & 0x3fff) + 1);
        }
        return tag(b, 12, "VP8 ") && image(le(b, 26, 2) & 0x3fff, le(b, 28, 2) & 0x3fff);
    }

    private static boolean tag(byte[] b, int at, String s) {
        if (b.length < at + s.length()) return false;
        for (int i = 0; i < s.length(); i++) if (b[at + i] != s.charAt(i)) return false;
        return true;
    }

    private static int be(byte[] b, int at, int n) {
        int v = 0;
        for (int i = 0; i < n; i++) v = v << 8 | (b[at + i] & 0xff);
        return v;
    }

    private static int le(byte[] b, int at, int n) {
        int v = 0;
        for (int i = n - 1; i >= 0; i--) v = v << 8 | (b[at + i] & 0xff);
        return v;
    }
}
