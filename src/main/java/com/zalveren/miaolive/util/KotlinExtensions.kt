/*
 * Kotlin extension helpers for starting activities, toggling visibility, loading images through
 * GlideImageLoader, registering activity-result launchers, launching coroutines that catch
 * failures and converting dp or sp to pixels. Each function stands alone and passes its work to
 * the platform or to project utilities.
 */
package com.zalveren.miaolive.util

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.bumptech.glide.request.RequestOptions
import com.malai.bfirelive.R
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

fun Intent?.startActivityIfNotNull(context: Context) {
    this?.let { context.startActivity(it) }
}

fun View.setVisible(visible: Boolean){
    // false maps to GONE rather than INVISIBLE, so the hidden view takes no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun ImageView.loadImage(
    url: String,
    needPlaceHolder: Boolean = true,
    @DrawableRes placeHolder: Int = R.drawable.head_default,
    option: (RequestOptions) -> Unit = {}
) {
    var options =
        if (needPlaceHolder) GlideImageLoader.defaultOptions().placeholder(placeHolder)
        else RequestOptions()
    // The lambda's return value is ignored, so only changes it makes to the passed instance reach
    // display.
    option(options)
    GlideImageLoader.display(url, this, options)
}

/**
 * AndroidX requires this to be called before the fragment is created, typically as a property
 * initializer.
 */
fun Fragment.registerActivityResult(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> {
    return registerForActivityResult(
        StartActivityForResult(),
        callback
    )
}

/**
 * Launches [block]; a failure is shown as a toast (the given string resource or the
 * exception message) when [showToast] is set, otherwise it is only printed.
 */
inline fun CoroutineScope.launchWithException(
    showToast: Boolean = true,
    @StringRes errorCode: Int? = null,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    crossinline block: suspend CoroutineScope.() -> Unit
) {
    launch(context, start) {
        try {
            block()
        } catch (e: CancellationException) {
            e.printStackTrace()
        } catch (e: Exception) {
            if (showToast) {
                // A given errorCode wins over the exception message, even when that message is
                // non-null.
                if (errorCode != null) {
                    ToastUtil.showResource(errorCode)
                } else {
                    ToastUtil.showMessage(e.message)
                }
            } else {
                e.printStackTrace()
            }
        }
    }
}

fun Number.dpToPixels(): Int {
    return DisplayUtil.dpToPx(this.toFloat())
}

fun Number.spToPixels(): Int {
    return DisplayUtil.spToPx(this.toFloat())
}
