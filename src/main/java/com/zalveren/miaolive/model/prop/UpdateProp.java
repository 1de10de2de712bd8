/*
 * Parses a count-prefixed binary list of (id, count) pairs, which PropManager.updateProp applies
 * to the gift list.
 */
package com.zalveren.miaolive.model.prop;

import com.zalveren.miaolive.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateProp {

    private List<PropItemModel> propItemModels = new ArrayList<>();

    /**
     * An int at offset 0 gives the record count, and 8-byte records follow from offset 4.
     */
    public UpdateProp(byte[] data) {
        int num = ByteUtils.readInt(data, 0);
        // Caps the count at the records that fit. For example, 20 bytes allow (20 − 4) / 8 = 2
        // records, even if the header says 5; a negative count yields an empty list.
        num = Math.min(num, (data.length - 4) / 8);
        for (int i = 0; i < num; i++) {
            byte[] itemData = new byte[8];
            // Record i starts at 4 + i * 8, so record 1 starts at byte 12.
            ByteUtils.regionMatches(data, 4 + i * 8, itemData, 0, 8);
            propItemModels.add(new PropItemModel(itemData));
        }
    }

    public List<PropItemModel> getPropItemModels() {
        return propItemModels;
    }

    @Override
    public String toString() {
        return "UpdateProp{" +
                "propItemModels=" + propItemModels +
                '}';
    }

    public static class PropItemModel {

        private int id;
        private int num;

        /**
         * Reads the id from the first 4 bytes and the count from the next 4.
         */
        public PropItemModel(byte[] itemData) {
            id = ByteUtils.readInt(itemData, 0);
            num = ByteUtils.readInt(itemData, 4);
        }

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        @Override
        public String toString() {
            return "PropItemModel{" +
                    "id=" + id +
                    ", num=" + num +
                    '}';
        }
    }
}
