/*
 * Turns a binary socket payload into guard-level records when it is constructed. The constructor
 * passes the whole buffer to PacketCodec.decodeList with a record size of 12 and the GuardLevel
 * type, and keeps the returned list as it is.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;
import java.util.List;

import struct.codec.annotation.StructField;
import util.packet.codec.PacketCodec;

/**
 * The guard levels of the room's users (socket 20901): 12-byte GuardLevel records, back to back.
 */
public class GuardLevelList {
    private List<GuardLevel> guardLevels;

    public GuardLevelList(byte[] buffer) {
        // 12 is three 4-byte ints, useridx, guardLevel and remainhours, in StructField order 0 to
        // 2. Adding or widening a field means changing this size too.
        guardLevels = PacketCodec.decodeList(buffer, 12, GuardLevel.class);
    }

    public List<GuardLevel> getGuardLevels() {
        return guardLevels;
    }

    /**
     * One user's guard level and the hours it has left.
     */
    public static class GuardLevel implements Serializable {
        @StructField(index = 0)
        private int useridx;
        @StructField(index = 1)
        private int guardLevel;
        @StructField(index = 2)
        private int remainhours;

        public int getUseridx() {
            return useridx;
        }

        public void setUseridx(int useridx) {
            this.useridx = useridx;
        }

        public int getGuardLevel() {
            return guardLevel;
        }

        public void setGuardLevel(int guardLevel) {
            this.guardLevel = guardLevel;
        }

        public void setRemainhours(int remainhours) {
            this.remainhours = remainhours;
        }
    }
}
