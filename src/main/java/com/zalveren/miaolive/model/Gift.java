/*
 * Holds one gift, either as a catalog entry (name, icons, tab, rate) or as a send from one user to
 * another, built from a binary buffer, a JSON string, or setters and Gson. Each of the three
 * non-default constructors copies count into endNum. mergeGift then adds the counts of later sends
 * to endNum and folds their lucky wins into one LuckyWin through addWins. equals and hashCode use
 * only fromUserIdx, toUserIdx and giftId, so two sends of the same gift between the same pair of
 * users compare equal. clone is Object's shallow copy, so the copy shares tabIds, mLuckyWin and
 * giftRain with the original.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;
import com.zalveren.miaolive.util.ByteUtils;
import com.zalveren.miaolive.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Gift implements Serializable, Cloneable {

    private int combos;//连击数

    private int bigGiftType;

    private int giftType;

    private int giftId;

    private int count;

    /**
     * Running total: the constructors start it at count and mergeGift adds each merged send's
     * count.
     */
    private int endNum;//礼物总个数

    private String content;//送礼给某人的描述

    private boolean select;//是否选中礼物

    private boolean autoSelect;

    /**
     * Gson reads either the "name" or the "giftName" key into this field and writes it back as
     * "name".
     */
    @SerializedName(alternate = "giftName", value = "name")
    private String name;

    private String icon;

    /**
     * Filled from the JSON key "iconCartoon", not from "webpIcon".
     */
    @SerializedName("iconCartoon")
    private String webpIcon;

    /**
     * Filled from the JSON key "hoticon"; the byte constructor also sets it when hasHot is true.
     */
    @SerializedName("hoticon")
    private String hotIcon;//热点图

    private ArrayList<Integer> tabIds;

    private String rate;//礼物魅力值

    private String roomRate;

    private int tabid;//该礼物所处的礼物栏

    private String resource;

    private String giftCartoon;

    private int giftOrder;

    private GiftRain giftRain;

    private int VipLevelLimit;

    public GiftRain getGiftRain() {
        return giftRain;
    }

    public void setGiftRain(GiftRain giftRain) {
        this.giftRain = giftRain;
    }

    public int getGiftOrder() {
        return giftOrder;
    }

    public void setGiftOrder(int giftOrder) {
        this.giftOrder = giftOrder;
    }

    public int getVipLevelLimit() {
        return VipLevelLimit;
    }

    public String getHotIcon() {
        return hotIcon;
    }

    public void setHotIcon(String hotIcon) {
        this.hotIcon = hotIcon;
    }

    public String getGiftCartoon() {
        return giftCartoon;
    }

    public String getWebpIcon() {
        return webpIcon;
    }

    public void setWebpIcon(String webpIcon) {
        this.webpIcon = webpIcon;
    }

    public void setGiftCartoon(String giftCartoon) {
        this.giftCartoon = giftCartoon;
    }

    public boolean isPackageGift() {
        return packageGift;
    }

    public void setPackageGift(boolean packageGift) {
        this.packageGift = packageGift;
    }

    /**
     * Set by the byte constructor to the same value as its hasHot flag.
     */
    private boolean packageGift;

    public int getBigGiftType() {
        return bigGiftType;
    }

    public void setBigGiftType(int bigGiftType) {
        this.bigGiftType = bigGiftType;
    }

    /**
     * The JSON constructor always sets giftType to 4, so gifts built that way always return true
     * here.
     */
    public boolean isSvgaGift() {
        return giftType == 2 || giftType == 4 || giftType == 11;
    }

    /**
     * Only the exact value 1 counts; 0, 2 or -1 all give false.
     */
    public boolean isReward() {
        return isReward == 1;
    }

    public void setReward(int reward) {
        isReward = reward;
    }

    public boolean isRedGift() {
        return giftType == 5;
    }

    /**
     * When tabIds is null, a new empty list is returned each time, so adding to it does not change
     * this gift; otherwise the stored list itself is returned.
     */
    public ArrayList getTabIds() {
        if (tabIds == null) {
            return new ArrayList();
        } else {
            return tabIds;
        }
    }

    public void setTabIds(ArrayList tabIds) {
        this.tabIds = tabIds;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    /**
     * Returns toName passed through StringUtil.normalize, not the raw value given to setToName.
     */
    public String getToName() {
        return StringUtil.normalize(toName);
    }

    private String toName;//被献的人的名字

    private String fromName;

    private String headUrl;

    private String toHeadUrl;

    private long lastShowTime;

    private int fromUserIdx;

    private int fromLevel;

    private int fromGrandLevel;

    private LuckyWin mLuckyWin;

    private int toUserIdx;

    /**
     * Int flag read through isReward(), which is true only for 1.
     */
    private int isReward;

    private int num;

    private String unit;//礼物的单位

    private String pUrl;

    private int nFromPlat;

    private int nToPlat;

    private int price;

    private String localHeadPath;

    private String toLocalHeadPath;

    /**
     * A null win is ignored. The first win is stored by reference, and later wins add their count
     * into that same object. For example, win counts 3 then 2 leave the first LuckyWin at 5, so
     * the caller's object changes too.
     */
    public void addWins(LuckyWin luckyWin) {
        if (luckyWin == null) {
            return;
        }
        if (mLuckyWin == null) {
            mLuckyWin = luckyWin;
        } else {
            mLuckyWin.setWinCount(mLuckyWin.getWinCount() + luckyWin.getWinCount());
        }
    }

    /**
     * Count, type, names and every other field are ignored; only the sender, receiver and gift id
     * decide equality.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEquals = false;
        if (o != null) {
            if (o instanceof Gift) {
                Gift other = (Gift) o;
                if (fromUserIdx == other.getFromUserIdx()
                        && toUserIdx == other.getToUserIdx()
                        && giftId == other.getGiftId()) {
                    isEquals = true;
                }
            }
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        // Uses the same three ids as equals, so equal gifts hash alike. For example, ids 1, 2, 3
        // give (31*1+2)*31+3 = 1026.
        int result = fromUserIdx;
        result = 31 * result + toUserIdx;
        result = 31 * result + giftId;
        return result;
    }


    /**
     * Reads five ints at offsets 0, 4, 8, 12 and 16. With hasHot it also reads a string starting
     * at offset 20 with a length argument of 200 into hotIcon, so the buffer must reach that far;
     * without it, 20 bytes cover every read.
     */
    public Gift(byte[] buffer, boolean hasHot) {
        fromUserIdx = ByteUtils.readInt(buffer, 0);
        toUserIdx = ByteUtils.readInt(buffer, 4);
        giftId = ByteUtils.readInt(buffer, 8);
        count = ByteUtils.readInt(buffer, 12);
        giftType = ByteUtils.readInt(buffer, 16);
        if (hasHot) {
            hotIcon = ByteUtils.readString(buffer, 20, 200);
        }
        packageGift = hasHot;
        // Starts the merge total at this send's own count.
        endNum = count;
    }

    /**
     * Reads seven ints at offsets 0 to 24, then a string from offset 28 with a length argument of
     * 256, which is normalized into pUrl.
     */
    public Gift(byte[] buffer) {
        fromUserIdx = ByteUtils.readInt(buffer, 0);
        toUserIdx = ByteUtils.readInt(buffer, 4);
        giftId = ByteUtils.readInt(buffer, 8);
        count = ByteUtils.readInt(buffer, 12);
        giftType = ByteUtils.readInt(buffer, 16);
        nFromPlat = ByteUtils.readInt(buffer, 20);
        nToPlat = ByteUtils.readInt(buffer, 24);
        pUrl = StringUtil.normalize(ByteUtils.readString(buffer, 28, 256));
        endNum = count;
    }


    public Gift() {
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public int getTabid() {
        return tabid;
    }

    public void setTabid(int tabid) {
        this.tabid = tabid;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public int getCombos() {
        return combos;
    }

    public void setCombos(int combos) {
        this.combos = combos;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    /**
     * Adds the other gift's count, not its endNum, and does not compare ids itself. For example,
     * endNum 10 merged with a send of count 5 becomes 15, and its lucky win is added through
     * addWins.
     */
    public void mergeGift(Gift gift) {
        endNum += gift.getCount();
        addWins(gift.getLuckyWin());
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public LuckyWin getLuckyWin() {
        return mLuckyWin;
    }

    public void setLuckyWin(LuckyWin luckyWin) {
        this.mLuckyWin = luckyWin;

    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getpUrl() {
        return pUrl;
    }

    public void setpUrl(String pUrl) {
        this.pUrl = pUrl;
    }

    public int getnFromPlat() {
        return nFromPlat;
    }

    public void setnFromPlat(int nFromPlat) {
        this.nFromPlat = nFromPlat;
    }

    public int getnToPlat() {
        return nToPlat;
    }

    public void setnToPlat(int nToPlat) {
        this.nToPlat = nToPlat;
    }

    /**
     * Requires the fromUser, toUser and gift objects. The opt* reads fall back to 0, or to 1 for
     * grade, but platForm and giftCartoon use getInt and getString, which throw when the key is
     * absent. On any JSONException the trace is printed, fields assigned before the failing read
     * keep their values, and the rest stay at defaults.
     */
    public Gift(String content) {
        try {
            JSONObject object = new JSONObject(content);
            JSONObject giverObject = object.getJSONObject("fromUser");
            JSONObject receiverObject = object.getJSONObject("toUser");
            JSONObject giftObject = object.getJSONObject("gift");
            fromUserIdx = giverObject.optInt("idx");
            fromName = giverObject.optString("name");
            fromLevel = giverObject.optInt("level");
            fromGrandLevel = giverObject.optInt("grade", 1);
            headUrl = giverObject.optString("photo");
            toUserIdx = receiverObject.optInt("idx");
            toName = receiverObject.optString("name");
            toHeadUrl = receiverObject.optString("photo");
            count = giftObject.optInt("num");
            giftId = giftObject.optInt("id");
            bigGiftType = object.optInt("type");
            // Fixed rather than read from the JSON; isSvgaGift treats 4 as true.
            giftType = 4;
            nFromPlat = giverObject.getInt("platForm");
            nToPlat = receiverObject.getInt("platForm");
            giftCartoon = giftObject.getString("giftCartoon");
            name = giftObject.optString("name");
            // Assigned last, so any earlier failure leaves endNum at 0 even when count was already
            // read.
            endNum = count;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the three ids as ints and returns the decimal text. For example, 10 + 20 + 5 gives
     * "35". The order of the ids does not change the key, and the sum wraps on int overflow.
     */
    public String getGiftKey() {
        int giftKey = fromUserIdx + toUserIdx + giftId;
        return giftKey + "";
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }


    public String getFromName() {
        return StringUtil.normalize(fromName);
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    /**
     * Returns "" for null, unlike getToHeadUrl, which returns the raw field.
     */
    public String getHeadUrl() {
        return headUrl == null ? "" : headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getToHeadUrl() {
        return toHeadUrl;
    }

    public void setToHeadUrl(String toHeadUrl) {
        this.toHeadUrl = toHeadUrl;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRoomRate() {
        return roomRate;
    }

    public void setRoomRate(String roomRate) {
        this.roomRate = roomRate;
    }

    public String getLocalHeadPath() {
        return localHeadPath;
    }

    public void setLocalHeadPath(String localHeadPath) {
        this.localHeadPath = localHeadPath;
    }

    public String getToLocalHeadPath() {
        return toLocalHeadPath;
    }

    public void setToLocalHeadPath(String toLocalHeadPath) {
        this.toLocalHeadPath = toLocalHeadPath;
    }

    /**
     * Gift implements Cloneable, so Object.clone does not throw here, and the catch branch is the
     * only way to return null.
     */
    @Override
    public Gift clone() {
        try {
            return (Gift) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
