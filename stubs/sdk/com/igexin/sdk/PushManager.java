// Stand-in for the Getui push SDK (com.igexin.sdk), not served here (its push service is native and
// needs Getui's servers). Nothing is registered and no push will ever arrive; the calls that report a
// result report failure.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        Log.w(TAG, "push not initialized: no push service here");
    }

    public void registerPushIntentService(Context context, Class<?> userIntentServiceClass) {
    }

    public void setPrivacyPolicyStrategy(Context context, boolean isAgree) {
    }

    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return false;
    }

    /** Returns the Getui result code; 20001 (not initialized): nothing was set. */
    public int setTag(Context context, Tag[] tags, String sn) {
        return 20001;
    }
}
