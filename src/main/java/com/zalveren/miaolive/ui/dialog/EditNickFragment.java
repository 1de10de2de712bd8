/*
 * Lets the user change their nickname. The editor is filled from the current user and capped at 15
 * characters. The save menu item checks the text, sends it over the socket and closes the screen.
 * The menu is enabled in onCreateView, and nickEditor is found in onViewCreated; both happen
 * before save can run.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;

/**
 * 修改昵称
 */

public class EditNickFragment extends Fragment {

    private AppCompatEditText nickEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_edit_nick, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item returns true, so a selection is reported as handled even when it is not
        // save.
        if (item.getItemId() == R.id.save) {
            String nick = nickEditor.getText().toString();
            // Blank or whitespace-only text is rejected. However, the text sent later is the
            // untrimmed original after normalize.
            if ("".equals(nickEditor.getText().toString().trim())) {
                ToastUtil.show(R.string.nick_empty);
                return true;
            }
            char[] nickArray = nick.toCharArray();
            boolean isWrong = false;
            for (char aNickArray : nickArray) {
                // Any occurrence of char code 8238 or 8237 anywhere in the text rejects the name.
                if (aNickArray == 8238 || aNickArray == 8237) {
                    isWrong = true;
                }
            }
            if (isWrong) {
                ToastUtil.show(R.string.nick_invalid);
                return true;
            }
            KeyboardUtils.hideKeyboard(getActivity());
            // The socket call takes bytes from the normalized text, and the screen goes back
            // without waiting for a reply.
            BaseSocket.getInstance().modifyNickName(StringUtil.normalize(nickEditor.getText().toString()).getBytes());
            getActivity().onBackPressed();
        }
        return true;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        nickEditor = view.findViewById(R.id.nick_editor);

        nickEditor.setText(User.get().getNickname());

        // setFilters replaces any filters from the layout with a single 15-character cap.
        nickEditor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

    }

}
