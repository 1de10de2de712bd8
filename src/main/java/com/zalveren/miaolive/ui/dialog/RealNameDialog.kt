/*
 * A centred dialog that sends a user who is not yet verified to RealNameActivity. Tapping the
 * negative button reads the user's realNameAuth and launches the activity with isAuditFlag set
 * when status is 0. It then dismisses itself.
 */
package com.zalveren.miaolive.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.DialogButtonsBinding
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.ui.activity.RealNameActivity

class RealNameDialog : BaseDialogFragment() {

    private lateinit var binding: DialogButtonsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_real_name, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        configureWindow(Gravity.CENTER, height, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If realNameAuth is null, the button only dismisses. If the user is already verified, the
        // early return leaves the dialog open and starts nothing. In every other case the activity
        // is launched and the dialog then dismisses.
        binding.negativeButton.setOnClickListener {
            User.get().realNameAuth?.also { auth ->
                if (auth.isRealNameAuth) {
                    return@setOnClickListener
                }
                val status = auth.status
                val intent = Intent(activity, RealNameActivity::class.java)
                intent.putExtra("isAuditFlag", status == 0)
                startActivity(intent)
            }
            dismiss()
        }

    }
}
