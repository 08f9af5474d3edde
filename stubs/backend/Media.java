// Stand-in part of the replacement for the app's backend (see BackendServer): the plain media it
// hands out in place of what its AI and material services would make. Silent WAV/MP3 audio of a
// given length, one-colour PNG images, and the length of an uploaded audio file read from its
// header.
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class Media {
    private static final int RATE = 16000;
    /** One MPEG-1 Layer III frame, 128 kbit/s, 44.1 kHz, mono: 417 bytes, 1152 samples. */
    private static final int MP3_FRAME = 417;
    private static final double MP3_FRAME_MS = 1152 * 1000.0 / 44100;
    private static final int[] MP3_RATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MP3_RATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    private Media() {
    }

    /** Mono 16-bit PCM WAV of silence, ms long. */
    static byte[] silentWav(long ms) {
        int data = (int) (RATE * ms / 1000) * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        return b.array();
    }

    /** Silent MP3 (frames whose side info is all zero decode to silence), at least ms long. */
    static byte[] silentMp3(long ms) {
        int frames = (int) Math.ceil(ms / MP3_FRAME_MS);
        byte[] out = new byte[frames * MP3_FRAME];
        for (int i = 0; i < frames; i++) {
            int o = i * MP3_FRAME;
            out[o] = (byte) 0xFF;
            out[o + 1] = (byte) 0xFB;
            out[o + 2] = (byte) 0x90;
            out[o + 3] = (byte) 0xC0;
        }
        return out;
    }

    static byte[] solidPng(int rgb, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** How long speaking the text takes: a quarter second per letter, digit or CJK character. */
    static long speechMs(String text) {
        long n = text == null ? 0 : text.codePoints().filter(Character::isLetterOrDigit).count();
        return Math.max(500, n * 250);
    }

    /**
     * Length in ms of an audio file: a WAV's data chunk, an MP3's size at its first frame's
     * bit rate, or the "durationUs" of the JSON record that the Meishe stand-in (com.meicam.sdk)
     * writes in place of converted media; -1 if none of these.
     */
    static long audioMs(Path file) throws IOException {
        byte[] d = Files.readAllBytes(file);
        ByteBuffer b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        if (d.length >= 12 && ascii(d, 0, 4).equals("RIFF") && ascii(d, 8, 4).equals("WAVE")) {
            int byteRate = 0;
            for (int p = 12; p + 8 <= d.length; ) {
                String id = ascii(d, p, 4);
                int size = b.getInt(p + 4);
                if (id.equals("fmt ")) byteRate = b.getInt(p + 16);
                if (id.equals("data") && byteRate > 0) {
                    return Math.min(size, d.length - p - 8) * 1000L / byteRate;
                }
                p += 8 + size + (size & 1);
            }
            return -1;
        }
        int p = 0;
        if (d.length >= 10 && ascii(d, 0, 3).equals("ID3")) {
            p = 10 + ((d[6] & 0x7F) << 21 | (d[7] & 0x7F) << 14 | (d[8] & 0x7F) << 7 | (d[9] & 0x7F));
        }
        for (; p + 4 <= d.length; p++) {
            if ((d[p] & 0xFF) == 0xFF && (d[p + 1] & 0xE0) == 0xE0) {
                boolean v1 = (d[p + 1] & 0x18) == 0x18;
                int kbps = (v1 ? MP3_RATES_V1 : MP3_RATES_V2)[Math.min((d[p + 2] & 0xF0) >> 4, 14)];
                if (kbps > 0) return (d.length - p) * 8L / kbps;
            }
        }
        Matcher m = Pattern.compile("\"durationUs\"\\s*:\\s*(\\d+)").matcher(new String(d, StandardCharsets.UTF_8));
        return m.find() ? Long.parseLong(m.group(1)) / 1000 : -1;
    }

    private static String ascii(byte[] d, int off, int len) {
        return new String(d, off, len, StandardCharsets.US_ASCII);
    }
}
