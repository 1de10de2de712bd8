/*
 * A dialog in which the user picks a number of minutes from a spinner and sends that time, in
 * seconds, over the socket. onViewCreated subscribes to the gift manager's time list on the main
 * thread, bound to this fragment's lifecycle. When the list arrives, bindTimeOptions fills the
 * spinner, preselects an entry, and each selection updates selectedMinutes. OK sends
 * selectedMinutes times 60 with message code 40005 and closes the dialog; cancel only closes it.
 * If loading fails, only the stack trace is printed, and OK then sends the 30-minute fallback.
 */
package com.zalveren.miaolive.ui.roomdialog.giftime

import android.content.Context
import com.rxjava.rxlife.lifeOnMain
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.TwoButtonSpinnerBinding
import com.zalveren.miaolive.manager.GiftManager
import com.zalveren.miaolive.model.PwdRoomGiftTime
import com.zalveren.miaolive.model.TimeNum
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment
import com.zalveren.miaolive.util.dpToPixels
import io.reactivex.Observable

class AddTimeDialog : BaseDialogFragment() {

    /**
     * 房间倒计时
     */
    private var selectedMinutes: Int? = null

    companion object {
        fun create() = AddTimeDialog()
    }

    private lateinit var mBinding: TwoButtonSpinnerBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.df_gift_room_add_time, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rxTask: Observable<PwdRoomGiftTime> =
            GiftManager.getGiftManager(context).pwdRoomGiftTime

        rxTask.lifeOnMain(this).subscribe({ pwdRoomGiftTime: PwdRoomGiftTime ->
            onGiftTimeLoaded(
                pwdRoomGiftTime
            )
        }, { throwable: Throwable ->
            throwable.printStackTrace()
        })

        // Both buttons share this listener, and onButtonClick tells them apart by view id.
        mBinding.setClickListener { v: View ->
            onButtonClick(v)
        }
    }


    private fun bindTimeOptions(timeNums: List<TimeNum>) {
        // If the fragment has no context when the list arrives, the spinner is left empty.
        context?.let { context ->
            mBinding.spinner.apply {
                adapter = TimeNumAdapter(timeNums, context)
                dropDownVerticalOffset = 34.dpToPixels()
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        adapterView: AdapterView<*>?, view: View?, position: Int, id: Long
                    ) {
                        // position indexes timeNums, the same list the adapter shows.
                        selectedMinutes = timeNums[position].timeNumber
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                }
            }

            // indexOfFirst returns -1 when no entry has defaultId 2, and coerceAtLeast turns that
            // into index 0. For example, defaultIds [1, 2, 3] select index 1, while [1, 3] select
            // index 0.
            mBinding.spinner.setSelection(timeNums.indexOfFirst { it.defaultId == 2 }.coerceAtLeast(0))
        }
    }

    private fun onGiftTimeLoaded(time: PwdRoomGiftTime) {
        bindTimeOptions(time.timeNumList)
    }

    private fun onButtonClick(view: View) {
        when (view.id) {
            R.id.btn_ok -> {
                // For example, a selection of 15 minutes sends 900; with no selection the dialog
                // sends 1800.
                val second = (selectedMinutes ?: 30) * 60
                BaseSocket.getInstance().sendMsg(40005, second)
                dismiss()
            }
            R.id.btn_cancel -> {
                dismiss()
            }
            else -> {}
        }
    }

    /**
     * Keeps its own typed reference to timeNums so it can read timeNumber, since the base class
     * holds the items only as Any.
     */
    private class TimeNumAdapter(
        private val timeNums: List<TimeNum>,
        context: Context
    ) : SpinnerItemAdapter(context, timeNums) {

        override fun getLabel(position: Int): String {
            // Each label is the number followed by 分钟, so 15 shows as 15分钟.
            return "${timeNums[position].timeNumber}分钟"
        }
    }
}
