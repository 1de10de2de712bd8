package com.zalveren.miaolive.manager;

import androidx.lifecycle.MutableLiveData;

import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.GameCenterInfo;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.net.ApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * Server configuration: the app config (live-room switches by {@link SwitchId}, quick phrases,
 * beauty licence, push ip), loaded when the manager is first used, and the game-center entry,
 * loaded after login. Until a load finishes, the getters return empty values.
 */
public class ConfigManager {

    private static ConfigManager instance;

    private AppConfig appConfig;
    private GameCenterInfo gameCenterInfo;
    private final MutableLiveData<GameCenterInfo> gameCenterLiveData = new MutableLiveData<>();

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
            instance.loadAppConfig();
        }
        return instance;
    }

    private void loadAppConfig() {
        ApiService.getAppConfig().subscribe(config -> appConfig = config, throwable -> {
        });
    }

    public void loadGameCenter() {
        ApiService.getGoingGmFlag().subscribe(info -> {
            gameCenterInfo = info;
            gameCenterLiveData.setValue(info);
        }, throwable -> {
        });
    }

    public GameCenterInfo getGameCenterInfo() {
        return gameCenterInfo;
    }

    public MutableLiveData<GameCenterInfo> getGameCenterLiveData() {
        return gameCenterLiveData;
    }

    /** The switch with the given id, or null when the config has none (or is not loaded). */
    public BaseConfig getSwitchConfig(int switchId) {
        if (appConfig == null || appConfig.getLiveConfig() == null) return null;
        for (BaseConfig config : appConfig.getLiveConfig()) {
            if (config.getId() == switchId) return config;
        }
        return null;
    }

    /** The data of the switch, "0" when there is none. */
    public String getSwitchData(int switchId) {
        BaseConfig config = getSwitchConfig(switchId);
        return config == null || config.getData() == null ? "0" : config.getData();
    }

    public String extract(int switchId) {
        return getSwitchData(switchId);
    }

    /** A switch is on when its data is "1". */
    public boolean isSwitchOn(int switchId) {
        return "1".equals(getSwitchData(switchId));
    }

    /** Whether a new user is taken straight into a room from the home screen. */
    public boolean isAutoIntoRoom() {
        return isSwitchOn(SwitchId.AUTO_INTO_ROOM);
    }

    /** The quick phrases offered in the chat input. */
    public List<String> getSpeakContents() {
        List<String> contents = new ArrayList<>();
        if (appConfig != null && appConfig.getSpeakConfig() != null) {
            for (BaseConfig config : appConfig.getSpeakConfig()) {
                contents.add(config.getData());
            }
        }
        return contents;
    }

    public String getSenseMeLicense() {
        return appConfig == null ? null : appConfig.getSenseMELic();
    }

    public String getIp() {
        return appConfig == null ? null : appConfig.getIp();
    }
}
