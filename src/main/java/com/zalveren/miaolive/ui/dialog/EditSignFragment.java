/*
 * Edits the user's signature in a text box capped at 30 characters, with a live count of
 * characters left. The Save menu item rejects a blank signature. Otherwise it sends the text over
 * the socket and returns to the previous screen; the outcome is reported elsewhere by an event,
 * not here.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.SimpleTextWatcher;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.ToastUtil;

public class EditSignFragment extends Fragment {
    private TextInputEditText signEditor;
    private TextView leftNumView;

    /**
     * Returns a single space when the inserted text is exactly one space; for any other input it
     * returns null, which tells Android to keep the input unchanged.
     */
    class SignInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (" ".equals(source)) {
                return " ";
            }
            return null;
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.edit_profile, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu is called and the Save item appears.
        setHasOptionsMenu(true);

        return inflater.inflate(R.layout.fragment_edit_sign, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save) {
            // Whitespace-only text counts as empty. A non-blank signature is sent untrimmed,
            // encoded by getBytes() with the platform default charset.
            if ("".equals(signEditor.getText().toString().trim())) {
                ToastUtil.showToast(R.string.sign_empty);
            } else {
                KeyboardUtils.hideKeyboard(getActivity());
                BaseSocket.getInstance().modifySignature(signEditor.getText().toString().getBytes());
                // Going back pops the entry the profile screen pushed, so the profile shows again.
                getActivity().onBackPressed();
            }
        }

        // Returns true for every item, so all menu selections are treated as handled here.
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        signEditor = view.findViewById(R.id.sign_editor);
        leftNumView = view.findViewById(R.id.left_num);

        String signature = User.get().getSign();
        signEditor.setText(signature);
        // Example: a 12-character signature shows 18 left.
        leftNumView.setText(String.valueOf(30 - signature.length()));

        // LengthFilter(30) blocks typed input beyond 30 characters.
        signEditor.setFilters(new InputFilter[]{new SignInputFilter(), new InputFilter.LengthFilter(30)});
        signEditor.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                leftNumView.setText(String.valueOf(30 - (signEditor.getText().length())));
            }
        });

        // Consumes Enter key events so the key goes no further; editor actions that arrive without
        // a key event keep their default handling.
        signEditor.setOnEditorActionListener((v, actionId, event) -> event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }
}
