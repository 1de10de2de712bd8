/*
 * Lists daily tasks in a single item type and shows a status button for each one. The button's
 * text, colors and background depend on the task's weight code. Only the recharge code (90) and
 * the claim code (100) get a click action: recharge opens the recharge page, and claim either
 * signs the user in or asks the socket for the task reward. Both actions skip clicks that come too
 * quickly after the last one.
 */
package com.zalveren.miaolive.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.malai.bfirelive.R
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.base.MultiItemTypeAdapter
import com.zalveren.miaolive.databinding.PhotoDetailBinding
import com.zalveren.miaolive.model.mytask.MyTask
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.activity.RechargeH5Activity
import com.zalveren.miaolive.util.ClickUtil
import com.zalveren.miaolive.util.DisplayUtil

class EveryDayTaskAdapter(private val context: FragmentActivity, list: List<MyTask.EveryDayTask>) : MultiItemTypeAdapter<MyTask.EveryDayTask>(list) {

    init {
        // Every task uses item type 1 and this one layout.
        addItemType(1, R.layout.room_task_item_layout)
    }

    private fun bindTask(binding: PhotoDetailBinding, item: MyTask.EveryDayTask?) {
        if (item != null) {
            binding.photoView.setImage(item.picUrl)
            // A color of 0 is transparent, which clears any tint left on a recycled view.
            binding.photoView.setColorFilter(0)
            binding.footerText.text = item.name
            binding.titleText.text = item.content
            bindState(binding.tvState, item.weight, item)
        }
    }

    private fun bindState(tvFinish: TextView, weight: Int, task: MyTask.EveryDayTask?) {
        // Rows are reused, so the old listener is removed first; only codes 90 and 100 set a new
        // one.
        tvFinish.setOnClickListener(null)
        // A weight not listed here leaves the text, colors and background as they were; only the
        // listener is cleared.
        when (weight) {
            30 -> {//完成
                tvFinish.text = context.getString(R.string.complete)
                tvFinish.setTextColor(ContextCompat.getColor(AppHolder.getInstance(), R.color.white))
                tvFinish.setBackgroundResource(R.drawable.room_task_finish)
            }
            40 -> {//已领取
                tvFinish.text = context.getString(R.string.already_get)
                tvFinish.setTextColor(ContextCompat.getColor(AppHolder.getInstance(), R.color.room_task_unfinished_font))
                tvFinish.setBackgroundColor(0)
            }
            80 -> {//未完成
                tvFinish.text = context.getString(R.string.no_accomplish)
                tvFinish.setTextColor(ContextCompat.getColor(AppHolder.getInstance(), R.color.room_task_unfinished_font))
                tvFinish.setBackgroundResource(R.drawable.room_task_unfinished)//未完成
            }
            85 -> {//正在进行
                tvFinish.text = context.getString(R.string.going2)
                tvFinish.setTextColor(ContextCompat.getColor(AppHolder.getInstance(), R.color.room_task_unfinished_font))
                tvFinish.setBackgroundColor(0)//正在进行
            }
            90 -> {//充值
                tvFinish.text = context.getString(R.string.once_recharge)
                tvFinish.setTextColor(ContextCompat.getColor(AppHolder.getInstance(), R.color.white))
                tvFinish.setBackgroundResource(R.drawable.room_task_recharge)
                tvFinish.setPadding(DisplayUtil.dpToPx(5f), 0, DisplayUtil.dpToPx(5f), 0)
                tvFinish.setOnClickListener { v -> onRechargeClick(this, v) }
            }
            100 -> {//领取
                tvFinish.text = context.getString(R.string.get)
                tvFinish.setTextColor(ContextCompat.getColor(AppHolder.getInstance(), R.color.white))
                tvFinish.setBackgroundResource(R.drawable.room_task_receive)//领取
                if (task != null) tvFinish.setOnClickListener { v -> onTaskButtonClick(task, v)}
            }
        }
    }

    override fun bindItem(binding: ViewDataBinding, item: MyTask.EveryDayTask?, position: Int) {
        // Bindings of any other type are left unbound.
        if (binding is PhotoDetailBinding) {
            bindTask(binding, item)
        }
    }

    private fun onTaskButtonClick(task: MyTask.EveryDayTask, view: View) {
        if (ClickUtil.isFastClick()) return
        // A sign-in task calls userSign, and any other task asks for its reward by task id.
        if (task.isSign) BaseSocket.getInstance().userSign() else BaseSocket.getInstance().getTaskWard(task.id)

    }

    private fun onRechargeClick(adapter: EveryDayTaskAdapter, view: View) {
        if (ClickUtil.isFastClick()) return
        // The activity given to the adapter is used to start the recharge screen.
        val activity = adapter.context
        activity.startActivity(RechargeH5Activity.getRechargeIntent(activity))
    }
}
