package com.zalveren.miaolive.services;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zalveren.miaolive.notify.PushHelper;

import java.nio.charset.StandardCharsets;

/**
 * Receives the Getui pass-through messages: each payload is the JSON PushHelper shows as a
 * notification.
 */
public class GTMessageService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        byte[] payload = message.getPayload();
        if (payload != null) {
            PushHelper.showPushNotification(new String(payload, StandardCharsets.UTF_8));
        }
    }
}
