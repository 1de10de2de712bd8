package socket.packet.field;

import java.nio.charset.StandardCharsets;

/**
 * A string sent in a fixed-width slot: its UTF-8 bytes cut or NUL-padded to exactly maxBytes.
 */
public class LengthLimitedString {

    private final String value;
    private final int maxBytes;

    public LengthLimitedString(String value, int maxBytes) {
        this.value = value == null ? "" : value;
        this.maxBytes = maxBytes;
    }

    public String getValue() {
        return value;
    }

    public int getMaxBytes() {
        return maxBytes;
    }

    public byte[] toBytes() {
        byte[] out = new byte[Math.max(maxBytes, 0)];
        byte[] raw = value.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(raw, 0, out, 0, Math.min(raw.length, out.length));
        return out;
    }
}
