/*
 * Routes a tapped ad either into a live room or to its link through AgreementUtil; the other three
 * methods are plain aliases of handleAdClick.
 */
package com.zalveren.miaolive.util;

import android.app.Activity;
import android.text.TextUtils;

import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.ui.activity.RoomActivity;

/**
 * A tapped banner ad: an ad with a room opens the room, otherwise its link opens (with the
 * 1-based banner slot).
 */
public class AnchorJumpUtils {

    public static void handleAdClick(Activity activity, AdInfo ad, int position) {
        // Nothing happens for a null activity or ad, or for an ad with neither a room nor a link;
        // a room id wins over a link.
        if (activity == null || ad == null) return;
        if (ad.getRoomId() != 0) {
            activity.startActivity(RoomActivity.createAnchorIntent(activity, new Anchor(ad)));
        } else if (!TextUtils.isEmpty(ad.getLink())) {
            // position is 0-based while the link type counts banner slots from 1, so slot 0 opens
            // as type 1.
            AgreementUtil.openLink(activity, ad.getLink(), position + 1);
        }
    }

    public static void jumpByAd(Activity activity, AdInfo ad, int position) {
        handleAdClick(activity, ad, position);
    }

    public static void jumpToAnchor(Activity activity, AdInfo ad, int position) {
        handleAdClick(activity, ad, position);
    }

    public static void openAd(Activity activity, AdInfo ad, int position) {
        handleAdClick(activity, ad, position);
    }
}
