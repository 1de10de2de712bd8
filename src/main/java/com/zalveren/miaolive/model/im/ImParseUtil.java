/*
 * Decodes an IM message acknowledgement from a byte buffer: an int user index at offset 0, then a
 * long message id starting at offset 4.
 */
package com.zalveren.miaolive.model.im;

import androidx.annotation.Keep;

import im.protocol.codec.ImByteReader;

public final class ImParseUtil {

    public static void parse(IMMessageAck ret, byte[] buffer) {
        int cur = 0;
        ret.setUseridx(ImByteReader.readInt(buffer, cur));
        cur += 4;
        ret.setMesageid(ImByteReader.readLong(buffer, cur));
    }

    @Keep
    public static IMMessageAck parseIMMessageAck(byte[] buffer) {
        IMMessageAck ret = new IMMessageAck();
        parse(ret, buffer);
        return ret;
    }
}
