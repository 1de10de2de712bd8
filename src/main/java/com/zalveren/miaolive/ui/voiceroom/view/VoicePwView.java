/*
 * Four-box numeric password entry that keeps typing and deleting in box order. The constructor
 * inflates the layout and collects the four boxes in order. bindListeners then gives each box a
 * text watcher that moves focus to the first empty box, a focus listener that redirects any
 * focused box there, and a delete-key listener that clears the last filled box. Changes in the
 * fourth box report the combined length to the EditStatusListener, and getInputPw joins the
 * non-empty boxes.
 */
package com.zalveren.miaolive.ui.voiceroom.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.SimpleTextWatcher;
import com.zalveren.miaolive.databinding.FormInputBinding;
import com.zalveren.miaolive.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码数字输入
 */
public class VoicePwView extends ConstraintLayout implements View.OnClickListener {
    private FormInputBinding binding;
    private EditStatusListener editStatusListener;
    /**
     * Boxes in entry order; the focus and delete helpers scan them in this order.
     */
    private final List<EditText> editTexts = new ArrayList<>(4);

    public VoicePwView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePwView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        // Must follow initView, which fills editTexts; on an empty list no listeners would be
        // attached.
        bindListeners();
        KeyboardUtils.showKeyboardDelayed(binding.firstInput, 100);
    }

    //移除上一个输入
    private void clearLastDigit() {
        // Scans backwards from the last box; e.g. with "1", "2", "", "" it clears the second box
        // and refocuses it. If all boxes are empty nothing happens.
        for (int i = editTexts.size() - 1; i >= 0; i--) {
            EditText editText = editTexts.get(i);
            if (editText.getText().length() >= 1) {
                // 延迟切换焦点
                editText.postDelayed(editText::requestFocus, 50);
                editText.setText("");
                break;
            }
        }
    }

    //移动焦点
    private void focusFirstEmpty() {
        for (int i = 0; i < editTexts.size(); i++) {
            EditText editText = editTexts.get(i);
            // If every box is filled, focus is not moved.
            if (editText.getText().length() <= 0) {

                editText.postDelayed(editText::requestFocus, 50);
                break;
            }
        }
    }

    private void bindListeners() {
        int size = editTexts.size();
        for (int index = 0; index < size; index++) {
            EditText editText = editTexts.get(index);
            editText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Only the fourth box reports the length; the listener must be set before that
                    // box changes, as it is called without a null check.
                    if (editText == binding.fourthInput) {
                        editStatusListener.onLengthChanged(getInputPw().length());
                    }
                    if (s.length() > 0) {
                        focusFirstEmpty();
                    }
                }
            });
            // Any box that gains focus hands it to the first empty box, so digits cannot be
            // entered out of order.
            editText.setOnFocusChangeListener((v, hasFocus) -> onEditFocusChanged(v, hasFocus));
        }
        for (int index = 0; index < size; index++) {
            EditText editText = editTexts.get(index);
            editText.setOnKeyListener((v, keyCode, event) -> onEditKey(v, keyCode, event));
        }
    }

    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.voice_pw_view, this, true);
        binding.setClickListener(this);
        binding.firstInput.requestFocus();

        editTexts.add(binding.firstInput);
        editTexts.add(binding.secondInput);
        editTexts.add(binding.thirdInput);
        editTexts.add(binding.fourthInput);
    }

    private void onEditFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            focusFirstEmpty();
        }
    }

    private boolean onEditKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            clearLastDigit();
        }
        // Returning false leaves the delete event unconsumed, so the box still handles it itself.
        return false;
    }

    //获取当前密码
    public String getInputPw() {
        StringBuffer buffer = new StringBuffer();
        // Empty boxes are skipped; e.g. "1", "", "3", "" yields "13".
        for (EditText et : editTexts) {
            String pw = et.getText().toString();
            if (!pw.isEmpty()) {
                buffer.append(pw);
            }
        }
        return buffer.toString();
    }

    //输入密码框点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ed_pw1:
            case R.id.ed_pw2:
            case R.id.ed_pw3:
            case R.id.ed_pw4:
                // A tap on any box goes to the first empty one and brings the keyboard up after
                // 100 ms.
                focusFirstEmpty();
                KeyboardUtils.showKeyboardDelayed(binding.firstInput, 100);
                break;
        }
    }

    public void setEditStatusListener(EditStatusListener editStatusListener) {
        this.editStatusListener = editStatusListener;
    }

    public interface EditStatusListener {

        void onLengthChanged(int length);
    }

}
