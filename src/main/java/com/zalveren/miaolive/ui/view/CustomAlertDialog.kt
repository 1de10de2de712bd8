/*
 * Shows a centered alert dialog whose title, message, icon and two buttons appear only when values
 * for them were supplied. CustomAlertBuilder collects these values. Its build() writes the texts
 * and flags into the fragment's arguments Bundle and hands the two click listeners straight to the
 * fragment's fields. onViewCreated reads the Bundle back, binds the views and wires the button and
 * key handlers. A button click runs its listener and then dismisses only if its auto-dismiss flag
 * is set. When cancelable is false, both outside touches and the back key are ignored.
 */
package com.zalveren.miaolive.ui.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.CustomAlertBinding
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment
import com.zalveren.miaolive.util.dpToPixels

/**
 * 样式多变的提示对话框
 */
class CustomAlertDialog : BaseDialogFragment() {
    /**
     * Filled only by build(); when null, a cancel click can at most dismiss the dialog.
     */
    private var cancelLis: DialogInterface.OnClickListener? = null
    private var okLis: DialogInterface.OnClickListener? = null

    private lateinit var binding: CustomAlertBinding

    /**
     * Does nothing while dialog is null. onViewCreated applies the cancelable argument afterwards,
     * so a call made before that point is overwritten.
     */
    fun setTouchOutsideCancelable(cancelable: Boolean) {
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    override fun onStart() {
        super.onStart()
        // Placed after super.onStart so that the dialog's window exists. It is re-applied on every
        // start with a width of 300 dp.
        configureWindow(Gravity.CENTER, 300.dpToPixels(), height)
        dialog?.window?.setWindowAnimations(R.style.Animation_CustomPopup)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment machinery adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.custom_alert, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments nothing is bound, and no click or key handlers are installed.
        val bundle = arguments ?: return
        val title = bundle.getString("title")
        val message = bundle.getString("message")
        val icon = bundle.getString("icon")
        val ok = bundle.getString("ok")
        val cancel = bundle.getString("cancel")
        // These fallbacks only matter for a Bundle not made by build(), since build() always
        // writes every flag. The fragment's auto-dismiss fallback of false differs from the
        // builder's default of true.
        val lockRoom = bundle.getBoolean("lockRoom", false)
        val okAutoDismiss = bundle.getBoolean("okAutoDismiss", false)
        val cancelAutoDismiss = bundle.getBoolean("cancelAutoDismiss", false)
        val cancelable = bundle.getBoolean("cancelable", true)

        dialog?.setCanceledOnTouchOutside(cancelable)

        // Each view is shown only for a non-null value and otherwise keeps its layout visibility.
        // For example, a builder given only a message and OK text shows just messageText and
        // confirmButton.
        binding.apply {
            ok?.let {
                confirmButton.text = it
                confirmButton.visibility = View.VISIBLE
            }
            icon?.let {
                iconImage.setImage(it)
                iconImage.visibility = View.VISIBLE
            }
            cancel?.let {
                cancelButton.text = it
                cancelButton.visibility = View.VISIBLE
            }
            title?.let {
                titleText.text = it
                titleText.visibility = View.VISIBLE
            }
            message?.let {
                messageText.text = it
                messageText.visibility = View.VISIBLE
            }
            // Puts the coin drawable at the start of the message, 10 dp from the text.
            if (lockRoom) {
                messageText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(requireContext(), R.drawable.coin), null, null, null
                )
                messageText.compoundDrawablePadding = 10.dpToPixels()
            }
            // Both listeners are attached even when a button stays hidden.
            cancelButton.setOnClickListener { onNegativeClicked(cancelAutoDismiss, it) }
            confirmButton.setOnClickListener { onPositiveClicked(okAutoDismiss, it) }

            // 屏蔽 BACK 键
            dialog?.setOnKeyListener { di, keyCode, event ->
                shouldBlockBackKey(cancelable, di, keyCode, event)
            }
        }
    }

    /**
     * The listener gets the dialog and BUTTON_POSITIVE before any dismiss, so it still sees a live
     * dialog.
     */
    private fun onPositiveClicked(okAutoDismiss: Boolean, view: View) {
        okLis?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        if (okAutoDismiss) dismiss()
    }

    private fun onNegativeClicked(cancelAutoDismiss: Boolean, view: View) {
        cancelLis?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        if (cancelAutoDismiss) dismiss()
    }

    /**
     * Both auto-dismiss flags and cancelable default to true, so a bare build() gives a dialog
     * that closes on either button and on back.
     */
    class CustomAlertBuilder(
        private val context: Context
    ) {

        private var title: String? = null
        private var message: String? = null
        private var iconUrl: String? = null
        private var okText: String? = null
        private var cancelText: String? = null
        private var okListener: DialogInterface.OnClickListener? = null
        private var cancelListener: DialogInterface.OnClickListener? = null
        private var lockRoom = false
        private var okAutoDismiss = true
        private var cancelAutoDismiss = true
        private var cancelable = true

        fun setMessage(message: String?) = apply {
            this.message = message
        }

        fun setIconUrl(url: String) = apply {
            this.iconUrl = url
        }

        /**
         * Resolves the text immediately; toString drops any styling spans from the resource.
         */
        fun setTitle(@StringRes titleId: Int) = apply {
            title = context.getText(titleId).toString()
        }

        fun setTitle(title: String) = apply {
            this.title = title
        }

        fun setLockRoom(lockRoom: Boolean) = apply {
            this.lockRoom = lockRoom
        }

        fun setAutoDismiss(okAutoDismiss: Boolean, cancelAutoDismiss: Boolean) = apply {
            this.okAutoDismiss = okAutoDismiss
            this.cancelAutoDismiss = cancelAutoDismiss
        }

        fun setCancelable(cancelable: Boolean) = apply {
            this.cancelable = cancelable
        }

        /**
         * A null listener is allowed. A click then only dismisses, provided okAutoDismiss is true.
         */
        fun setOkButton(
            @StringRes textId: Int,
            listener: DialogInterface.OnClickListener?
        ): CustomAlertBuilder {

            okText = context.getText(textId).toString()
            okListener = listener
            return this
        }

        /**
         * Java callers also get a single-argument form with no listener.
         */
        @JvmOverloads
        fun setCancelButton(
            @StringRes textId: Int,
            listener: DialogInterface.OnClickListener? = null
        ) = apply {
            cancelText = context.getText(textId).toString()
            cancelListener = listener
        }

        /**
         * Unset texts go in as null, so getString returns null and their views stay hidden.
         */
        fun build() = CustomAlertDialog().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putString("message", message)
                putString("icon", iconUrl)
                putString("ok", okText)
                putBoolean("okAutoDismiss", okAutoDismiss)
                putString("cancel", cancelText)
                putBoolean("cancelAutoDismiss", cancelAutoDismiss)
                putBoolean("cancelable", cancelable)
                putBoolean("lockRoom", lockRoom)
            }
            okLis = okListener
            cancelLis = cancelListener
        }

        /**
         * Returns the built dialog so the caller can keep a reference to it.
         */
        fun show(fragmentManager: FragmentManager) =
            build().apply { showDialog(fragmentManager) }
    }
}

/**
 * Returning true consumes the key event. For example, with cancelable false and KEYCODE_BACK the
 * result is true and back is swallowed, while every other key falls through.
 */
private fun shouldBlockBackKey(cancelable: Boolean, di: DialogInterface, keyCode: Int, event: KeyEvent) =
    keyCode == KeyEvent.KEYCODE_BACK && !cancelable
