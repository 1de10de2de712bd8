package util.packet.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zalveren.miaolive.ParserRegistry;
import com.zalveren.miaolive.model.RoomFansGroupInfo;
import com.zalveren.miaolive.model.UserRoomFansGroupInfo;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import im.protocol.codec.ImByteReader;
import socket.packet.field.LengthLimitedString;

public class PacketCodecTest {

    @Test
    public void annotatedModelRoundTripsThroughTheRegisteredParser() {
        // 41005 in BaseSocket: decode goes through ParserRegistry to ModelParseUtil.parseRoomFansGroupInfo.
        assertNotNull(new ParserRegistry().getParseMethod(RoomFansGroupInfo.class));
        RoomFansGroupInfo sent = new RoomFansGroupInfo(1001, "Night Owls", 1, 57);

        byte[] bytes = PacketCodec.encode(sent);

        // int, 128-byte name slot, int, int: the layout ModelParseUtil reads.
        assertEquals(140, bytes.length);
        assertEquals(57, ImByteReader.readInt(bytes, 136));
        RoomFansGroupInfo got = PacketCodec.decode(bytes, RoomFansGroupInfo.class);
        assertEquals(1001, got.getAnchorIdx());
        assertEquals("Night Owls", got.getFansGroupName());
        assertEquals(1, got.getOpen());
        assertEquals(57, got.getGiftId());
    }

    @Test
    public void decodeListSplitsRecordsOfTheSizeBaseSocketGives() {
        // 41001/41002 in BaseSocket: records of 12 bytes (userIdx, anchorIdx, loveLevel).
        byte[] bytes = PacketCodec.encode(new UserRoomFansGroupInfo(7, 1001, 3),
                new UserRoomFansGroupInfo(8, 1001, 12), 99);

        List<UserRoomFansGroupInfo> list = PacketCodec.decodeList(bytes, 12, UserRoomFansGroupInfo.class);

        // The 4 trailing bytes make no whole record and are left out.
        assertEquals(2, list.size());
        assertEquals(7, list.get(0).getUserIdx());
        assertEquals(3, list.get(0).getLoveLevel());
        assertEquals(8, list.get(1).getUserIdx());
        assertEquals(1001, list.get(1).getAnchorIdx());
        assertEquals(12, list.get(1).getLoveLevel());
    }

    @Test
    public void lengthLimitedStringIsCutAndNulPaddedInsideEncode() {
        // As VoiceRoomFragment3 calls sendMsg(31022, from, to, name(64), server(64), led, led).
        char[] longName = new char[80];
        Arrays.fill(longName, 'x');
        byte[] bytes = PacketCodec.encode(5, 6, new LengthLimitedString("Ann", 64),
                new LengthLimitedString(new String(longName), 64), 1, 2);

        assertEquals(4 + 4 + 64 + 64 + 4 + 4, bytes.length);
        byte[] shortSlot = Arrays.copyOfRange(bytes, 8, 72);
        byte[] expected = new byte[64];
        System.arraycopy("Ann".getBytes(StandardCharsets.UTF_8), 0, expected, 0, 3);
        assertArrayEquals(expected, shortSlot);
        // The long name keeps only its first 64 bytes, and the ints after it stay in place.
        assertEquals(new String(longName, 0, 64), ImByteReader.readString(bytes, 72, 64));
        assertEquals(1, ImByteReader.readInt(bytes, 136));
        assertEquals(2, ImByteReader.readInt(bytes, 140));
    }
}
