// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc.mediaio): a custom video renderer.
package io.agora.rtc.mediaio;

public interface IVideoSink {
    int getBufferType();

    int getPixelFormat();
}
