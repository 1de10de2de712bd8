/*
 * Represents one system message, both as a decoded socket record and as an object built field by
 * field through the empty constructor and setters. The byte constructor decodes the fixed layout,
 * stamps the current user and an unread mark, and writes the message to the database at once.
 * Decoding therefore has side effects: it needs a logged-in user and the application instance, and
 * each such construction stores a row.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.util.ByteUtils;
import java.util.Collections;

/**
 * A system message. Kept in the local database (the system message list reads it from there); one
 * that arrives on the socket (11003) is stored on arrival. Socket layout: id int 0, contentType 4,
 * roomId 8, serverId 12, userIdx 16, time 32-byte slot at 20, title 128 at 52, imgurl 256 at 180,
 * url 256 at 436, keywords 64 at 692, then content to the end of the buffer.
 */
public class MessageInfo {
    private int id;
    /**
     * idx is the index of the user logged in when the message was decoded. It is separate from
     * userIdx, which is read from the message itself.
     */
    private int idx;
    private int contentType;
    private String time;
    private String title;
    private String content;
    private String imgurl;
    private String url;
    private int roomId;
    private int serverId;
    private int userIdx;
    /**
     * An int flag that decoding sets to 1.
     */
    private int unRead;
    private String keywords;

    public MessageInfo() {
    }

    public MessageInfo(byte[] buffer) {
        id = ByteUtils.readInt(buffer, 0);
        contentType = ByteUtils.readInt(buffer, 4);
        roomId = ByteUtils.readInt(buffer, 8);
        serverId = ByteUtils.readInt(buffer, 12);
        userIdx = ByteUtils.readInt(buffer, 16);
        time = ByteUtils.readString(buffer, 20, 32);
        title = ByteUtils.readString(buffer, 52, 128);
        imgurl = ByteUtils.readString(buffer, 180, 256);
        url = ByteUtils.readString(buffer, 436, 256);
        keywords = ByteUtils.readString(buffer, 692, 64);
        // Content takes every byte from offset 756 to the end of the buffer. A buffer of exactly
        // 756 bytes gives a zero-length read, and a shorter one gives a negative length.
        content = ByteUtils.readString(buffer, 756, buffer.length - 756);
        // Requires a current user from User.get(); the stored row is tagged with that user's
        // index.
        idx = User.get().getIdx();
        unRead = 1;
        // Runs only after every field is set, so the saved row holds the complete message. The
        // database work runs on whichever thread calls the constructor.
        ChatDatabase.getInstance(AppHolder.getInstance()).saveSystemMessages(Collections.singletonList(this));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
