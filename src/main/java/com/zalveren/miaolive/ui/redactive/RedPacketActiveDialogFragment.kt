/*
 * Shows a bottom dialog where the user sets up a timed red-packet giveaway for the room: a total
 * amount, a packet count, a start delay and a claim rule. Two input views report edits through
 * listeners that copy their values into the amount and count fields and enable Send only when both
 * are above zero. Click handling picks the rule and delay by toggling the matching views' selected
 * state, and swaps between the form and a help panel. On Send, the collected values go to the
 * socket along with the user's idx and the room's watched anchor id, and the dialog closes.
 */
package com.zalveren.miaolive.ui.redactive

import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.DialogRedActiveBinding
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment
import com.zalveren.miaolive.ui.view.RedActiveInputView
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel
import com.zalveren.miaolive.util.dpToPixels

class RedPacketActiveDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private lateinit var mBinding: DialogRedActiveBinding
    private lateinit var mRoom: RoomViewModel

    //红包总金额
    private var amount = 0

    //红包个数
    private var count = 0

    //红包时间，多少秒后发
    private var duration = 180

    //0：不限制，1：需要关注，2：需要送礼，3：需要发言
    private var ruleType = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_red_active, container, false)
        // The fragment is its own click listener; the layout binding routes all clicks to onClick
        // below.
        mBinding.setClickListener(this)
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, when the dialog's window is available; the height is 485 dp.
        configureWindow(Gravity.BOTTOM, width, 485f.dpToPixels())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity-scoped, so this is the same RoomViewModel other screens of the activity use;
        // watchAnchorId is read from it on Send.
        mRoom = ViewModelProvider(requireActivity()).get(RoomViewModel::class.java)
        // Rule and delay are reset to follow and 180 seconds on each view creation, matching the
        // views marked selected.
        mBinding.ivMinuteSelect.isSelected = true
        mBinding.tvRuleFollow.isSelected = true
        ruleType = 1
        duration = 180
        mBinding.inputAmount.setInputType(0)
        mBinding.inputCount.setInputType(1)
        // Send starts as the inputs' rule below says for the fields shown (empty at first opening).
        mBinding.tvSend.isEnabled = amount > 0 && count > 0
        mBinding.inputAmount.iInputChange = object : RedActiveInputView.OnInputChangeListener {
            override fun onInputChanged(hasInput: Boolean) {
                // An empty input gives 0, which keeps Send disabled; for example, amount 100 with
                // count 0 leaves Send off until a count is entered.
                amount = if (hasInput) mBinding.inputAmount.getValue().toInt() else 0
                mBinding.tvSend.isEnabled = amount > 0 && count > 0
            }
        }
        mBinding.inputCount.iInputChange = object : RedActiveInputView.OnInputChangeListener {
            override fun onInputChanged(hasInput: Boolean) {
                count = if (hasInput) mBinding.inputCount.getValue().toInt() else 0
                mBinding.tvSend.isEnabled = amount > 0 && count > 0
            }
        }
    }

    private fun updateRuleType(rule: Int) {
        // Re-picking the current rule must return here, or the second when would clear the view
        // the first one just selected.
        if (rule == ruleType) return
        when (rule) {
            1 -> mBinding.tvRuleFollow.isSelected = true
            2 -> mBinding.tvRuleGift.isSelected = true
            3 -> mBinding.tvRuleMsg.isSelected = true
            0 -> mBinding.tvRuleNo.isSelected = true
        }
        // Clears the previous rule's view; going from 1 to 3 selects tvRuleMsg, then unselects
        // tvRuleFollow.
        when (ruleType) {
            1 -> mBinding.tvRuleFollow.isSelected = false
            2 -> mBinding.tvRuleGift.isSelected = false
            3 -> mBinding.tvRuleMsg.isSelected = false
            0 -> mBinding.tvRuleNo.isSelected = false
        }
        ruleType = rule
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_rule_no -> {
                updateRuleType(0)
            }

            R.id.tv_rule_follow -> {
                updateRuleType(1)

            }
            R.id.tv_rule_gift -> {
                updateRuleType(2)
            }
            R.id.tv_rule_msg -> {
                updateRuleType(3)
            }
            R.id.iv_close -> dismissAllowingStateLoss()
            // Returns from help to the form; iv_help below does the exact reverse.
            R.id.iv_red_back -> {
                mBinding.layoutContent.visibility = View.VISIBLE
                mBinding.layoutHelp.visibility = View.GONE
                mBinding.ivHelp.visibility = View.VISIBLE
                mBinding.ivRedBack.visibility = View.GONE
            }
            R.id.iv_help -> {
                mBinding.layoutContent.visibility = View.GONE
                mBinding.layoutHelp.visibility = View.VISIBLE
                mBinding.ivHelp.visibility = View.GONE
                mBinding.ivRedBack.visibility = View.VISIBLE
            }

            // The icon and its label act alike; duration 0 starts at once and 180 after three
            // minutes, with the two icons kept mutually exclusive.
            R.id.iv_start_select,
            R.id.tv_start -> {
                duration = 0
                mBinding.ivStartSelect.isSelected = true
                mBinding.ivMinuteSelect.isSelected = false
            }
            R.id.iv_minute_select,
            R.id.tv_start_minute -> {
                duration = 180
                mBinding.ivStartSelect.isSelected = false
                mBinding.ivMinuteSelect.isSelected = true
            }
            R.id.tv_send -> {
                // Arguments after the first are user idx, amount, count, duration, ruleType and
                // anchor id; the dialog is dismissed once the call returns.
                BaseSocket.getInstance().sendMsg(
                    20911,
                    User.get().idx,
                    amount,
                    count,
                    duration,
                    ruleType,
                    mRoom.watchAnchorId
                )
                dismissAllowingStateLoss()
            }
        }
    }
    companion object {
        /**
         * Every caller of instance gets one lazily created fragment, so each showing reuses the
         * same object and its amount, count, duration and ruleType fields.
         */
        private val instanceLazy = lazy { RedPacketActiveDialogFragment() }

        @JvmStatic
        val instance get() = instanceLazy.value
    }
}
