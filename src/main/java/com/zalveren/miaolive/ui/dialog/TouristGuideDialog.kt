/*
 * A centred guide dialog for tourist users. Its data-bound layout sends clicks to this class: the
 * close icon simply dismisses, and the action button dismisses and then opens TouristBindDialog on
 * the host activity.
 */
package com.zalveren.miaolive.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.AbstractIconRowBinding

class TouristGuideDialog : BaseDialogFragment(), View.OnClickListener {

    private lateinit var binding: AbstractIconRowBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_tourist_guide, container, false)
        binding.clickHandler = this
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance() = TouristGuideDialog()

    }

    override fun onStart() {
        super.onStart()
        configureWindow(Gravity.CENTER, height, height)
    }

    /**
     * dismissAllowingStateLoss lets both buttons close the dialog even after the host state is
     * saved. For iv_btn, the bind dialog is shown after the dismiss, and any other view is
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                dismissAllowingStateLoss()
            }

            R.id.iv_btn -> {
                dismissAllowingStateLoss()
                TouristBindDialog.showTouristBind(activity)
            }

            else -> {}
        }
    }

}
