/*
 * A list entry whose type, LOTTERY or HOURS_TOP, also serves as its item view type, optionally
 * carrying a LotteryDrawModel.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.base.MultiItemEntity2;

public class RoomTurnInfo implements MultiItemEntity2 {

    public static final int LOTTERY = 1;
    public static final int HOURS_TOP = 2;

    private int type;
    private LotteryDrawModel model;

    public RoomTurnInfo() {
    }

    public RoomTurnInfo(int type) {
        this.type = type;
    }

    /**
     * Puts the argument's type first, so larger types sort earlier: with this as HOURS_TOP (2) and
     * bean as LOTTERY (1), Integer.compare(1, 2) gives -1 and this comes first.
     */
    public int compare(RoomTurnInfo bean) {
        return Integer.compare(bean.getType(), type);
    }

    @Override
    public int getItemType() {
        return type;
    }

    public LotteryDrawModel getModel() {
        return model;
    }

    public int getType() {
        return type;
    }

    public void setModel(LotteryDrawModel model) {
        this.model = model;
    }

    public void setType(int type) {
        this.type = type;
    }
}
