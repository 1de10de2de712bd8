/*
 * Drives a room's chat input bar: it switches between typed text and voice recognition, and routes
 * each message either to plain chat or to one of three paid barrage kinds. bind picks chatType
 * from the input layout's class and takes the matching room fragment as its panel, then initViews
 * wires the buttons, the text watcher and the record button, so bind must run before anything else
 * touches the views. The barrage switch and the horn button both go through updateInputMode, which
 * restyles the bar for the current sendMode and then advances it in a cycle of 1 to 2 to 3 and
 * back to 1. sendMessage later reads sendMode and chatType to pick the socket call. atUser,
 * hintText and the mode fields are state shared between these paths.
 */
package com.zalveren.miaolive.ui.chat;

import android.Manifest;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.analytics.EventTracker;
import com.zalveren.miaolive.callback.RoomUserListener;
import com.zalveren.miaolive.callback.SimpleTextWatcher;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.manager.IndexHolder;
import com.zalveren.miaolive.model.BarrageLimit;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.room.RoomFragment;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.ui.dialog.SelectChatDialogFragment;
import com.zalveren.miaolive.ui.fragment.EmojiPanelDialog;
import com.zalveren.miaolive.ui.fragment.VoiceRoomFragment3;
import com.zalveren.miaolive.ui.multiplayervideo.VideoChatCallback;
import com.zalveren.miaolive.ui.multiplayervideo.view.ChatRoomSoftInputLayout;
import com.zalveren.miaolive.ui.multiplayervideo.fragment.MultiRoomFragment;
import com.zalveren.miaolive.ui.view.AtEditText;
import com.zalveren.miaolive.ui.view.BaseChatSoftInputLayout;
import com.zalveren.miaolive.ui.view.ChatSoftInputLayout;
import com.zalveren.miaolive.ui.view.FasterLayout;
import com.zalveren.miaolive.ui.view.SlideSwitch;
import com.zalveren.miaolive.ui.view.audiorecord.AudioRecordButton;
import com.zalveren.miaolive.ui.voiceroom.view.VoiceRoomSoftInputLayout;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import socket.packet.field.LengthLimitedString;

import java.util.List;

/**
 * One instance serves one room, since the room is fixed at construction; initViews registers it as
 * the click listener for the send, horn, keyboard and emoji buttons.
 */
public class ChatInputPresenter implements View.OnClickListener {
    private final Room room;
    private View rootView;
    private Fragment currentFragment;
    /**
     * Holds 0, 1 or 2, derived in bind from the input layout subtype and stays 0 when the layout
     * matches none; sendMessage uses it to choose between chat and sendMsg with one of two message
     * ids.
     */
    private int chatType = 0;
    /**
     * 0 means the text field is shown and 1 means the hold-to-talk record button is shown;
     * toggleVoiceKeyboard flips it and startAtInput forces it to 0.
     */
    private int recordMode;
    private AudioRecordButton recordButton;
    private AtEditText inputEdit;
    private ImageView keyboardButton;
    private ImageView emojiButton;
    private TextView hornButton;
    private FasterLayout moreLayout;
    private Button sendButton;
    private SlideSwitch barrageSwitch;
    private BaseChatSoftInputLayout softInputLayout;
    private TextView tipView;
    /**
     * 0 is the plain chat look and 1, 2 and 3 are the barrage kinds; after updateInputMode it
     * holds the next kind in the cycle rather than the one on screen, and sendMessage dispatches
     * on that value while the barrage switch is on.
     */
    private int sendMode;
    /**
     * Target of an @ mention; startAtInput sets it, the text watcher drops it once its mention
     * text is erased, and sendInput keeps it for the next message.
     */
    private RoomUser atUser;
    private String hintText;
    /**
     * Kind whose look is currently on screen, 0 to 3; refreshHint rebuilds the hint from it.
     */
    private int barrageMode;
    private BarrageLimit barrageLimit;
    /**
     * Cached from getGuardCount when mode 3 is applied; refreshHint reads this cached value
     * instead of asking again.
     */
    private int guardCount;
    /**
     * bind sets this and roomPanel to the same room fragment; both stay null outside RoomActivity,
     * and the getters below then return null or 0.
     */
    private RoomUserListener inputHost;
    private VideoChatCallback roomPanel;
    private FragmentActivity activity;

    public ChatInputPresenter(Room room) {
        this.room = room;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                // Same path as the editor's own send action; a null emoji means nothing is
                // appended.
                sendInput(null);
                break;
            case R.id.iv_keyboard:
                toggleVoiceKeyboard(view);
                break;
            case R.id.bt_room_horn:
                // Each tap moves to the next barrage kind, because updateInputMode advances
                // sendMode after styling.
                updateInputMode();
                break;
            case R.id.iv_emoji:
                openEmojiPanel();
                // Skipped when bind was given no layout; the reset follows the request to show the
                // emoji dialog.
                if (softInputLayout != null) {
                    softInputLayout.reset();
                }
                break;
        }
    }

    /**
     * PermissionX reports whether every requested permission was granted; only RECORD_AUDIO is
     * requested, so all being true means recording may start.
     */
    private void onAudioPermissionResult(boolean all, List<String> grantedList, List<String> deniedList) {
        if (!all) {
            ToastUtil.showToast(R.string.no_permission);
            return;
        }
        recordButton.startRecognition();
    }

    private void openEmojiPanel() {
        EmojiPanelDialog.newInstance(false).showDialog(activity.getSupportFragmentManager());
    }

    /**
     * Hides the one-time delivery tip; updateInputMode posts it with a 5 second delay and
     * removeHideTip cancels it.
     */
    Runnable hideTipTask = new Runnable() {
        @Override
        public void run() {
            if (tipView != null) {
                tipView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Cancels a pending hideTipTask posted on tipView, leaving the tip in its current visibility.
     */
    public void removeHideTip() {
        if (tipView != null) {
            tipView.removeCallbacks(hideTipTask);
        }
    }

    /**
     * Going to voice hides the keyboard and resets the soft input panel; going back to text
     * re-anchors the field, focuses it and shows the keyboard after 100 ms. The button icon shows
     * the mode that the next tap switches to.
     */
    private void toggleVoiceKeyboard(View view) {
        ImageView keyboard = (ImageView) view;
        EditText editText = inputEdit;
        if (recordMode == 0) {
            recordButton.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            keyboard.setImageResource(R.drawable.keyboard);
            KeyboardUtils.hideKeyboardFor(editText);
            recordMode = 1;
            softInputLayout.reset();
        } else if (recordMode == 1) {
            recordButton.setVisibility(View.GONE);
            // The rule is added again because the text watcher moves the field to the left of the
            // send button while text is present.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_keyboard);
            editText.setLayoutParams(layoutParams);
            editText.setVisibility(View.VISIBLE);
            editText.requestFocus();
            keyboard.setImageResource(R.drawable.vol_record);
            KeyboardUtils.showKeyboardDelayed(editText, 100);
            recordMode = 0;
        }
    }

    /**
     * Opens the member picker after an @ is typed. The tag lookup stops a second picker from
     * opening while one is already showing, and the user chosen in the picker is reported to
     * inputHost.
     */
    private void showAtMemberDialog() {
        BaseDialogFragment dialogFragment = (SelectChatDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(
                SelectChatDialogFragment.class.getSimpleName());
        if (dialogFragment != null && dialogFragment.isShowing()) {
            return;
        }
        SelectChatDialogFragment memberDialog = SelectChatDialogFragment.newInstance(room,
                room.getRoomUserList(), getOnlineCount(), false);
        memberDialog.setListener(inputHost);
        memberDialog.showDialog(activity.getSupportFragmentManager());
        KeyboardUtils.hideKeyboardFor(inputEdit);
    }

    private String getStringRes(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Turning the switch on sets sendMode to 3, so updateInputMode applies the room barrage look
     * and leaves sendMode at 1. Turning it off sets 0, which restores the plain look and resets
     * barrageMode to 0.
     */
    private void onBarrageSwitchChanged(SlideSwitch switchButton, boolean isChecked) {
        if (isChecked) {
            barrageSwitch.setBackgroundResource(R.drawable.shape_me_btn_bg);
            sendMode = 3;
        } else {
            barrageSwitch.setBackgroundResource(R.drawable.bg_no_barrage);
            sendMode = 0;
        }
        updateInputMode();
    }

    private void sendCurrentInput() {
        sendInput(null);
    }

    /**
     * Scopes the RECORD_AUDIO request to the room fragment when bind found one, and to the
     * activity otherwise. The explanation and settings dialogs use the string resources below, and
     * the outcome goes to onAudioPermissionResult. Returns false, so the long click is reported as
     * not consumed.
     */
    private boolean requestRecordPermission(View view) {
        (currentFragment != null ? PermissionX.init(currentFragment) : PermissionX.init(activity))
                .permissions(Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason((scope, permissionsList) -> showAudioRationale(scope, permissionsList))
                .onForwardToSettings((request, permissionsList) -> showPermissionSettings(request, permissionsList))
                .request((all, grantedList, deniedList) -> onAudioPermissionResult(all, grantedList, deniedList));
        return false;
    }

    private void showAudioRationale(ExplainScope scope, List<String> permissionsList) {
        scope.showRequestReasonDialog(permissionsList, getStringRes(R.string.permission_audio_record),
                getStringRes(R.string.ok), getStringRes(R.string.cancel));
    }

    private void showPermissionSettings(ForwardScope request, List<String> permissionsList) {
        request.showForwardToSettingsDialog(permissionsList, getStringRes(R.string.permission_setting),
                getStringRes(R.string.ok), getStringRes(R.string.cancel));
    }

    /**
     * Rebuilds the hint for barrageMode. Each paid kind prefers a free-use count from IndexHolder,
     * or the guard count in mode 3, over the price, and an active limit's content replaces the
     * price text. Once views are bound, sendMode is set to this mode and updateInputMode reapplies
     * it, which rewrites hintText and advances sendMode again.
     */
    public void refreshHint() {
        int mode = barrageMode;
        BarrageLimit barrageLimit = this.barrageLimit;
        // A null limit counts as not limited.
        boolean isLimit = barrageLimit != null && barrageLimit.isLimit();
        if (mode == 0) {
            hintText = getContext().getString(R.string.edt_hint);
        } else if (mode == 1) {
            String price = ConfigManager.getInstance().getSwitchData(SwitchId.FULL_BARRAGE_PRICE);
            // A price of five or more characters loses its last four characters and gains the
            // barrage_count suffix, so "25000" becomes "2" plus that suffix; shorter prices are
            // shown unchanged.
            if (price.length() >= 5) {
                price = price.substring(0, price.length() - 4) + getContext().getString(R.string.barrage_count);
            }
            // A positive primary index takes precedence, and the limit text is not applied in that
            // case.
            if (IndexHolder.getInstance().getPrimaryIndex() > 0) {
                hintText = getContext().getString(R.string.barrage_free_vip,
                        IndexHolder.getInstance().getPrimaryIndex());
            } else {
                hintText = getContext().getString(R.string.full_barrage) + price
                        + getContext().getString(R.string.barrage_price);
                if (isLimit) {
                    hintText = barrageLimit.getContent();
                }
            }
        } else if (mode == 2) {
            String price = ConfigManager.getInstance().getSwitchData(SwitchId.TRANSFER_PRICE);
            if (price.length() >= 5) {
                price = price.substring(0, price.length() - 4) + getContext().getString(R.string.barrage_count);
            }
            hintText = getContext().getString(R.string.delivery_barrage, price);
            if (isLimit) {
                hintText = barrageLimit.getContent();
            }
        } else if (mode == 3) {
            String price = ConfigManager.getInstance().getSwitchData(SwitchId.BARRAGE_PRICE);
            // Uses the guardCount cached by the last mode 3 updateInputMode, not a fresh read.
            if (guardCount > 0) {
                hintText = getContext().getString(R.string.barrage_guard, guardCount);
            } else if (guardCount == 0 && IndexHolder.getInstance().getSecondaryIndex() > 0) {
                hintText = getContext().getString(R.string.barrage_free_vip,
                        IndexHolder.getInstance().getSecondaryIndex());
            } else {
                hintText = getContext().getString(R.string.barrage,
                        price);
                if (isLimit) {
                    hintText = barrageLimit.getContent();
                }
            }
        }
        // Before bind the views are null, so only hintText changes.
        if (inputEdit != null) {
            sendMode = mode;
            updateInputMode();
        }
    }

    /**
     * Ignores blank text (empty or whitespace only) and rooms whose watched anchor is absent. The
     * target is the anchor, or the @ user looked up again by id, which comes back null if that
     * user has left.
     */
    public void sendMessage(String message, RoomUser atUser) {
        if (TextUtils.isEmpty(message) ||
                message.trim().length() == 0) {
            return;
        }
        RoomUser watchAnchor = room.findRoomUserById(room.getWatchAnchorId());
        if (watchAnchor == null) {
            return;
        }
        RoomUser sendTo = watchAnchor;
        if (atUser != null) {
            sendTo = room.findRoomUserById(atUser.getIdx());
        }
        // With no @ target, a type 0 room that is not live gets the anchor's @nickname and a
        // full-width comma as a prefix; this prefix counts toward the 40-character limit below.
        if (atUser == null && !room.isLive() && room.roomType == 0) {
            message = "@" + watchAnchor.getNickname() + "，" + message;
        }
        // Barrage path: it dispatches on sendMode, which after updateInputMode is the kind after
        // the one shown, and sendMode 0 sends nothing here. Text on this path is not sanitized.
        if (barrageSwitch != null && barrageSwitch.isChecked()) {
            if (room.getWatchAnchorId() == User.get().getIdx() && TextUtils.isEmpty(message)) {
                message = inputEdit.getText().toString();
            }
            // Length is counted in UTF-16 chars, so a 41-char message is rejected with a toast and
            // nothing is sent.
            if (message.length() > 40) {
                ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.msg_content));
                return;
            }
            if (sendMode == 1) {
                if (sendTo != null) {
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    BaseSocket.getInstance().shotBarrage(sendTo.getIdx(), message.getBytes(), sendTo.getPlatform());
                } else {
                    ToastUtil.showToast(getContext(), AppHolder.getInstance().getString(R.string.user_leave));
                }
            } else if (sendMode == 2) {
                BaseSocket.getInstance().sendFullServerMsg(message.getBytes(), watchAnchor.getPlatform());
            } else if (sendMode == 3) {
                BaseSocket.getInstance().sendWormhole(message.getBytes());
            }
        } else if (sendTo != null) {
            message = StringUtil.sanitize(message);
            if (message.length() > 40) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.msg_content));
                return;
            }
            // chatType from bind picks the call; the two sendMsg forms differ only in their
            // message id and carry the text with its byte length.
            if (chatType == 0) {
                BaseSocket.getInstance().chat(sendTo.getIdx(), 0, message.getBytes(), sendTo.getPlatform());
            } else if (chatType == 1) {
                BaseSocket.getInstance().sendMsg(30023, User.get().getIdx(), sendTo.getIdx(), 0, new LengthLimitedString("", 32),
                        new LengthLimitedString(message, message.getBytes().length));
            } else if (chatType == 2) {
                BaseSocket.getInstance().sendMsg(31006, User.get().getIdx(), sendTo.getIdx(), 0, new LengthLimitedString("", 32),
                        new LengthLimitedString(message, message.getBytes().length));
            }
            // Counted only on the plain chat path, never for barrages.
            EventTracker.trackPublicChat();
        } else {
            // Reached when the @ target was not found among the room's users.
            ToastUtil.showToast(getContext().getString(R.string.user_leave));
        }
    }

    public void sendInput(String emoji) {
        AtEditText editText = inputEdit;
        String text = editText.getText().toString();
        sendMessage(emoji != null ? text + emoji : text, atUser);
        // Setting the shorter text fires the watcher's deletion branch, which keeps atUser because
        // "@nickname," is still present.
        editText.setText(atUser == null ? "" : "@" + atUser.getNickname() + ",");
        editText.setSelection(editText.getText().length());
    }

    /**
     * Forces text input, inserts a mention of user and records user as atUser, so sendMessage
     * targets that user; the keyboard button icon is left unchanged.
     */
    public void startAtInput(RoomUser user) {
        recordMode = 0;
        recordButton.setVisibility(View.GONE);
        inputEdit.setVisibility(View.VISIBLE);
        inputEdit.requestFocus();
        inputEdit.insertAt(user);
        atUser = user;
        KeyboardUtils.showKeyboardDelayed(inputEdit, 100);
    }

    /**
     * Applies the last computed hint when there is one. In text mode it also focuses the field and
     * opens the keyboard after 100 ms; in voice mode only the hint changes.
     */
    public void focusInput() {
        if (inputEdit != null && !TextUtils.isEmpty(hintText)) {
            inputEdit.setHint(hintText);
        }
        if (recordMode == 0 && inputEdit != null) {
            inputEdit.requestFocus();
            KeyboardUtils.showKeyboardDelayed(inputEdit, 100);
        }
    }

    public void updateInputMode() {
        AudioRecordButton voiceButton = recordButton;
        AtEditText editText = inputEdit;
        TextView modeButton = hornButton;
        // Plain mode: the 10 dp padding is restored only when the horn label was visible, so
        // repeated calls do not pad again. Returns without advancing sendMode.
        if (sendMode == 0) {
            if (modeButton.getVisibility() == View.VISIBLE) {
                modeButton.setVisibility(View.GONE);
                int padding = DisplayUtil.dp(10.0F);
                editText.setPadding(padding, 0, 0, 0);
                voiceButton.setPadding(padding, 0, 0, 0);
            }
            editText.setBackgroundResource(R.drawable.shape_send_msg);
            hintText = getContext().getString(R.string.edt_hint);
            editText.setHint(hintText);
            voiceButton.setEnabled(true);
            voiceButton.setDefaultText(getContext().getString(R.string.press_speak));
            barrageMode = 0;
            return;
        }
        // When limited, the record button is disabled and shows fixed text in place of its
        // press-to-speak label: the limit content, or the guard or free-use text when one of those
        // applies.
        boolean warm = barrageLimit != null && barrageLimit.isLimit();
        voiceButton.setEnabled(!warm);
        // The 42 dp padding is applied only when the label first appears, which mirrors the 10 dp
        // restore in plain mode.
        if (modeButton.getVisibility() == View.GONE) {
            modeButton.setVisibility(View.VISIBLE);
            int padding = DisplayUtil.dp(42.0F);
            editText.setPadding(padding, 0, 0, 0);
            voiceButton.setPadding(padding, 0, 0, 0);
        }
        // Apply the look of the current mode, then advance sendMode to the next one
        if (sendMode == 1) {
            modeButton.setText(getContext().getString(R.string.horn));
            modeButton.setBackgroundResource(R.drawable.shape_bt_horn);
            // Shortened as in refreshHint: five or more characters lose the last four and gain the
            // barrage_count suffix.
            String price = ConfigManager.getInstance().getSwitchData(SwitchId.FULL_BARRAGE_PRICE);
            if (price.length() >= 5) {
                price = price.substring(0, price.length() - 4) + getContext().getString(R.string.barrage_count);
            }
            editText.setBackgroundResource(R.drawable.shape_full_send_msg);
            // A positive primary index shows the free-use hint instead of the price, and it stays
            // in place even when limited.
            if (IndexHolder.getInstance().getPrimaryIndex() > 0) {
                hintText = getContext().getString(R.string.barrage_free_vip, IndexHolder.getInstance().getPrimaryIndex());
                editText.setHint(hintText);
                if (warm) {
                    hintText = getContext().getString(R.string.barrage_free_vip, IndexHolder.getInstance().getPrimaryIndex());
                    editText.setHint(hintText);
                    voiceButton.setEnabled(false);
                    voiceButton.setText(getContext().getString(R.string.barrage_free_vip, IndexHolder.getInstance().getPrimaryIndex()));
                } else {
                    voiceButton.setDefaultText(getContext().getString(R.string.press_speak) + "("
                        + price + getContext().getString(R.string.barrage_price) + ")");
                }
            } else {
                hintText = getContext().getString(R.string.full_barrage) + price
                        + getContext().getString(R.string.barrage_price);
                editText.setHint(hintText);
                if (warm) {
                    hintText = barrageLimit.getContent();
                    editText.setHint(hintText);
                    voiceButton.setEnabled(false);
                    voiceButton.setText(barrageLimit.getContent());
                } else {
                    voiceButton.setDefaultText(getContext().getString(R.string.press_speak) + "("
                        + price + getContext().getString(R.string.barrage_price) + ")");
                }
            }
            barrageMode = 1;
            sendMode = 2;
        } else if (sendMode == 2) {
            // The "first" flag is written false on first use, so the delivery tip shows once and
            // hides itself after 5 seconds through hideTipTask.
            boolean isFirstDelivery = KvStore.getBoolean("first", true);
            if (isFirstDelivery) {
                KvStore.putBoolean("first", false);
                tipView.setVisibility(View.VISIBLE);
                tipView.postDelayed(hideTipTask, 5 * 1000);
            }
            modeButton.setText(getContext().getString(R.string.delivery));
            modeButton.setBackgroundResource(R.drawable.shape_bt_delivery);
            editText.setBackgroundResource(R.drawable.shape_delivery_send_msg);
            String price = ConfigManager.getInstance().getSwitchData(SwitchId.TRANSFER_PRICE);
            if (price.length() >= 5) {
                price = price.substring(0, price.length() - 4) + getContext().getString(R.string.barrage_count);
            }
            hintText = getContext().getString(R.string.delivery_barrage, price);
            editText.setHint(hintText);
            if (warm) {
                hintText = barrageLimit.getContent();
                editText.setHint(hintText);
                voiceButton.setEnabled(false);
                voiceButton.setText(barrageLimit.getContent());
            } else {
                String priceDesc = price + getContext().getString(R.string.barrage_price);
                voiceButton.setEnabled(true);
                voiceButton.setDefaultText(getContext().getString(R.string.press_speak) + "(" + priceDesc + ")");
            }
            barrageMode = 2;
            sendMode = 3;
        } else if (sendMode == 3) {
            modeButton.setText(getContext().getString(R.string.room));
            modeButton.setBackgroundResource(R.drawable.shape_bt_room_horn);
            editText.setBackgroundResource(R.drawable.shape_send_msg);
            String price = ConfigManager.getInstance().getSwitchData(SwitchId.BARRAGE_PRICE);
            // Read fresh from roomPanel here and cached for refreshHint; it is 0 when no room
            // fragment was bound.
            guardCount = getGuardCount();
            if (guardCount > 0) {
                hintText = getContext().getString(R.string.barrage_guard, guardCount);
                editText.setHint(hintText);
                if (warm) {
                    voiceButton.setEnabled(false);
                    hintText = getContext().getString(R.string.barrage_guard, guardCount);
                    editText.setHint(hintText);
                    voiceButton.setText(getContext().getString(R.string.barrage_guard, guardCount));
                } else {
                    voiceButton.setDefaultText(getContext().getString(R.string.press_speak));
                }
            } else if (guardCount == 0 && IndexHolder.getInstance().getSecondaryIndex() > 0) {
                hintText = getContext().getString(R.string.barrage_free_vip, IndexHolder.getInstance().getSecondaryIndex());
                editText.setHint(hintText);
                if (warm) {
                    voiceButton.setEnabled(false);
                    hintText = getContext().getString(R.string.barrage_free_vip, IndexHolder.getInstance().getSecondaryIndex());
                    editText.setHint(hintText);
                    voiceButton.setText(getContext().getString(R.string.barrage_free_vip, IndexHolder.getInstance().getSecondaryIndex()));
                } else {
                    voiceButton.setDefaultText(getContext().getString(R.string.press_speak));
                }
            } else {
                hintText = getContext().getString(R.string.barrage, price);
                editText.setHint(hintText);
                if (warm) {
                    voiceButton.setEnabled(false);
                    hintText = barrageLimit.getContent();
                    editText.setHint(hintText);
                    voiceButton.setText(barrageLimit.getContent());
                } else {
                    voiceButton.setDefaultText(getContext().getString(R.string.press_speak) + "("
                            + price + getContext().getString(R.string.barrage_price) + ")");
                }
            }
            barrageMode = 3;
            sendMode = 1;
        }
    }

    /**
     * Strings and toasts use the shared context from AppHolder, not the bound activity, so they
     * also work before bind.
     */
    public Context getContext() {
        return AppHolder.getInstance();
    }

    /**
     * Forwards to roomPanel's current seat user; the text watcher uses it as a fallback @ target.
     */
    public RoomUser getCurrentRoomUser() {
        return roomPanel != null ? roomPanel.getCurrentSeatUser() : null;
    }

    /**
     * Returns roomPanel.getSeatStatus(), which serves as the guard count in mode 3, or 0 when
     * there is no room fragment.
     */
    public int getGuardCount() {
        return roomPanel != null ? roomPanel.getSeatStatus() : 0;
    }

    /**
     * Returns roomPanel.getSeatIndex(), which is passed to the member picker, or 0 when there is
     * no room fragment.
     */
    public int getOnlineCount() {
        return roomPanel != null ? roomPanel.getSeatIndex() : 0;
    }

    public String getHintText() {
        return hintText;
    }

    public AtEditText getInputEdit() {
        return inputEdit;
    }

    /**
     * Call once before use. It stores the views and derives chatType, which stays 0 for a null or
     * unmatched layout. Inside RoomActivity it takes the fragment matching chatType as roomPanel,
     * inputHost and permission scope; these stay null when that fragment is null or the activity
     * is another type. initViews runs last because it needs rootView.
     */
    public void bind(FragmentActivity activity, View container, BaseChatSoftInputLayout softInputLayout,
                     TextView tipView) {
        this.rootView = container;
        this.activity = activity;
        this.softInputLayout = softInputLayout;
        if (softInputLayout instanceof ChatSoftInputLayout) {
            chatType = 0;
        } else if (softInputLayout instanceof ChatRoomSoftInputLayout) {
            chatType = 1;
        } else if (softInputLayout instanceof VoiceRoomSoftInputLayout) {
            chatType = 2;
        }
        this.tipView = tipView;
        if (activity instanceof RoomActivity) {
            RoomActivity roomActivity = (RoomActivity) activity;
            switch (chatType) {
                case 0:
                    RoomFragment chatFragment = roomActivity.getLiveFragment().getRoomFragment().getTopFragment();
                    if (chatFragment != null) {
                        roomPanel = chatFragment;
                        inputHost = chatFragment;
                        currentFragment = chatFragment;
                    }
                    break;
                case 1:
                    MultiRoomFragment multiFragment = roomActivity.getMultiplayFragment();
                    if (multiFragment != null) {
                        roomPanel = multiFragment;
                        inputHost = multiFragment;
                        currentFragment = multiFragment;
                    }
                    break;
                case 2:
                    VoiceRoomFragment3 voiceFragment = roomActivity.getVoiceFragment().getVoiceRoomFragment();
                    if (voiceFragment != null) {
                        roomPanel = voiceFragment;
                        inputHost = voiceFragment;
                        currentFragment = voiceFragment;
                    }
                    break;
            }
        }
        initViews();
    }

    /**
     * Looks up the bar's views in rootView and wires their listeners, so it needs bind to have set
     * rootView. Each call adds another text watcher to the field.
     */
    public void initViews() {
        moreLayout = rootView.findViewById(R.id.flow_layout_more);
        barrageSwitch = rootView.findViewById(R.id.ss_switch);
        sendButton = rootView.findViewById(R.id.bt_send);
        keyboardButton = rootView.findViewById(R.id.iv_keyboard);
        inputEdit = rootView.findViewById(R.id.edit_input);
        recordButton = rootView.findViewById(R.id.record_button);
        hornButton = rootView.findViewById(R.id.bt_room_horn);
        emojiButton = rootView.findViewById(R.id.iv_emoji);

        sendButton.setOnClickListener(this);
        hornButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);

        // Toggling goes through onBarrageSwitchChanged to updateInputMode.
        barrageSwitch.setOnChangeListener((switchButton, isChecked) -> onBarrageSwitchChanged(switchButton, isChecked));

        // The field's own send action takes the same path as the send button.
        inputEdit.setMsgListener(() -> sendCurrentInput());
        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            // Text length before each edit, compared in onTextChanged to tell a deletion from an
            // insertion.
            int previousLength;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                previousLength = charSequence.length();
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                int length = text.length();
                // While text is present, the send button replaces the keyboard button and the
                // field is anchored to the left of it.
                if (length > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputEdit.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.bt_send);
                    inputEdit.setLayoutParams(layoutParams);
                    keyboardButton.setVisibility(View.GONE);
                    // On deletion the current target is kept, and a missing one is re-read from
                    // the current seat user. It is dropped once its "@nickname," no longer appears
                    // in the text, so erasing the mention also clears atUser.
                    if (length < previousLength) {
                        if (atUser == null) atUser = getCurrentRoomUser();
                        if (atUser != null && !text.toString().contains("@" + atUser.getNickname() + ",")) {
                            atUser = null;
                        }
                    } else if (text.charAt(length - 1) == '@' && count == 1) {
                        showAtMemberDialog();
                    }
                } else {
                    // Empty text brings back the keyboard button with the voice icon and anchors
                    // the field to its left.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputEdit.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_keyboard);
                    inputEdit.setLayoutParams(layoutParams);

                    sendButton.setVisibility(View.GONE);
                    keyboardButton.setVisibility(View.VISIBLE);
                    keyboardButton.setTag(0x110);
                    keyboardButton.setImageResource(R.drawable.vol_record);

                }


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // On start the panel's seats are refreshed. The recognized text is sent like typed text
        // but with no @ target, through the same barrage or chat rules.
        recordButton.setOnRecognitionListener(new AudioRecordButton.RecognitionCallback() {
            @Override
            public void onRecordStart() {
                if (roomPanel != null) {
                    roomPanel.refreshSeats();
                }
            }

            @Override
            public void onRecordResult(String result) {
                if (roomPanel != null) {
                    roomPanel.dismissDialog();
                }
                sendMessage(result, null);
            }
        });
        // A long press asks for the microphone permission, and recognition starts only once it is
        // granted.
        recordButton.setOnLongClickListener(view -> requestRecordPermission(view));
    }
}
