/*
 * Routes activity results for the Tencent QQ SDK to the right listener, filtering by request code
 * and skipping results with null data.
 */
package com.zalveren.miaolive.third.share

import android.content.Intent
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.zalveren.miaolive.callback.ShareListener
import com.zalveren.miaolive.model.event.EventShare

object ShareCallbackHelper {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, listener: IUiListener) {
        // Only codes 11101 and 10102 are passed on with the caller's listener; all others are
        // ignored.
        if (data != null && (requestCode == 11101 || requestCode == 10102)) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener)
        }
    }

    fun onQqActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            // Code 10102 satisfies both checks, so such a result goes to Tencent twice, once with
            // a QQ_ZONE listener and once with a QQ_SESSION listener; 10104 and 10103 each reach
            // one of them.
            if (requestCode == 10104 || requestCode == 10102) {
                Tencent.onActivityResultData(requestCode, resultCode, data, ShareListener(EventShare.ShareType.QQ_ZONE))
            }
            if (requestCode == 10103 || requestCode == 10102) {
                Tencent.onActivityResultData(requestCode, resultCode, data, ShareListener(EventShare.ShareType.QQ_SESSION))
            }
        }
    }
}
