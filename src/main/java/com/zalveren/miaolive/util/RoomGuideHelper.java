/*
 * Asks the server which guide to show a viewer in a room and opens it as a web dialog. The guide
 * link gets the user, token, room and area appended. A guide of type 4 opens after a 60 second
 * wait and records when it opened; other guides open only when TimeUtil.isNewDay is true. Only
 * callers passing type 0 see anything. RxLife ties the request and the timer to the activity and
 * delivers on the main thread.
 */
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

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class RoomGuideHelper {

    private static boolean canShowGuide(FragmentActivity fragmentActivity) {
        // Picture-in-picture exists from Android N, so older versions can always show the dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        return !fragmentActivity.isInPictureInPictureMode();
    }

    public static void showUserGuide(FragmentActivity fragmentActivity, int idx, int type) {
        RxHttp.get(ApiConfig.accountUrl("/Room/UserGuide"))
                .add("useridx", User.get().getIdx())
                .add("token", BaseSocket.getInstance().getToken())
                .add("v", 2)
                .asResponse(LuckyGuide.class)
                .as(RxLife.asOnMain(fragmentActivity))
                .subscribe(luckyGuide -> {
                    String url = luckyGuide.getGoToLink();
                    // An empty link means there is no guide to show.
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
                    // Example: guideType 4 with type 0 waits 60 s whatever the day; guideType 2
                    // with type 0 opens at once, but only on a new day; any type other than 0
                    // opens nothing.
                    if (4 == luckyGuide.getGuideType() && type == 0) {
                        Observable.timer(60, TimeUnit.SECONDS).as(RxLife.asOnMain(fragmentActivity)).subscribe(aLong -> {
                            // Checked when the timer fires, since the activity may have entered
                            // picture-in-picture during the wait.
                            if (canShowGuide(fragmentActivity)) {
                                // Stored only when the dialog actually opens.
                                KvStore.putLong("request_buy_guide_today", System.currentTimeMillis());
                                WebDialogFragment.newInstance(showUrl, -1).show(fragmentActivity.getSupportFragmentManager(), WebDialogFragment.class.getSimpleName());
                            }
                        });

                    } else if (type == 0 && TimeUtil.isNewDay() && canShowGuide(fragmentActivity)) {
                        WebDialogFragment.newInstance(showUrl, -1).showDialog(fragmentActivity.getSupportFragmentManager());
                    }
                }, Throwable::printStackTrace);
    }

    public static void showRoomGuide(FragmentActivity fragmentActivity, int idx, int type) {
        showUserGuide(fragmentActivity, idx, type);
    }
}
