/*
 * Connects to the stub server's socket port as an extra user, logs in, enters a room and records
 * every frame the server pushes back. A daemon thread reads little-endian frames and appends
 * either the command number or, for callback frames, the callback's name to a shared list, which
 * got() checks. Calls are sent as callback-built frames with their command field rewritten.
 */
package com.zalveren.miaolive.ui.activity;

import stubserver.StubServer;

/** A second client of the stub server (another user), speaking the socket's named calls; closed with the server. */
final class Peer {
    private final java.net.Socket socket;
    /** Message ids, and the names of named callbacks. */
    private final java.util.List<Object> received = new java.util.concurrent.CopyOnWriteArrayList<>();

    Peer(StubServer server, String uid, String pwd, int roomId) throws Exception {
        socket = new java.net.Socket("127.0.0.1", server.socketPort());
        // The reader starts before login and enterRoom are sent, so no reply to them is missed; it
        // stops when a read fails on the closed socket.
        Thread reader = new Thread(() -> {
            try {
                java.io.DataInputStream in = new java.io.DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] head = new byte[8];
                    in.readFully(head);
                    java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(head).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    // len counts the command int plus the payload, so a len of 12 leaves 8 payload
                    // bytes.
                    int len = b.getInt();
                    int cmd = b.getInt();
                    byte[] payload = new byte[len - 4];
                    in.readFully(payload);
                    // A callback payload starts with the name's byte length, then the name itself.
                    received.add(cmd != stubserver.Wire.CMD_CALLBACK ? (Object) cmd
                            : new String(payload, 4, java.nio.ByteBuffer.wrap(payload).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt()));
                }
            } catch (java.io.IOException e) {
                // closed
            }
        });
        reader.setDaemon(true);
        reader.start();
        call("login", uid, pwd, 0);
        call("enterRoom", roomId, 0, 0);
        // Waits up to 60 seconds, polling every 20 ms, until the server lists this user's idx
        // among the room's members.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end
                && !server.roomMembers(roomId).contains(server.store().findUser(uid).idx); ) {
            Thread.sleep(20);
        }
    }

    void call(String name, Object... args) throws java.io.IOException {
        byte[] frame = stubserver.Wire.callback(name, args);
        // Offset 4 is the command field; the rest of the frame is sent as built.
        java.nio.ByteBuffer.wrap(frame).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(4, stubserver.Wire.CMD_CALL);
        socket.getOutputStream().write(frame);
        socket.getOutputStream().flush();
    }

    /**
     * Matches by equals, so pass an Integer for a command or a String for a callback name.
     */
    boolean got(Object cmdOrCallback) {
        return received.contains(cmdOrCallback);
    }
}
