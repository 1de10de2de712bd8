/*
 * A full-screen dialog that shows the image of the Popup passed in the "popup" argument. Tapping
 * the image opens its contents through AgreementUtil. newInstance packs the popup into the
 * arguments and registers the listener as a dismiss callback. A positive cutTime starts a
 * countdown each second that closes the dialog when it reaches zero.
 */
package com.zalveren.miaolive.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.malai.bfirelive.R
import com.rxjava.rxlife.lifeOnMain
import com.zalveren.miaolive.base.OnStringSelectedListener
import com.zalveren.miaolive.model.Popup
import com.zalveren.miaolive.ui.view.PhotoView
import com.zalveren.miaolive.util.AgreementUtil
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class PopupDialog : BaseDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.df_popup, container, false)
    }

    override fun onStart() {
        super.onStart()
        configureWindow(Gravity.CENTER, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val photoView: PhotoView = view.findViewById(R.id.view_photo_popup)
        val timeTextView: TextView = view.findViewById(R.id.tv_photo_time)
        val ivClose: ImageView = view.findViewById(R.id.iv_close)

        // Wired before the argument check, so the close button works even when no usable popup was
        // passed.
        ivClose.setOnClickListener { dismiss() }
        
        val popup = arguments?.getParcelable<Popup>("popup")
        // A missing popup or empty contents leaves the dialog open with no image and no countdown,
        // and only the close button active.
        if (popup == null || popup.contents.isNullOrEmpty()) return
        
        photoView.setOnClickListener {
            AgreementUtil.openUrl(context, popup.contents)
        }
        photoView.setImage(popup.imageUrl)

        if (popup.cutTime > 0) {
             // interval first emits 0 after one second. With cutTime 5, the label reads 5S at 1s
             // and counts down to 0S at 6s, when the dialog dismisses. lifeOnMain binds the ticks
             // to this dialog's lifecycle on the main thread.
             Observable.interval(1L, TimeUnit.SECONDS).lifeOnMain(this)
                .subscribe { elapsedSeconds ->
                    timeTextView.text = "${popup.cutTime - elapsedSeconds.toInt()}S"
                    if (elapsedSeconds == popup.cutTime.toLong()) dismiss()
                }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            popup: Popup?, listener: OnStringSelectedListener
        ): PopupDialog {
            return PopupDialog().apply {
                val bundle = Bundle().apply {
                    putParcelable("popup", popup)
                }
                arguments = bundle
                addDismissCallback(listener)
            }
        }
    }
}
