/*
 * Two switches control the user's hide settings, starting from the enter and room hide states on
 * the User object. Each change sends socket message 1081 with the user id and both switch states,
 * so the server always gets the full pair.
 */
package com.zalveren.miaolive.ui.activity

import android.os.Bundle
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.SwitchSettingsBinding
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.BaseSocket

class UserHideSettingActivity : BaseActivity() {

    private lateinit var mBinding: SwitchSettingsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = inflateBinding(R.layout.activity_user_hide_setting)
        // The checked states are set before the listeners are attached, so filling in the saved
        // values sends no message.
        mBinding.firstSwitch.isChecked = User.get().enterHideState != 0
        mBinding.secondSwitch.isChecked = User.get().roomHideState != 0
        setTitle(R.string.hide_setting)

        mBinding.secondSwitch.setOnCheckedChangeListener {
                buttonView, isChecked ->
            val isRoomHide = if (mBinding.firstSwitch.isChecked) 1 else 0
            // Argument order is the second switch's state and then the first switch's state, the
            // same as in the other listener.
            BaseSocket.getInstance().sendMsg(1081, User.get().idx, if (isChecked) 1 else 0, isRoomHide)
        }
        mBinding.firstSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            val isRoomHide = if (mBinding.secondSwitch.isChecked) 1 else 0
            BaseSocket.getInstance().sendMsg(1081, User.get().idx, isRoomHide, if (isChecked) 1 else 0)
        }
    }
}
