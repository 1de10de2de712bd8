/*
 * Shows a pair of buttons and routes both through one data-bound click handler to a
 * GiftSelectCallback. Start reports a confirmation with no gift, and the beauty button forwards
 * onBeautyFaceClick.
 */
package com.zalveren.miaolive.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.ButtonPairBinding

class OpenLiveFragment : androidx.fragment.app.Fragment() {
    lateinit var binding: ButtonPairBinding
    var callback: GiftSelectFragment.GiftSelectCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_open_live, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout invokes this handler with the clicked view; unknown ids and a null callback
        // are silently ignored.
        binding.clickHandler =
            View.OnClickListener { view: View ->
                when (view.id) {
                    // Passing null means the live starts without a gift room.
                    R.id.start -> callback?.onGiftConfirmed(null)
                    R.id.btn_beauty_face -> callback?.onBeautyFaceClick()
                }
            }
    }
}
