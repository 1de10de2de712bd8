// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc.mediaio): what a custom video source pushes frames into.
package io.agora.rtc.mediaio;

public interface IVideoFrameConsumer {
    void consumeTextureFrame(int textureId, int format, int width, int height, int rotation,
                             long timestampMs, float[] matrix);
}
