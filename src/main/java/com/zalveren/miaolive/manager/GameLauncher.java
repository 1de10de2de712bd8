package com.zalveren.miaolive.manager;

import android.content.Context;

import com.zalveren.miaolive.model.GameCenterInfo;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.activity.WebGameActivity;
import com.zalveren.miaolive.util.ApiConfig;

/**
 * Opens the H5 games: the game center named by the server's game-center entry, a single game by
 * id, and the magic-game (lottery) page, optionally for a room. Every page gets the user's idx
 * and socket token.
 */
public final class GameLauncher {

    private GameLauncher() {
    }

    /** The game center entry is shown when the server sent one with isshow 1. */
    public static boolean isGameCenterShown() {
        GameCenterInfo info = ConfigManager.getInstance().getGameCenterInfo();
        return info != null && info.getIsshow() == 1;
    }

    /** The magic game follows the live-room switch MAGIC_GAME_BOX. */
    public static boolean isMagicGameEnabled() {
        return ConfigManager.getInstance().isSwitchOn(SwitchId.MAGIC_GAME_BOX);
    }

    public static void openGameCenter(Context context) {
        GameCenterInfo info = ConfigManager.getInstance().getGameCenterInfo();
        if (context == null || info == null) return;
        String url = info.getAndroidurl();
        WebGameActivity.startWithTitle(context, url + (url.contains("?") ? "&" : "?") + userParams(), info.getGameName());
    }

    public static void openGame(Context context, int gameId) {
        if (context == null) return;
        WebGameActivity.startWithoutTitle(context, ApiConfig.testMachineUrl(ApiConfig.gamesBase) + "?gameid=" + gameId + "&" + userParams());
    }

    public static void openRoomWeb(Context context, Integer roomId) {
        if (context == null) return;
        String url = ApiConfig.testMachineUrl(ApiConfig.gamesBase) + "magic/?" + userParams();
        if (roomId != null) {
            url += "&roomid=" + roomId;
        }
        WebActivity.start(context, url);
    }

    private static String userParams() {
        return "useridx=" + User.get().getIdx() + "&token=" + BaseSocket.getInstance().getToken();
    }
}
