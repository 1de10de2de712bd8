/*
 * Enables a button only when both watched fields are non-empty, or only the first field when no
 * second field is given, and calls onInputValid each time that state holds. Because onTextChanged
 * rereads the fields instead of using the changed text, one instance can be attached to either
 * field or to both.
 */
package com.zalveren.miaolive.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * 监听双输入框
 */
public class TwoFieldTextWatcher implements TextWatcher {

    private EditText firstField;

    private EditText secondField;

    private Button button;

    private String firstText;
    private String secondText;

    public TwoFieldTextWatcher(EditText EtOne, EditText EtTwo, Button button) {
        this.firstField = EtOne;
        this.secondField = EtTwo;
        this.button = button;
    }

    /**
     * The else-if condition is the negation of the first condition, so it acts as a plain else.
     */
    private void updateButtonState() {
        if (secondField != null) {
            if (TextUtils.isEmpty(firstText) || TextUtils.isEmpty(secondText)) {
                button.setEnabled(false);
            } else if (!TextUtils.isEmpty(firstText) && !TextUtils.isEmpty(secondText)) {
                button.setEnabled(true);
                onInputValid();
            }
        } else {
            if (TextUtils.isEmpty(firstText)) {
                button.setEnabled(false);
            } else {
                button.setEnabled(true);
                onInputValid();
            }
        }

    }

    /**
     * Hook for subclasses; empty by default.
     */
    public void onInputValid() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The second text is left unchanged when there is no second field, and updateButtonState
        // then ignores it.
        firstText = firstField.getText().toString();
        if (secondField != null) {
            secondText = secondField.getText().toString();
        }
        updateButtonState();

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
