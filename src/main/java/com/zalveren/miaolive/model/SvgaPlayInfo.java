package com.zalveren.miaolive.model;

import struct.codec.annotation.StructField;

/**
 * An SVGA animation to play in the room (socket 1063, 388 bytes): type, animation url, content
 * (JSON for type 5).
 */
public class SvgaPlayInfo {
    @StructField(index = 0)
    private int type;
    @StructField(index = 1, length = 128)
    private String svgaurl;
    @StructField(index = 2, length = 256)
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSvgaurl() {
        return svgaurl;
    }

    public void setSvgaurl(String svgaurl) {
        this.svgaurl = svgaurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
