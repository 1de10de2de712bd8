/*
 * Lets the user pick one of three entry-effect modes and saves the choice when the screen stops.
 * The mode is stored as an int: 1 for none, 2 for the VIP effect, 3 for the guard effect.
 * loadSettings turns the saved int into exactly one true flag, onClick moves that single selection
 * between options, and updateViews mirrors the flags onto the icons. onStop turns the flags back
 * into the int, saves it locally and sends it over the socket.
 */
package com.zalveren.miaolive.ui.activity

import android.os.Bundle
import android.view.View
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.ItemListBinding
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.util.GuardRankIconUtil
import com.zalveren.miaolive.util.KvStore
import com.zalveren.miaolive.util.LevelResources

class EffectSettingActivity : BaseActivity(), View.OnClickListener {

    private var guardChecked: Boolean = false
    private var unableChecked: Boolean = false
    private var vipChecked = true
    /**
     * Guard rank used to pick the guard preview icon; it stays 1 when the intent has no
     * "max_guard_rank" extra.
     */
    private var maxGuardRank = 1
    private lateinit var mBinding: ItemListBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = inflateBinding(R.layout.activity_effect_setting)
        setTitle(R.string.effect_setting)
        val intent = intent
        if (intent != null) {
            maxGuardRank = intent.getIntExtra("max_guard_rank", 1)
        }
        loadSettings()
    }

    fun loadSettings() {
        mBinding.clickListener = this
        // With nothing saved yet, the default 2 selects the VIP option.
        val type = KvStore.getInt("login_effect_set", 2)
        vipChecked = type == 2
        guardChecked = type == 3
        unableChecked = type == 1
        updateViews()
    }

    override fun onStop() {
        // Guard selected gives 3, none selected gives 1, otherwise 2; for example, VIP selected
        // leaves guardChecked and unableChecked false, so the value is 2.
        var type = if (guardChecked) 3 else 2
        if (unableChecked) {
            type = 1
        }
        KvStore.putInt("login_effect_set", type)
        // The same value is sent as socket message 10042 with the user id, so the server learns of
        // the change even if the user never reselects.
        BaseSocket.getInstance().sendMsg(10042, User.get().idx, type)
        super.onStop()
    }

    private fun updateViews() {
        mBinding.ivVipSelect.isSelected = vipChecked
        mBinding.ivGuardSelect.isSelected = guardChecked
        mBinding.ivUnableSelect.isSelected = unableChecked

        // No preview icon is set when the none option is selected; the preview layout is hidden by
        // the click handler instead.
        if (vipChecked)
            mBinding.ivEffect.setImageResource(LevelResources.getVipCheckIcon(User.get().level))
        if (guardChecked)
            mBinding.ivEffect.setImageResource(GuardRankIconUtil.getGuardRankIcon(maxGuardRank))
    }

    override fun onClick(v: View?) {
        // clicking the option that is already the only one selected does nothing
        when (v?.id) {
            R.id.vip_layout -> {
                // Because exactly one flag is true, this condition only passes when VIP is not
                // already selected, so the toggle always turns VIP on.
                if (guardChecked || unableChecked || !vipChecked) {
                    vipChecked = !vipChecked
                    guardChecked = false
                    unableChecked = false
                    mBinding.layoutEffect.visibility = View.VISIBLE
                    mBinding.ivEffect.setImageResource(LevelResources.getVipCheckIcon(User.get().level))
                    updateViews()
                }
            }
            R.id.guard_layout -> {
                if (!guardChecked || unableChecked || vipChecked) {
                    mBinding.layoutEffect.visibility = View.VISIBLE
                    vipChecked = false
                    unableChecked = false
                    guardChecked = !guardChecked
                    mBinding.ivEffect.setImageResource(GuardRankIconUtil.getGuardRankIcon(maxGuardRank))
                    updateViews()
                }
            }
            R.id.unable_layout -> {
                if (guardChecked || !unableChecked || vipChecked) {
                    unableChecked = !unableChecked
                    guardChecked = false
                    vipChecked = false
                    mBinding.layoutEffect.visibility = View.GONE
                    updateViews()
                }
            }
        }
    }
}
