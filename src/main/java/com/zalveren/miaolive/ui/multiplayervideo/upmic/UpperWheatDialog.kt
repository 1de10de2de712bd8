/*
 * Lists users waiting to get onto a mic in a centered 300 by 380 dp dialog, fed from
 * RoomViewModel.upMicList into a list that the dialog shares with UpperWheatAdapter. Each row's
 * agree or disagree button sends socket message 30015 or 30017 built from that row's user, and
 * followButton sends 30025 and closes the dialog. emptyText and followButton are visible only
 * while the current user is an anchor at nIndex 0, and each upCountDown change restarts a
 * per-second countdown written into emptyText. setupRecyclerView must run before
 * bindClickListeners, which registers the row listener on the adapter it creates.
 */
package com.zalveren.miaolive.ui.multiplayervideo.upmic

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.AnchorListBinding2
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment
import com.zalveren.miaolive.ui.multiplayervideo.adapter.UpperWheatAdapter
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel
import com.zalveren.miaolive.util.DisplayUtil
import com.zalveren.miaolive.util.StringUtil
import socket.packet.field.LengthLimitedString
import io.reactivex.Observable
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class UpperWheatDialog : BaseDialogFragment() {

    private lateinit var mBinding: AnchorListBinding2

    private val viewModelLazy = activityViewModels<RoomViewModel>()
    private val viewModel: RoomViewModel get() = viewModelLazy.value

    private var activity: FragmentActivity? = null
    /**
     * The adapter holds this same instance, so changing it and calling notifyDataSetChanged is how
     * rows refresh.
     */
    private val upMicList = ArrayList<RoomUser>()

    private var adapter: UpperWheatAdapter? = null
    /**
     * Reused on every tick and emptied with setLength(0) before formatting, so one buffer serves
     * the whole countdown.
     */
    val timeBuffer = StringBuffer()

    companion object {
        @JvmStatic
        fun newInstance(): UpperWheatDialog {
            return UpperWheatDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = WeakReference(getActivity()).get()
        viewModel.upMicList?.value?.let { upMicList.addAll(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_upperwheat, container, false)
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        configureWindow(Gravity.CENTER, DisplayUtil.dpToPx(300f), DisplayUtil.dpToPx(380f))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeUpMicList()
        bindClickListeners()
    }

    private fun setupRecyclerView() {
        mBinding.list.layoutManager = LinearLayoutManager(getActivity())
        adapter = UpperWheatAdapter(upMicList)
        mBinding.list.adapter = adapter
        // INVISIBLE rather than GONE keeps their space in the layout while hidden.
        mBinding.emptyText.visibility = View.INVISIBLE
        mBinding.followButton.visibility = View.INVISIBLE
        // Looks up the current user among the room's anchors by idx; both views appear only when a
        // match sits at nIndex 0.
        val anchor = viewModel.getAnchorWithId(User.get().idx)
        if (anchor != null && anchor.nIndex == 0) {
            mBinding.emptyText.visibility = View.VISIBLE
            mBinding.followButton.visibility = View.VISIBLE
        }
    }

    private fun observeUpMicList() {
        viewModel.upMicList?.value?.let {
            upMicList.addAll(it)
            adapter?.notifyDataSetChanged()
        }
        // LiveData delivers its current value once the view lifecycle starts, and the clear makes
        // each delivery replace the list rather than append to it.
        viewModel.upMicList?.observe(viewLifecycleOwner, Observer { anchorList ->
            upMicList.clear()
            upMicList.addAll(anchorList)
            adapter?.notifyDataSetChanged()
        })

        // 上麦倒计时改变
        viewModel.upCountDown?.observe(viewLifecycleOwner, Observer { countDown ->
            startCountDown(viewModel.remainTime)
            return@Observer
        })

    }

    @SuppressLint("SetTextI18n")
    fun startCountDown(total: Long) {
        val showButton = viewModel.getAnchorWithId(User.get().idx)
        if (showButton != null) {
            if (showButton.nIndex == 0 && total > 0) {
                mBinding.emptyText.visibility = View.VISIBLE
                mBinding.followButton.visibility = View.VISIBLE
            } else {
                mBinding.emptyText.visibility = View.INVISIBLE
                mBinding.followButton.visibility = View.INVISIBLE
            }
        }
        if (total <= 0) return
        disposeAll()
        // 每秒刷新剩余时间
        addDisposable(Observable.intervalRange(1L, total, 0L, 1L, TimeUnit.SECONDS).subscribe { l: Long ->
            val last = total - l
            // Ticks arrive on the interval's scheduler thread, so the view update is posted to the
            // view's thread.
            mBinding.emptyText.post {
                timeBuffer.setLength(0)
                mBinding.emptyText.text = (resources.getString(R.string.down_time)
                        + StringUtil.formatTime(last, timeBuffer))
                // The last tick shows 0 and then disposes the subscriptions.
                if (last == 0L) disposeAll()
            }
        })
    }
    private fun bindClickListeners() {
        mBinding.icon.setOnClickListener{closeDialog(it)}
        mBinding.followButton.setOnClickListener {onRequestAllClick(it) }
        adapter?.setListener { v,position ->onItemButtonClick(v,position)}
    }

    private fun closeDialog(v: View?) {
        dismiss()
    }

    private fun onRequestAllClick(v: View?) {
        // Sends the fixed code with a single 0 argument, then closes without waiting for any
        // reply.
        BaseSocket.getInstance().sendMsg(30025, 0)
        dismiss()
    }
    private fun onItemButtonClick(v: View, position: Int) {
        when (v.id) {
            // position indexes upMicList, the same list the adapter shows; the message carries the
            // current user's idx, then the row user's idx, nIndex and bShowVideo, then fixed
            // trailing arguments.
            R.id.bt_agree -> BaseSocket.getInstance().sendMsg(
                30015,
                User.get().idx, upMicList[position].idx,
                upMicList[position].nIndex,
                upMicList[position].bShowVideo,
                0, LengthLimitedString("", 32), 0
            )

            // Sends the room id and the row user's idx; clicks from any view id other than these
            // two do nothing.
            R.id.bt_noagree -> BaseSocket.getInstance().sendMsg(
                30017,
                viewModel.roomId, upMicList[position].idx
            )
        }
    }


}
