// Stand-in for the app's native RTMP deliver module (com.zalveren.deliver), whose native library is
// not in the tree: only the stream addresses the code keeps here. Nothing is delivered.
package com.zalveren.deliver;

public class RTMPDeliver {

    /** The RTMP address the anchor's stream is pushed to (set when going live). */
    public static String pushUrl = "";

    /** The RTMP address the RTC engine publishes a PK (mixed) stream to. */
    public static String publishUrl = "";
}
