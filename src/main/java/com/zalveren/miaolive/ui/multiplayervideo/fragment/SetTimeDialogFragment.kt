/*
 * Lets the user pick one time value from a group of option views and reports it on confirm.
 * newInstance puts the starting time in the arguments and sets the listener as a field.
 * onViewCreated marks the option whose string tag equals that time and wires the clicks. Each
 * option click reselects and stores its tag as mTime, and the confirm button passes mTime to the
 * listener and dismisses the dialog.
 */
package com.zalveren.miaolive.ui.multiplayervideo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.ButtonsBaseBinding
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment

class SetTimeDialogFragment : BaseDialogFragment() {

    /**
     * Set only by newInstance and not kept in the arguments, so a dialog recreated by the system
     * has no listener and confirm only dismisses.
     */
    private var mTimeListener: ((Int) -> Unit)? = null

    private var mTime = 0

    private lateinit var mBinding: ButtonsBaseBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.df_chat_room_set_time, container, false)
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        showDefault()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.apply {
            // Keeps 0 when no time was passed.
            mTime = getInt("time", mTime)
        }

        // Each option carries its time value as a string tag
        for (index in 0 until mBinding.rootLayout.childCount) {
            val v = mBinding.rootLayout.getChildAt(index)
            // Every child must carry a tag holding an integer string, or the cast or toInt throws;
            // if no tag matches, no option starts selected.
            if ((v.tag as String).toInt() == mTime) {
                v.isSelected = true
            }

            v.setOnClickListener {
                onTimeOptionClick(v, it)
            }
        }

        mBinding.confirmButton.setOnClickListener {
            onConfirmClick(it)
        }
    }

    private fun onTimeOptionClick(v: View, clickedView: View) {
        selectOption(clickedView)
        // v and clickedView are the same view, since the listener is set on v itself.
        mTime = (v.tag as String).toInt()
    }

    private fun onConfirmClick(view: View) {
        mTimeListener?.invoke(mTime)
        dismiss()
    }

    private fun selectOption(v: View) {
        // Clearing every child first leaves exactly one option selected.
        for (index in 0 until mBinding.rootLayout.childCount) {
            val tv = mBinding.rootLayout.getChildAt(index)
            tv.isSelected = false
        }
        v.isSelected = true
    }

    companion object Factory {
        fun newInstance(time: Int,
                        listener: ((Int) -> Unit)?): SetTimeDialogFragment {
            return SetTimeDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("time", time)
                }

                mTimeListener = listener
            }
        }
    }
}
