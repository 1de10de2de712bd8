package com.zalveren.miaolive.manager;

/**
 * The free barrage counts left to the user: primary for server-wide broadcasts, secondary for
 * room barrages. Set at login and by the room messages that report them.
 */
public class IndexHolder {

    private static final IndexHolder INSTANCE = new IndexHolder();

    private int primaryIndex;
    private int secondaryIndex;

    public static IndexHolder getInstance() {
        return INSTANCE;
    }

    public int getPrimaryIndex() {
        return primaryIndex;
    }

    public void setPrimaryIndex(int primaryIndex) {
        this.primaryIndex = primaryIndex;
    }

    public int getSecondaryIndex() {
        return secondaryIndex;
    }

    public void setSecondaryIndex(int secondaryIndex) {
        this.secondaryIndex = secondaryIndex;
    }
}
