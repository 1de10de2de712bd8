/*
 * Collects a gift choice, a gift count, a duration and an optional uploaded picture into one
 * GiftRoom, then hands it to a callback when the user confirms. Once the view exists, it
 * subscribes to the gift manager's pwdRoomGiftTime data and fills three spinners. Each spinner's
 * selection listener writes into giftRoom or selectedCount. The reset button runs a permission
 * check, then the photo picker, then an upload that stores the returned string in headUrl. Submit
 * merges selectedCount and headUrl into giftRoom and passes it on, or passes null while no gift
 * has been set.
 */
package com.zalveren.miaolive.room

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.activity.result.ActivityResult
import androidx.databinding.DataBindingUtil
import base.fragment.BaseFragment
import com.malai.bfirelive.R
import com.rxjava.rxlife.lifeOnMain
import com.zalveren.album.PhotoListActivity
import com.zalveren.album.entity.Crop
import com.zalveren.album.entity.PhotoItem
import com.zalveren.miaolive.databinding.LotteryFormBinding
import com.zalveren.miaolive.manager.GiftManager
import com.zalveren.miaolive.model.Gift
import com.zalveren.miaolive.model.GiftNum
import com.zalveren.miaolive.model.GiftRoom
import com.zalveren.miaolive.model.PwdRoomGiftTime
import com.zalveren.miaolive.model.TimeNum
import com.zalveren.miaolive.net.ApiService
import com.zalveren.miaolive.ui.roomdialog.giftime.SpinnerItemAdapter
import com.zalveren.miaolive.util.ToastUtil
import com.zalveren.miaolive.util.dpToPixels
import com.zalveren.miaolive.util.registerActivityResult
import com.permissionx.guolindev.PermissionX
import java.io.File

class GiftSelectFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so it may only be read from onViewCreated onward.
     */
    private lateinit var binding: LotteryFormBinding
    /**
     * Listeners write into this one instance, and confirming passes this same object, not a copy,
     * to the callback.
     */
    private var giftRoom: GiftRoom = GiftRoom()
    /**
     * Stays empty until an upload succeeds; submit copies it into giftRoom even when empty.
     */
    private var headUrl = ""
    /**
     * Null until the count spinner reports a selection; while null, submit leaves the gift's count
     * unchanged.
     */
    private var selectedCount: Int? = null
    var callback: GiftSelectCallback? = null
    private val photoLauncher =
        registerActivityResult { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only the first picked photo is used; a missing or empty list gives a null path,
                // which uploadImage ignores.
                val selectPhotoList = result.data?.getParcelableArrayListExtra<PhotoItem>("selectPhotoList")
                val path = selectPhotoList?.firstOrNull()?.path
                uploadImage(path)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_open_live_gift_select, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.resetButton.setOnClickListener { requestPhotoPermission() }
        binding.submitButton.setOnClickListener { onConfirmClick() }
        // Errors are only printed, so on failure the spinners stay without adapters and giftRoom
        // keeps its defaults.
        GiftManager.getGiftManager(context).pwdRoomGiftTime
            .lifeOnMain(this)
            .subscribe({ time: PwdRoomGiftTime ->
            bindSpinners(time.pwdGiftList, time.pwdGiftNumList, time.timeNumList)
        }, { it.printStackTrace() })
    }

    /**
     * Each listener indexes the same list its adapter shows, so a spinner position maps directly
     * to that list's element.
     */
    private fun bindSpinners(
        gifts: List<Gift>,
        giftNums: List<GiftNum>,
        timeNums: List<TimeNum>
    ) {
        binding.timeSpinner.adapter = GiftSpinnerAdapter(requireContext(), gifts)
        binding.timeSpinner.dropDownVerticalOffset = 24.dpToPixels()
        binding.timeSpinner.onItemSelectedListener = GiftSelectListener(gifts)

        binding.typeSpinner.adapter = GiftNumAdapter(requireContext(), giftNums)
        binding.typeSpinner.dropDownVerticalOffset = 24.dpToPixels()
        binding.typeSpinner.onItemSelectedListener = object : IndexSelectListener {
            override fun onIndexSelected(index: Int) {
                selectedCount = giftNums[index].num
            }
        }

        binding.rangeSpinner.adapter = TimeNumAdapter(requireContext(), timeNums)
        binding.rangeSpinner.dropDownVerticalOffset = 24.dpToPixels()
        binding.rangeSpinner.onItemSelectedListener = object : IndexSelectListener {
            override fun onIndexSelected(index: Int) {
                // minutes to seconds
                giftRoom.time = timeNums[index].timeNumber * 60
            }
        }
        // Preselect the default time entry, or the first one if none is marked
        binding.rangeSpinner.setSelection(timeNums.indexOfFirst { timeNum -> timeNum.defaultId == 1 }.coerceAtLeast(0))
    }

    /**
     * An explanation dialog appears after a denial and a settings dialog after a permanent one;
     * the picker opens only if every requested permission is granted.
     */
    private fun requestPhotoPermission() {
        PermissionX.init(this)
            .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
            .onExplainRequestReason { scope, permissions ->
                scope.showRequestReasonDialog(
                    permissions,
                    getString(R.string.permission_upload_photo),
                    getString(R.string.ok),
                    getString(R.string.cancel)
                )
            }
            .onForwardToSettings { scope, permissions ->
                scope.showForwardToSettingsDialog(
                    permissions,
                    getString(R.string.permission_setting),
                    getString(R.string.ok),
                    getString(R.string.cancel)
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    // The picker's result is delivered to photoLauncher's handler above.
                    photoLauncher.launch(PhotoListActivity.createIntent(activity, Crop(720, false)))
                } else {
                    ToastUtil.show(R.string.no_permission)
                }
            }
    }

    /**
     * A null path does nothing; on success the button label switches and the emitted string
     * becomes headUrl.
     */
    private fun uploadImage(path: String?) {
        if (path != null) {
            ApiService.uploadPassRoomBac(File(path))
                .lifeOnMain(this)
                .subscribe({
                binding.resetButton.setText(R.string.selected)
                headUrl = it
            }, {
                // A failed upload keeps the earlier label and headUrl.
            })
        }
    }

    private fun onConfirmClick() {
        // The count is applied only when both selectedCount and giftRoom.gift are non-null.
        selectedCount?.run { giftRoom.gift?.count = this }
        giftRoom.headUrl = headUrl
        // Without a gift the callback receives null, even if a time or picture was already chosen.
        callback?.onGiftConfirmed(if (giftRoom.gift == null) null else giftRoom)
    }

    interface GiftSelectCallback {
        /**
         * Has an empty default body, so implementers only need onGiftConfirmed.
         */
        fun onBeautyFaceClick() {}
        fun onGiftConfirmed(giftRoom: GiftRoom?)
    }

    /**
     * Reduces OnItemSelectedListener to a single index callback; onNothingSelected is ignored, so
     * earlier choices remain.
     */
    interface IndexSelectListener : AdapterView.OnItemSelectedListener {
        fun onIndexSelected(index: Int)

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            onIndexSelected(position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    private inner class GiftSelectListener(
        private val gifts: List<Gift>
    ) : IndexSelectListener {
        override fun onIndexSelected(index: Int) {
            // Stores the manager's result for the giftId rather than the list element itself.
            giftRoom.gift = GiftManager.getGiftManager(requireContext()).getGiftById(gifts[index].giftId)
        }
    }

    private class GiftSpinnerAdapter(
        context: Context,
        private val giftList: List<Gift>
    ) : SpinnerItemAdapter(context, giftList) {
        override fun getLabel(position: Int): String {
            return giftList[position].name
        }
    }

    /**
     * Declared inner because getString needs the fragment; GiftSpinnerAdapter needs no fragment
     * and is not inner.
     */
    private inner class GiftNumAdapter(
        context: Context,
        private val numList: List<GiftNum>
    ) : SpinnerItemAdapter(context, numList) {
        override fun getLabel(position: Int): String {
            return getString(R.string.an, numList[position].num)
        }
    }

    private inner class TimeNumAdapter(context: Context, private val timeList: List<TimeNum>) :
        SpinnerItemAdapter(context, timeList) {
        override fun getLabel(position: Int): String {
            return getString(R.string.min, timeList[position].timeNumber)
        }
    }
}
