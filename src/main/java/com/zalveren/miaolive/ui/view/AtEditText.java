/*
 * Adds single-user mention support to a chat input box. Inserting a user places an "@nickname,"
 * token at the cursor and replaces any earlier token for the previous user. The caret is kept from
 * landing inside the token, and pressing delete just after the token removes the name in one step.
 * A send action from the keyboard is forwarded to a listener.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.zalveren.miaolive.model.RoomUser;

public class AtEditText extends AppCompatEditText {


    private MsgListener msgListener;
    private RoomUser atUser;

    /**
     * Only the last occurrence of the previous user's token is removed. This keeps a single token
     * per input when a new user is inserted.
     */
    private void removeAtText(Editable s) {

        if (atUser == null) {
            return;
        }

        String nickname = atUser.getNickname();
        if (TextUtils.isEmpty(nickname)) {
            return;
        }

        String atText = "@" + nickname + ",";

        int index = s.toString().lastIndexOf(atText);
        if (index == -1) {
            return;
        }

        int endIndex = index + atText.length();
        s.delete(index, endIndex);
    }

    private boolean deleteAtUser() {
        Editable text = getText();
        // Returning false in any of these cases lets the key fall through to normal
        // single-character deletion.
        if (atUser == null || TextUtils.isEmpty(atUser.getNickname()) ||
                null == text || text.length() == 0) {
            return false;
        }

        String atText = "@" + atUser.getNickname() + ",";
        int index = text.toString().lastIndexOf(atText);
        if (index == -1) {
            return false;
        }

        int endIndex = index + atText.length();

        // 找到用户全名的结束位置，在检查光标位置，以防在中间删除用户名
        int start = getSelectionStart();
        int end = getSelectionEnd();

        // Only a collapsed caret placed exactly at the token's end triggers deletion. A selection,
        // or a caret anywhere else, is left to normal deletion.
        if (start != end) {
            return false;
        }
        if (end != endIndex) {
            return false;
        }
        // 删除 at user 全名
        text.delete(index + 1, end);
        atUser = null;
        return true;
    }

    private boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return deleteAtUser();
            }
        }
        return false;
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The send action is consumed only when a listener exists. Otherwise it is left to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (msgListener != null) {
                msgListener.onDone();
                return true;
            }
        }
        return false;
    }

    private void bindEditorAction() {
        setOnEditorActionListener(this::onEditorAction);
    }


    public void insertAt(RoomUser user) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        // The old token is removed first, so the caret position read below already reflects the
        // shorter text.
        removeAtText(text);
        atUser = user;

        int pos = getSelectionStart();
        String atText = atUser.getNickname() + ",";
        // If the user has just typed '@', only "nickname," is inserted to avoid a double '@'. For
        // example, "hi @" with the caret at 4 becomes "hi @Ann,".
        if (pos == 0) {
            atText = "@" + atText;
        } else if (text.charAt(pos - 1) != '@') {
            atText = "@" + atText;
        }
        text.insert(pos, atText);
    }

    public AtEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AtEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The key listener is set here rather than in the constructors, so it is in place whenever
        // the view is attached.
        setOnKeyListener(this::onKey);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (atUser == null) {
            return;
        }

        // 多选不处理
        if (selStart != selEnd) {
            return;
        }

        Editable text = getText();
        if (text == null || text.length() == 0) {
            return;
        }

        String input = text.toString();
        String nickname = atUser.getNickname();
        if (TextUtils.isEmpty(nickname)) {
            return;
        }

        String atText = "@" + nickname + ",";

        // 检查游标是否在用户名之间
        int index = input.indexOf(atText);
        if (index == -1) {
            return;
        }

        int endIndex = index + atText.length();

        if (selStart <= index) {
            return;
        }
        if (selStart >= endIndex) {
            return;
        }

        setSelection(endIndex);
    }

    public void setMsgListener(MsgListener msgListener) {
        this.msgListener = msgListener;
        // Calling this again just rebinds the same editor-action handler, and the new listener
        // replaces the old one.
        bindEditorAction();
    }

    public interface MsgListener {
        void onDone();
    }
}
