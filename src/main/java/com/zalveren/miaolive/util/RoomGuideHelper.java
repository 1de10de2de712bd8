package com.zalveren.miaolive.util;

import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.LuckyGuide;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.dialog.WebDialogFragment;

import e.g.d.s;

import f.b.c_2;

import java.util.concurrent.TimeUnit;

public class RoomGuideHelper {

    private static boolean canShowGuide(FragmentActivity fragmentActivity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        return !fragmentActivity.isInPictureInPictureMode();
    }

    public static void showUserGuide(FragmentActivity fragmentActivity, int idx, int type) {
        s.k(ApiConfig.accountUrl("/Room/UserGuide"))
                .b("useridx", User.get().getIdx())
                .b("token", BaseSocket.getInstance().getToken())
                .b("v", 2)
                .i(LuckyGuide.class)
                .b(RxLife.e(fragmentActivity))
                .b(luckyGuide -> {
                    String url = luckyGuide.getGoToLink();
                    if (!CommonUtils.isNotEmpty(url)) {
                        return;
                    }
                    Uri uri = Uri.parse(url);
                    String showUrl = uri.buildUpon()
                            .appendQueryParameter("useridx", String.valueOf(User.get().getIdx()))
                            .appendQueryParameter("token", BaseSocket.getInstance().getToken())
                            .appendQueryParameter("roomid", String.valueOf(idx))
                            .appendQueryParameter("areaid", AppHolder.getInstance().getAreaId())
                            .build().toString();
                    if (4 == luckyGuide.getGuideType() && type == 0) {
                        c_2.h0(60, TimeUnit.SECONDS).b(RxLife.e(fragmentActivity)).b(aLong -> {
                            if (canShowGuide(fragmentActivity)) {
                                KvStore.putLong("request_buy_guide_today", System.currentTimeMillis());
                                WebDialogFragment.newInstance(showUrl, -1).show(fragmentActivity.getSupportFragmentManager(), WebDialogFragment.class.getSimpleName());
                            }
                        });

                    } else if (type == 0 && TimeUtil.isNewDay() && canShowGuide(fragmentActivity)) {
                        WebDialogFragment.newInstance(showUrl, -1).showDialog(fragmentActivity.getSupportFragmentManager());
                    }
                });
    }
}
