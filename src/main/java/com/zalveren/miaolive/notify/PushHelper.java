/*
 * Wraps the push SDK's PushManager and Android notifications. initPush starts the SDK and creates
 * the "MB" channel. bindUser and unbindUser tie the alias and tags to the current user's idx.
 * showPushNotification decodes a pass-through message's Base64 custom content and, by msgtype,
 * builds a room intent, builds a web intent, or runs log handling that posts nothing. The channel
 * id "MB" is used both by createNotificationChannel and by the notification builder, so both must
 * change together.
 */
package com.zalveren.miaolive.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.CipherUtil;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.services.GTMessageService;
import com.zalveren.miaolive.services.GTPushService;
import com.zalveren.miaolive.services.PingService;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHelper {

    /**
     * 绑定推送；
     */
    public static void bindUser() {
        // Tags are set before the alias is bound, and both steps expect User.get() to return the
        // current user.
        User user = User.get();

        setUserTags(user);
        // The alias is the user's idx as a decimal string, the same value unbindUser removes.
        PushManager.getInstance().bindAlias(AppHolder.getInstance(), String.valueOf(user.getIdx()));
    }

    /**
     * 设置用户描述标签；
     * 性别 & 用户等级
     */
    public static void setUserTags(User user) {
        String level;
        String sex;

        // Grade level buckets are: below 16 is low, 16 to 49 is middle, and 50 or above is high;
        // for example, level 30 gives the middle tag.
        if (user.getGradeLevel() < 16) {
            level = AppHolder.getInstance().getString(R.string.Level_low);
        } else if (16 <= user.getGradeLevel() && user.getGradeLevel() < 50) {
            level = AppHolder.getInstance().getString(R.string.Level_middle);
        } else if (50 <= user.getGradeLevel()) {
            level = AppHolder.getInstance().getString(R.string.Level_high);
        } else {
            level = AppHolder.getInstance().getString(R.string.Level_low);
        }

        // Sex code 1 maps to the boy tag; any other value, including 0, maps to girl.
        if (user.getSex() == 1) {
            sex = AppHolder.getInstance().getString(R.string.boy);
        } else {
            sex = AppHolder.getInstance().getString(R.string.girl);
        }

        // Tag names are localized strings, so the tag text depends on the device language when
        // this runs.
        String[] tagNames = new String[2];
        tagNames[0] = sex;
        tagNames[1] = level;

        Tag[] tags = new Tag[tagNames.length];
        for (int i = 0, size = tags.length; i < size; i++) {
            Tag tag = new Tag();
            tag.setName(tagNames[i]);
            tags[i] = tag;
        }
        // The current time in milliseconds, as a string, is passed as the third argument to
        // setTag.
        PushManager.getInstance().setTag(AppHolder.getInstance(), tags, System.currentTimeMillis() + "");
    }

    /**
     * android 8.0 及以上需要创建通知渠道
     */
    public static void createNotificationChannel() {
        // Notification channels exist only from API 26 (O); on older versions NotificationCompat
        // posts without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppHolder appHolder = AppHolder.getInstance();
            NotificationManager notificationManager = (NotificationManager) appHolder.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creation is skipped when a channel "MB" already exists, so calling this again has no
            // further effect.
            if (notificationManager != null && notificationManager.getNotificationChannel("MB") == null) {
                NotificationChannel channel = new NotificationChannel("MB", appHolder.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("");
                channel.enableLights(true);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    public static void unbindUser() {
        User user = User.get();

        Context applicationContext = AppHolder.getInstance().getApplicationContext();
        // Removes the same idx alias that bindUser set, then clears every notification this app is
        // showing.
        PushManager.getInstance().unBindAlias(applicationContext, String.valueOf(user.getIdx()), true);
        NotificationManagerCompat.from(applicationContext).cancelAll();
    }

    /**
     * 初始化推送信息服务。
     */
    public static void initPush() {
        AppHolder appHolder = AppHolder.getInstance();

        // GTPushService is passed to initialize and GTMessageService is registered as the push
        // intent service. The privacy strategy flag is then set to true and the channel is
        // created.
        PushManager.getInstance().initialize(appHolder, GTPushService.class);
        PushManager.getInstance().registerPushIntentService(appHolder, GTMessageService.class);

        PushManager.getInstance().setPrivacyPolicyStrategy(appHolder, true);

        createNotificationChannel();
    }

    /**
     * 处理推送信息中的日志类型
     */
    private static void handleLogType(Context context, JSONObject jsonObject) {
        // optInt yields 0 when logType is missing or not a number, which falls to default and
        // uploads logs. Type 1 instead starts PingService with pingIp passed as the "ip" extra.
        int type = jsonObject.optInt("logType");
        switch (type) {
            case 1:
                Intent intent = new Intent(context, PingService.class);
                intent.putExtra("ip", jsonObject.optString("pingIp"));
                context.startService(intent);
                break;
            // Types 2 and 3 are accepted but do nothing.
            case 2:
                break;
            case 3:
                break;
            default:
                LogUtils.uploadLogs();
                break;
        }
    }

    /**
     * 通知栏显示推送信息
     *
     * @param params 透传的消息体
     */
    public static void showPushNotification(String params) {
        Context context = AppHolder.getInstance().getApplicationContext();
        Intent intent = null;
        JSONObject jo = null;
        // Null or empty params post nothing.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            jo = new JSONObject(params);
            // custom_content is Base64 text whose decoded form is JSON holding an "other" object,
            // and msgtype inside that object chooses the action.
            String customContent = jo.optString("custom_content");
            byte[] decode = Base64.decode(customContent, Base64.DEFAULT);
            String decodeStr = new String(decode);
            JSONObject other = new JSONObject(decodeStr).getJSONObject("other");
            int msgType = other.optInt("msgtype");
            // msgtype 1 opens a live room, 2 opens a web page, and 999 runs log handling and
            // returns before any notification. Any other value leaves intent null, so the
            // notification has no tap action.
            if (msgType == 1) {
                intent = buildRoomIntent(context, other);
            } else if (msgType == 2) {
                intent = buildWebIntent(context, other);
            } else if (msgType == 999) {
                handleLogType(context, other);
                return;
            }
        } catch (JSONException e) {
            // A JSON error is only printed; execution continues into the notification block with
            // whatever intent and jo were set so far.
            e.printStackTrace();
        }
        try {
            // The builder uses channel "MB", matching createNotificationChannel.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "MB");
            if (intent != null) {
                // Request code 0 with FLAG_UPDATE_CURRENT means a later push to the same activity
                // reuses this PendingIntent and replaces its extras, so earlier notifications also
                // open the newest target.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(contentIntent);
            }
            Bitmap large = BitmapFactory.decodeResource(context.getResources(), R.drawable.push);
            builder.setLargeIcon(large)
                    .setContentTitle(jo.optString("title"))
                    .setSmallIcon(R.drawable.push_small)
                    .setContentText(jo.optString("content"))
                    .setWhen(System.currentTimeMillis());
            Notification notification = builder.build();
            // DEFAULT_ALL turns on the default sound, vibration and lights. The direct flags
            // assignment leaves FLAG_AUTO_CANCEL as the only flag, so tapping dismisses the
            // notification.
            notification.defaults = Notification.DEFAULT_ALL;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            User user = User.get();
            // The notification id is the user's idx, so each new push replaces the previous one
            // rather than stacking.
            NotificationManagerCompat.from(context).notify(user.getIdx(), notification);
        } catch (Exception e) {
            // Any exception while building or posting is printed and swallowed, and that push is
            // dropped.
            e.printStackTrace();
        }
    }

    /**
     * 根据推送中的直播房间 json 构建跳转房间的 Intent
     */
    private static Intent buildRoomIntent(Context context, JSONObject jo) {
        // Returns null, meaning no tap action, when either argument is null, the user is not
        // logged in, or the anchor fails isLegal.
        if (context == null || jo == null) {
            return null;
        }
        User user = User.get();
        if (!user.isLogin()) {
            return null;
        }
        Anchor anchor = new Anchor();
        // optInt gives 0 for any missing field, and those zero values then go through isLegal.
        anchor.setRoomId(jo.optInt("roomid"));
        anchor.setServerId(jo.optInt("serverid"));
        anchor.setUserIdx(jo.optInt("useridx"));
        if (!anchor.isLegal()) {
            return null;
        }
        Intent intent = RoomActivity.createIntent(context.getApplicationContext(), anchor);
        // The intent is started from an application context rather than an activity, so the
        // activity must start in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 传入所跳转内页 地址
     */
    private static Intent buildWebIntent(Context context, JSONObject jo) {
        // A missing "http" field yields an empty string and therefore no intent.
        String url = jo.optString("http");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }
        // 附带加密后的登录信息 (only for the app's own hosts)
        String code = "";
        User user = User.get();
        if (user == null) {
            return null;
        }
        // The login info joins idx, the password field and the source with "|" after a leading
        // "?", and is then encrypted as text with the fixed key.
        String loginInfo = "?useridx=" + user.getIdx() + "|token=" + user.getPassword() + "|from=androidpush";
        String key = "WEB_TOKEN_KEY_PLACEHOLDER_32BYTE";
        byte[] encrypted = CipherUtil.getInstance().encryptText(key.getBytes(), loginInfo);
        // The Base64 token is appended only when encryption returned bytes and the parsed host
        // passes ApiConfig.isTrustedHost; otherwise the bare URL opens. NO_WRAP keeps the token
        // free of line breaks inside the query.
        if (encrypted != null && ApiConfig.isTrustedHost(Uri.parse(url).getHost())) {
            code = "?token=" + Base64.encodeToString(encrypted, Base64.NO_WRAP);
        }
        // The page title passed to WebActivity is the app name.
        return WebActivity.createIntent(context, url + code, context.getResources().getString(R.string.app_name));
    }

}
