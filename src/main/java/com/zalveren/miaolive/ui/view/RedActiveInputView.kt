/*
 * An input bar for a red-packet setting that checks the typed number on every text change and
 * reports whether it is valid through iInputChange. setInputType picks mode 0 or mode 1 and sets
 * the label, unit and default hint for it. afterTextChanged then checks the number against that
 * mode's limits, writes a matching message into tvHint and calls onInputChanged. Empty text is
 * reported as invalid, and the text is cleared when the view is detached.
 */
package com.zalveren.miaolive.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.AbstractInputBarBinding
import com.zalveren.miaolive.util.CommonUtils

class RedActiveInputView : ConstraintLayout {

    private val hostContext: Context

    var iInputChange: OnInputChangeListener? = null

    /**
     * The binding is inflated in a property initializer, attached to this view. Initializers run
     * before the secondary constructor body, so bindInputWatcher can already use binding.
     */
    private val binding: AbstractInputBarBinding
            = DataBindingUtil.inflate(LayoutInflater.from(context),
                                                   R.layout.view_red_active_input, this, true)

    interface OnInputChangeListener{
        fun onInputChanged(isValid: Boolean)
    }

    // 0: gold amount input, 1: red packet count input
    private var inputType = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        hostContext = context
        bindInputWatcher()
    }

    private fun bindInputWatcher() {
        binding.etInput.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {

                if (CommonUtils.isNotEmpty(binding.etInput.text)) {
                    // Parsed as Long; text that doesn't fit is treated as above every upper bound.
                    val inputNumber = binding.etInput.text.toString().toLongOrNull() ?: Long.MAX_VALUE
                    if (inputType == 0) {
                        // Both valid branches only differ in the hint. For example, 300000 passes
                        // both bounds, is outside 500000..5000000 and gets the normal hint. 800000
                        // gets the count hint. 9999 fails with red_active_error_1.
                        val isValid = when {
                            inputNumber < 10000 -> {
                                binding.tvHint.text = hostContext.getString(R.string.red_active_error_1)
                                false
                            }
                            inputNumber > 5000000 -> {
                                binding.tvHint.text = hostContext.getString(R.string.red_active_error_2)
                                false
                            }
                            inputNumber in 500000L..5000000L -> {
                                binding.tvHint.text = hostContext.getString(R.string.red_active_count_hint)
                                true
                            }
                            else -> {
                                binding.tvHint.text = hostContext.getString(R.string.red_active_count_normal)
                                true
                            }
                        }
                        iInputChange?.onInputChanged(isValid)
                    }
                    if(inputType == 1){
                        val isValid = when{
                            // Counts from 10 to 50, both included, are valid. For example, 9 shows
                            // red_active_error_small and 51 shows red_active_error_big, and both
                            // are reported as false.
                            inputNumber < 10 -> {
                                binding.tvHint.text = hostContext.getString(R.string.red_active_error_small)
                                false
                            }
                            inputNumber > 50 -> {
                                binding.tvHint.text = hostContext.getString(R.string.red_active_error_big)
                                false
                            }
                            else -> {
                                binding.tvHint.text = hostContext.getString(R.string.red_active_draw_rule)
                                true
                            }
                        }
                        iInputChange?.onInputChanged(isValid)
                    }
                } else iInputChange?.onInputChanged(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * A type other than 0 or 1 leaves the texts unchanged but is still stored. After that,
     * non-empty text matches neither branch in afterTextChanged, so no callback fires.
     */
    fun setInputType(type: Int){
        when(type) {
            0 -> {
                binding.tvLabel.text = hostContext.getString(R.string.red_active_red_gold)
                binding.tvUnit.text = hostContext.getString(R.string.user_cash)
                binding.tvHint.text = hostContext.getString(R.string.red_active_count_normal)
            }
            1 -> {
                binding.tvLabel.text = hostContext.getString(R.string.red_active_red_num)
                binding.tvUnit.text = hostContext.getString(R.string.unit_ge)
                binding.tvHint.text = hostContext.getString(R.string.red_active_draw_rule)
            }
        }
        // Changing the type does not re-check the text already typed. Validity is only reported
        // again on the next text change.
        inputType = type
    }

    /**
     * Returns the raw text, which may be empty or outside the limits.
     */
    fun getValue() = binding.etInput.text.toString()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the text fires afterTextChanged, so a set listener is told the input is
        // invalid.
        binding.etInput.setText("")
    }
}
