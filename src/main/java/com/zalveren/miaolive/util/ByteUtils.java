/*
 * Static wrappers that hand each byte-array read and region comparison straight to ImByteReader
 * with the same arguments, so offsets, lengths and byte order follow that class.
 */
package com.zalveren.miaolive.util;

import im.protocol.codec.ImByteReader;

public class ByteUtils {
    public static boolean regionMatches(byte[] source,int sourceOffset,byte[] other,int offset,int len){
        return ImByteReader.regionMatches(source,sourceOffset,other,offset,len);
    }

    public static int readInt(byte[] source,int offset){
        return ImByteReader.readInt(source,offset);
    }

    public static long readLong(byte[] source,int offset){
        return ImByteReader.readLong(source,offset);
    }

    public static String readString(byte[] source,int offset,int len){
        return ImByteReader.readString(source,offset,len);
    }
}
