package im.protocol.codec;

import java.nio.charset.StandardCharsets;

/**
 * Reads the packed socket structs. Every number is little-endian (int 4 bytes, long 8 bytes);
 * strings sit in fixed-width slots, UTF-8, cut at the first NUL. Reads past the end of the buffer
 * give 0 / the part that is there.
 */
public final class ImByteReader {

    private ImByteReader() {
    }

    /**
     * Copies len bytes of source from sourceOffset into other at offset. Returns false (and copies
     * nothing) when either range lies outside its array.
     */
    public static boolean regionMatches(byte[] source, int sourceOffset, byte[] other, int offset, int len) {
        if (source == null || other == null || sourceOffset < 0 || offset < 0 || len < 0
                || sourceOffset + len > source.length || offset + len > other.length) {
            return false;
        }
        System.arraycopy(source, sourceOffset, other, offset, len);
        return true;
    }

    public static int readInt(byte[] source, int offset) {
        return (int) read(source, offset, 4);
    }

    public static long readLong(byte[] source, int offset) {
        return read(source, offset, 8);
    }

    public static String readString(byte[] source, int offset, int len) {
        if (source == null || offset < 0 || offset >= source.length || len <= 0) {
            return "";
        }
        int end = Math.min(source.length, offset + len);
        int stop = offset;
        while (stop < end && source[stop] != 0) {
            stop++;
        }
        return new String(source, offset, stop - offset, StandardCharsets.UTF_8);
    }

    private static long read(byte[] source, int offset, int size) {
        if (source == null || offset < 0 || offset + size > source.length) {
            return 0;
        }
        long value = 0;
        for (int i = size - 1; i >= 0; i--) {
            value = (value << 8) | (source[offset + i] & 0xFF);
        }
        return value;
    }
}
