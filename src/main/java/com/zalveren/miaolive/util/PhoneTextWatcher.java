/*
 * Formats an EditText as a phone number in 3-4-4 groups separated by spaces, stores the
 * digits-only text, and enables the button whenever the text is non-empty. onInputValid is called
 * on each change that leaves non-empty text. setText re-enters the watcher; the second pass finds
 * the text already formatted and stops.
 */
package com.zalveren.miaolive.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

public class PhoneTextWatcher implements TextWatcher {

    private EditText editText;

    private Button button;

    /**
     * Static, so it is shared by every instance; nothing shown here changes it from true.
     */
    private static boolean canEnable = true;

    private String text;

    public PhoneTextWatcher(EditText editText, Button button) {
        this.editText = editText;
        this.button = button;
    }

    private void updateButtonState() {
        if (TextUtils.isEmpty(text)) {
            button.setEnabled(false);
        } else {
            if (canEnable) {
                button.setEnabled(true);
            }
            onInputValid();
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

        // A single insertion that replaces the whole text with more than 11 characters, such as a
        // paste, is cut to its first 11 before formatting.
        if (count > 11 && s.length() == count) {
            s = s.subSequence(0, 11);
        }
        if (s == null || s.length() == 0) {
            text = null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                // Spaces are kept only at indexes 3 and 8 and dropped elsewhere. When the builder
                // reaches length 4 or 9 and its last character is not a space, a space is inserted
                // before that character. For example, "13812345678" becomes "138 1234 5678".
                if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                    continue;
                } else {
                    sb.append(s.charAt(i));
                    if ((sb.length() == 4 || sb.length() == 9)
                            && sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
            if (!sb.toString().equals(s.toString())) {
                editText.setText(sb.toString());
                int index = sb.length();
                // The cursor is moved to the end after a rewrite.
                editText.setSelection(index);
            }
            // Read back from the field after any rewrite, with all spaces removed.
            text = editText.getText().toString().replace(" ", "");
        }
        updateButtonState();

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
