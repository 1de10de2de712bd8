/*
 * Read-only configuration holder for recommended-gift settings, live and voice-role room
 * background lists, a gift version number, game-center entries, a mount list, a license string and
 * an ip. It defines getters and no setters.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class AppConfig {

    /**
     * bigGift 推荐礼物配置
     * liveConfig 直播间背景配置
     * speakConfig 语C直播间背景配置
     * gameCenter 游戏中心配置
     */
    private BigGiftConfig bigGift;
    private List<BaseConfig> liveConfig, speakConfig;
    private int giftVer;
    private List<Game> gameCenter;
    private List<String> homeMountConfig;
    private String senseMELic;
    private String ip;

    public BigGiftConfig getBigGift() {
        return bigGift;
    }

    public List<Game> getGameCenter() {
        return gameCenter;
    }

    public int getGiftVer() {
        return giftVer;
    }

    public String getIp() {
        return ip;
    }

    public List<BaseConfig> getLiveConfig() {
        return liveConfig;
    }

    /**
     * Returns the homeMountConfig field; the getter name and the field name differ.
     */
    public List<String> getMyMountList() {
        return homeMountConfig;
    }

    public String getSenseMELic() {
        return senseMELic;
    }

    public List<BaseConfig> getSpeakConfig() {
        return speakConfig;
    }
}
