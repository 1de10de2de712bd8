// Stand-in for the beauty camera SDK's host callback (obfuscated in the code as d.w.a.d_2, method j):
// whoever receives the custom video source the beauty camera feeds (the RTC worker thread).
package camera.beauty.effect.core;

import io.agora.rtc.mediaio.IVideoSource;

public interface VideoSourceHost {
    void setVideoSource(IVideoSource source);
}
