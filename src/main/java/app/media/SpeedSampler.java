/*
 * A single shared instance holding a mutable running count of bytes received.
 */
package app.media;

public final class SpeedSampler {
    public static final SpeedSampler instance = new SpeedSampler();

    public long bytesReceived;
}
