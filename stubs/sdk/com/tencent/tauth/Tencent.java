// Stand-in for the QQ open SDK (com.tencent.tauth), not served here. QQ is never installed here:
// isQQInstalled is false, login/share requests answer cancelled (on the main thread), and results
// handed back from an activity are answered cancelled as well.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answerCancelled(listener);
        return -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerCancelled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerCancelled(listener);
    }

    /** Handles a QQ result passed back to an activity; there is never one here, so it answers cancelled. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        answerCancelled(listener);
        return false;
    }

    private static void answerCancelled(IUiListener listener) {
        if (listener != null) {
            HANDLER.post(listener::onCancel);
        }
    }
}
