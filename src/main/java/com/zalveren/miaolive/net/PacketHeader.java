/*
 * Decodes a fixed-layout binary header into public fields in one pass, reading each field from a
 * running offset through ByteUtils.
 */
package com.zalveren.miaolive.net;

import com.zalveren.miaolive.util.ByteUtils;

public class PacketHeader {

  public int packetType;
  public String userName;
  public int roomId;
  public String nickname;
  public int level;
  public int flags;
  public String avatarUrl;
  public int coins;
  public int fansCount;
  public int ticket;
  public long timestamp;
  public String address;
  public int age;
  public int rank;
  public String extra;

  /**
   * Offsets: 0 packetType, 4 userName (64 bytes), 68 roomId, 72 nickname (128), 200 level, 204
   * flags, 208 avatarUrl (200), 408 coins, 412 fansCount, 416 ticket, 420 timestamp (8), 428
   * address (64), 492 age, 496 rank, 500 extra (200); every field comes from data only if it holds
   * 700 bytes.
   */
  public void parse(byte[] data) {
    int offset = 0;
    packetType = ByteUtils.readInt(data, offset);
    offset += 4;
    userName = ByteUtils.readString(data, offset, 64);
    offset += 64;
    roomId = ByteUtils.readInt(data, offset);
    offset += 4;
    nickname = ByteUtils.readString(data, offset, 128);
    offset += 128;
    level = ByteUtils.readInt(data, offset);
    offset += 4;
    flags = ByteUtils.readInt(data, offset);
    offset += 4;
    avatarUrl = ByteUtils.readString(data, offset, 200);
    offset += 200;
    coins = ByteUtils.readInt(data, offset);
    offset += 4;
    fansCount = ByteUtils.readInt(data, offset);
    offset += 4;
    ticket = ByteUtils.readInt(data, offset);
    offset += 4;
    timestamp = ByteUtils.readLong(data, offset);
    offset += 8;
    address = ByteUtils.readString(data, offset, 64);
    offset += 64;
    age = ByteUtils.readInt(data, offset);
    offset += 4;
    rank = ByteUtils.readInt(data, offset);
    offset += 4;
    extra = ByteUtils.readString(data, offset, 200);
  }

}
