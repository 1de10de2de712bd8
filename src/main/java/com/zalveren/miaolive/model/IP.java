package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * A server address (socket 20081, 28-byte record): the ip text in a 24-byte slot, then the port.
 */
public class IP {
    private String ip;
    private int port;

    public IP(byte[] buffer) {
        ip = ByteUtils.readString(buffer, 0, 24);
        port = ByteUtils.readInt(buffer, 24);
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
