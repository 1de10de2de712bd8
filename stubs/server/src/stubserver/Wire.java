// Part of the replacement backend (a stand-in for the app's server, stubs/server): the socket wire format the
// app's BaseJNISocket speaks (frame = u32 length | u32 cmd | payload, little-endian; cmd 60000 named call, 61000
// named callback) and the packed little-endian structs its parsers read (ints 4 bytes, longs 8, strings in
// fixed NUL-padded UTF-8 slots).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class Wire {

    public static final int CMD_CALL = 60000;
    public static final int CMD_CALLBACK = 61000;

    private Wire() {
    }

    /** A packed struct of fixed size; put* write at an offset. */
    public static final class Struct {
        public final byte[] bytes;

        public Struct(int size) {
            bytes = new byte[size];
        }

        public Struct i32(int offset, int value) {
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).putInt(offset, value);
            return this;
        }

        public Struct i64(int offset, long value) {
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).putLong(offset, value);
            return this;
        }

        /** UTF-8 text in a slot of slot bytes, cut to leave a NUL at the end. */
        public Struct str(int offset, int slot, String value) {
            byte[] b = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
            System.arraycopy(b, 0, bytes, offset, Math.min(b.length, slot - 1));
            return this;
        }
    }

    /** Concatenation of ints (4 bytes), longs (8), byte[] raw: the app's PacketCodec.encode for sendMsg ids. */
    public static byte[] pack(Object... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object v : values) {
            if (v instanceof Integer) {
                num(out, (Integer) v, 4);
            } else if (v instanceof Long) {
                num(out, (Long) v, 8);
            } else if (v instanceof byte[]) {
                out.write((byte[]) v, 0, ((byte[]) v).length);
            } else {
                throw new IllegalArgumentException(String.valueOf(v));
            }
        }
        return out.toByteArray();
    }

    /**
     * A named callback frame: the name, then the arguments. Integer and Boolean i32, Long i64, Double f64,
     * String and byte[] as u32 size + bytes. The types must match the callback's parameter types in BaseJNISocket.
     */
    public static byte[] callback(String name, Object... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bytes(out, name.getBytes(StandardCharsets.UTF_8));
        for (Object arg : args) {
            if (arg instanceof Integer) {
                num(out, (Integer) arg, 4);
            } else if (arg instanceof Boolean) {
                num(out, (Boolean) arg ? 1 : 0, 4);
            } else if (arg instanceof Long) {
                num(out, (Long) arg, 8);
            } else if (arg instanceof Double) {
                num(out, Double.doubleToLongBits((Double) arg), 8);
            } else if (arg instanceof byte[]) {
                bytes(out, (byte[]) arg);
            } else {
                bytes(out, String.valueOf(arg).getBytes(StandardCharsets.UTF_8));
            }
        }
        return frame(CMD_CALLBACK, out.toByteArray());
    }

    public static byte[] frame(int cmd, byte[] payload) {
        return ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(4 + payload.length).putInt(cmd).put(payload).array();
    }

    private static void bytes(ByteArrayOutputStream out, byte[] b) {
        num(out, b.length, 4);
        out.write(b, 0, b.length);
    }

    private static void num(ByteArrayOutputStream out, long value, int size) {
        for (int i = 0; i < size; i++) {
            out.write((int) (value >> (8 * i)) & 0xFF);
        }
    }

    /** Reads the arguments of a named call (after its name). */
    public static final class Args {
        private final ByteBuffer in;

        public Args(byte[] payload) {
            in = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
        }

        public boolean more() {
            return in.remaining() > 0;
        }

        public int i32() {
            return in.remaining() >= 4 ? in.getInt() : 0;
        }

        public boolean bool() {
            return i32() != 0;
        }

        public long i64() {
            return in.remaining() >= 8 ? in.getLong() : 0;
        }

        public double f64() {
            return in.remaining() >= 8 ? in.getDouble() : 0;
        }

        public byte[] bytes() {
            int n = i32();
            byte[] b = new byte[Math.max(0, Math.min(n, in.remaining()))];
            in.get(b);
            return b;
        }

        public String str() {
            return new String(bytes(), StandardCharsets.UTF_8);
        }
    }

    /** Little-endian int of a sendMsg payload. */
    public static int readInt(byte[] b, int offset) {
        return offset + 4 <= b.length ? ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt(offset) : 0;
    }

    public static long readLong(byte[] b, int offset) {
        return offset + 8 <= b.length ? ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getLong(offset) : 0;
    }

    public static String readString(byte[] b, int offset, int len) {
        if (offset >= b.length) {
            return "";
        }
        int end = Math.min(b.length, offset + len);
        int stop = offset;
        while (stop < end && b[stop] != 0) {
            stop++;
        }
        return new String(b, offset, stop - offset, StandardCharsets.UTF_8);
    }
}
