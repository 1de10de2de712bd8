/*
 * Shows a small centered dialog about getting onto a mic, in a mode fixed by the constructor type.
 * Type 0 shows text built from RoomViewModel.freeCount with an invite button, and any other type
 * shows the countDown value with a send-gift button. The action button is handed to a Listener the
 * caller sets, and the close image dismisses. Outside taps and the back key cannot close it.
 * Callers must call setCountDown before the view is created for the countdown text to use it, and
 * may call showNeedTime only after onCreateView.
 */
package com.zalveren.miaolive.ui.multiplayervideo.upmic

import androidx.lifecycle.ViewModelProvider
import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.ButtonImageTextBinding
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel
import com.zalveren.miaolive.util.dpToPixels
import java.lang.ref.WeakReference

class FreeUpMicDialog constructor(private val type: Int) : BaseDialogFragment() {

    private lateinit var mbinding: ButtonImageTextBinding
    private lateinit var room: RoomViewModel
    private var activity: FragmentActivity? = null
    private var listener: Listener? = null

    /**
     * Shown with an "s" suffix, so setCountDown(15) renders "15s" in the countdown text.
     */
    private var countDown: Long = 0

    companion object {
        @JvmStatic
        fun newInstance(): FreeUpMicDialog {
            return FreeUpMicDialog(0)
        }

        @JvmStatic
        fun newInstance(type:Int): FreeUpMicDialog {
            return FreeUpMicDialog(type)
        }
    }

    private fun onPrimaryButtonClick(dialog: FreeUpMicDialog, view: View) {
        // type 1 routes the button to onSecondary and every other type to onPrimary.
        // With no listener set, the click does nothing.
        if (dialog.type == 1) {
            if (dialog.listener != null) {
                dialog.listener!!.onSecondary()
            }
        } else {
            if (dialog.listener != null) {
                dialog.listener!!.onPrimary()
            }
        }
    }

    private fun onCloseClick(dialog: FreeUpMicDialog, v: View?) {
        dialog.dismiss()
    }


    private fun bindClickListeners() {
        mbinding.button.setOnClickListener { view -> onPrimaryButtonClick(this, view) }
        mbinding.image.setOnClickListener { view -> onCloseClick(this, view) }
    }

    /**
     * Lets the caller refresh the time after the view exists; before onCreateView the lateinit
     * binding is unset and access throws.
     */
    fun showNeedTime(time: Long) {
        mbinding.text.text = Html.fromHtml(resources.getString(R.string.up_mic_need_time_text, "${time}s"))
    }

    fun setCountDown(countDown: Long) {
        this.countDown = countDown
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = WeakReference(
            getActivity()
        ).get()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        // 屏蔽返回键关闭弹窗
        dialog.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mbinding = DataBindingUtil.inflate(inflater, R.layout.dialog_free_up, container, false)
        return mbinding.root
    }

    override fun onStart() {
        super.onStart()
        // Only type 1 gets the taller 190 dp window, while the text below switches on type 0, so a
        // type other than 0 or 1 shows the countdown content at 170 dp.
        if (type == 1) {
            configureWindow(Gravity.CENTER, 270.dpToPixels(), 190.dpToPixels())
        } else {
            configureWindow(Gravity.CENTER, 270.dpToPixels(), 170.dpToPixels())
        }
    }

    fun getType(): Int {
        return type
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider on the activity returns the same RoomViewModel instance that the other
        // dialogs get through activityViewModels.
        room = ViewModelProvider(requireActivity()).get(RoomViewModel::class.java)
        if (type == 0) {
            // A negative freeCount matches neither branch, leaving the text and button label as
            // the layout defines them.
            if (room.freeCount > 0) {
                mbinding.text.text = Html.fromHtml(resources.getString(R.string.free_up_text, room.freeCount))
                mbinding.button.setText(R.string.invite)
            } else if (room.freeCount == 0) {
                mbinding.text.text = Html.fromHtml(
                    resources.getString(
                        R.string.up_mic_need_text
                    ))
                mbinding.button.setText(R.string.invite)
            }
        } else {
            // countDown is read once here, so a later setCountDown does not change the text;
            // showNeedTime does.
            mbinding.text.text = Html.fromHtml(resources.getString(R.string.up_mic_need_time_text, "${countDown}s"))
            mbinding.button.setText(R.string.send_gift)
        }
        bindClickListeners()
    }



    /**
     * onPrimary is called for every type except 1, and onSecondary only for type 1.
     */
    interface Listener {
        fun onPrimary()
        fun onSecondary()
    }
}
