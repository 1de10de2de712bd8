/*
 * Holds prop (gift) entries that Gson fills from a "prop" JSON array, and lets each entry also be
 * built from a fixed-size binary record. PropManager reads the id and number of a single PropModel
 * to adjust package counts.
 */
package com.zalveren.miaolive.model.prop;

import com.google.gson.annotations.SerializedName;
import com.zalveren.miaolive.util.ByteUtils;

import java.util.List;

public class PropGift {

    @SerializedName("prop")
    private List<PropModel> prop;

    public List<PropModel> getProp() {
        return prop;
    }

    public void setProp(List<PropModel> prop) {
        this.prop = prop;
    }

    @Override
    public String toString() {
        return "PropGift{" +
                "prop=" + prop +
                '}';
    }

    // No-op: the raw bytes are not parsed here.
    public void setProp(byte[] data) {
    }

    public static class PropModel {


        @SerializedName("id")
        private int id;
        @SerializedName("number")
        private int number;
        @SerializedName("name")
        private String name;
        @SerializedName("ico")
        private String icon;
        @SerializedName("webp")
        private String webp;

        /**
         * Used when Gson or code sets fields through the setters rather than from bytes.
         */
        public PropModel(){

        }
        /**
         * Size in bytes of one binary record: 4 (id) + 4 (number) + 64 (name) + 256 (icon) + 256
         * (webp) = 584, which ends exactly where webp ends.
         */
        public static final int length = 584;

        /**
         * Reads fixed offsets, so data needs at least 584 bytes: id at 0–3, number at 4–7, name at
         * 8–71, icon at 72–327 and webp at 328–583.
         */
        public PropModel(byte[] data) {
            id = ByteUtils.readInt(data, 0);
            number = ByteUtils.readInt(data, 4);
            name = ByteUtils.readString(data, 8, 64);
            icon = ByteUtils.readString(data, 72, 256);
            webp = ByteUtils.readString(data, 328, 256);
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public String getWebp() {
            return webp;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setWebp(String webp) {
            this.webp = webp;
        }

        @Override
        public String toString() {
            return "PropModel{" +
                    "id=" + id +
                    ", number=" + number +
                    ", name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", webp='" + webp + '\'' +
                    '}';
        }
    }


}
