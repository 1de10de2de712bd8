// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc.video): an image placed on the transcoded stream.
package io.agora.rtc.video;

public class AgoraImage {
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
}
