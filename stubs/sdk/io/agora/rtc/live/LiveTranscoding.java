// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc.live): the mixed-stream (CDN transcoding) layout.
package io.agora.rtc.live;

import io.agora.rtc.video.AgoraImage;

import java.util.ArrayList;

public class LiveTranscoding {

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha = 1.0f;
    }

    public int width = 360;
    public int height = 640;
    public int videoBitrate = 400;
    public int videoFramerate = 15;
    public boolean lowLatency;
    public AgoraImage backgroundImage;
    public int userCount;

    private final ArrayList<TranscodingUser> transcodingUsers = new ArrayList<>();

    public void setUsers(ArrayList<TranscodingUser> users) {
        transcodingUsers.clear();
        if (users != null) {
            transcodingUsers.addAll(users);
        }
        userCount = transcodingUsers.size();
    }

    public ArrayList<TranscodingUser> getUsers() {
        return transcodingUsers;
    }
}
