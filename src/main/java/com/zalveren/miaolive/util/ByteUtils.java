package com.zalveren.miaolive.util;

import d.w.d.b_2;

public class ByteUtils {
    public static boolean regionMatches(byte[] source,int sourceOffset,byte[] other,int offset,int len){
        return b_2.a(source,sourceOffset,other,offset,len);
    }

    public static int readInt(byte[] source,int offset){
        return b_2.d(source,offset);
    }

    public static long readLong(byte[] source,int offset){
        return b_2.e(source,offset);
    }

    public static String readString(byte[] source,int offset,int len){
        return b_2.g(source,offset,len);
    }
}
