/*
 * Shows a full-window grid of room users that can be searched by nickname or idx digits, then
 * either opens a user card or reports the chosen user. The arguments supply the user list, a total
 * count for the tourist label and the "from" flag that picks the mode; onViewCreated copies the
 * list into allUsers and builds the adapter over displayedUsers. In select-user mode, clicks open
 * a UserCardDialog whose RoomUserActionListener callbacks come back here, and most of them are
 * forwarded to listener. Otherwise a click goes straight to listener.onUserSelected. KickOut
 * events delete users from both lists.
 */
package com.zalveren.miaolive.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.malai.bfirelive.R;
import com.zalveren.album.ItemClickListener;
import com.zalveren.miaolive.callback.RoomUserActionListener;
import com.zalveren.miaolive.callback.RoomUserListener;
import com.zalveren.miaolive.callback.SimpleTextWatcher;
import com.zalveren.miaolive.manager.GuardLevelManager;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.KickOut;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.SelectChatAdapter;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectChatDialogFragment extends BaseDialogFragment
        implements RoomUserActionListener, DialogInterface.OnKeyListener, ItemClickListener<RoomUser> {

    private boolean hasNumericQuery;
    /**
     * Users currently shown: the list handed to the adapter and to UserCardDialog, rebuilt from
     * allUsers on every search edit.
     */
    private final ArrayList<RoomUser> displayedUsers = new ArrayList<>();
    private RoomUserListener listener;
    private UserCardDialog chatFragment;
    private SelectChatAdapter adapter;
    /**
     * Full copy of the initial list and the source that every search filters; kicked users are
     * removed here too, so they do not come back when the query changes.
     */
    private List<RoomUser> allUsers;
    private TextView touristText;
    private ImageView deleteButton;
    /**
     * Comes from the "from" argument and defaults to true; true opens a user card on click, while
     * false reports the pick straight to listener.
     */
    private boolean selectUserMode;
    private TextInputEditText searchInput;
    private RoomViewModel viewModel;

    /**
     * Passes the user to listener.onUserAdded when a listener is set, then closes this dialog; the
     * other forwarding callbacks below follow the same pattern.
     */
    @Override
    public void onUserJoined(RoomUser user) {
        if (listener != null) {
            listener.onUserAdded(user);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onUserLeft(RoomUser user) {
        if (listener != null) {
            listener.onUserRemoved(user);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Asks for confirmation first: only OK sends kickOutUser with the user's idx over the socket
     * and closes the open card, while this dialog stays open.
     */
    @Override
    public void onUserPromoted(RoomUser user) {
        new AlertDialog.Builder(getActivity())
                .setMessage(getResources().getString(R.string.kick_out_confirm))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    BaseSocket.getInstance().kickOutUser(user.getIdx());
                    dismissChatFragment();
                })
                .show();
    }

    @Override
    public void onUserPositionChanged(RoomUser user, int position) {
        if (listener != null) {
            listener.onUserRoleChanged(user, position);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Drops the reference after dismissing, so a second call does nothing.
     */
    private void dismissChatFragment(){
        if (chatFragment != null) {
            chatFragment.dismissAllowingStateLoss();
            chatFragment = null;
        }
    }

    @Override
    public void onUserDemoted(RoomUser user) {
        if (listener != null) {
            listener.onUserSelected(user);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCleared() {
        dismissAllowingStateLoss();
    }

    public static SelectChatDialogFragment newInstance(Room room, ArrayList<RoomUser> userList, int totalNum, boolean from) {
        SelectChatDialogFragment selectChatDialogFragment = new SelectChatDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("room_user_list", userList);
        bundle.putInt("totalNum", totalNum);
        bundle.putBoolean("from", from);
        selectChatDialogFragment.setArguments(bundle);
        return selectChatDialogFragment;
    }

    /**
     * Null rows are ignored. The card gets the currently filtered list and this fragment as its
     * listener, so its callbacks land in the methods above.
     */
    @Override
    public void onItemClick(ViewGroup parent, View itemView, RoomUser data, int position) {
        if (data == null) {
            return;
        }
        if (selectUserMode) {
            chatFragment= UserCardDialog.newInstance(data.getIdx(),false,displayedUsers);
            chatFragment.setListener(this);
            chatFragment.showDialog(getChildFragmentManager());
        }else{
            if(listener != null){
                listener.onUserSelected(data);
            }
            dismissAllowingStateLoss();
        }
    }

    public void setListener(RoomUserListener listener){
        this.listener=listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A DialogFragment already has its dialog when onCreateView runs, so the window, including
        // its popup animation, is styled here before the layout is inflated.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowUtils.prepareWindow(window);
            WindowUtils.fitWindow(window);

            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.windowAnimations = R.style.PopupWindowAnimStyle;
            window.setAttributes(attributes);
        }

        View view = inflater.inflate(R.layout.fragment_select_chat, container, false);
        registerEventBus();
        return view;
    }

    /**
     * EventBus delivers this on the main thread, so the adapter can be notified directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickOut kickOut) {
        int kickOutIdx = kickOut.getKickOutIdx();
        // Breaking right after remove avoids continuing a for-each over a list that was just
        // changed, which could throw ConcurrentModificationException; only the first user with
        // that idx is removed.
        for (RoomUser user : displayedUsers) {
            if (user.getIdx() == kickOutIdx) {
                displayedUsers.remove(user);
                adapter.notifyDataSetChanged();
                break;
            }
        }

        // No adapter refresh is needed here because allUsers is not what the grid displays.
        for (RoomUser user : allUsers) {
            if (user.getIdx() == kickOutIdx) {
                allUsers.remove(user);
                break;
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed: in chat mode the listener hears onUsersCleared first, then the dialog
        // closes; other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!selectUserMode && listener != null) {
                listener.onUsersCleared();
            }
            dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        // Without arguments nothing is bound: no adapter, no search and no back handling.
        if (arguments==null) return;
        int totalNum = arguments.getInt("totalNum", 0);
        displayedUsers.addAll(arguments.getParcelableArrayList("room_user_list"));
        selectUserMode = arguments.getBoolean("from", true);
        viewModel=getViewModel(RoomViewModel.class);
        allUsers = new ArrayList<>();
        allUsers.addAll(displayedUsers);

        ImageView headerBackIcon = view.findViewById(R.id.back_iv);
        headerBackIcon.setImageResource(R.drawable.icon_arrow_back);
        deleteButton = view.findViewById(R.id.tv_delete);
        touristText = view.findViewById(R.id.tv_tourist);
        TextView headerTitle = view.findViewById(R.id.chat_title);
        headerTitle.setText(selectUserMode ? R.string.selectUser : R.string.selectChat);

        // For example, totalNum 30 with 26 listed users shows 4 tourists; a zero or negative
        // result hides the label, as happens when totalNum is missing.
        int tourist = totalNum - displayedUsers.size();
        if (tourist <= 0) {
            touristText.setVisibility(View.GONE);
        }else{
            touristText.setText(getString(R.string.tourist_num, tourist));
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter=new SelectChatAdapter(getContext(), displayedUsers);
        adapter.setOnItemClickListener(this);
        adapter.setGuardLevels(GuardLevelManager.getInstance().getGuardLevels());
        recyclerView.setAdapter(adapter);

        searchInput = view.findViewById(R.id.username);
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rebuilds displayedUsers from allUsers; an empty query restores the
                // full list, and the tourist label if there were tourists.
                String name = searchInput.getText().toString();
                displayedUsers.clear();
                if (TextUtils.isEmpty(name)) {
                    touristText.setVisibility(tourist > 0 ? View.VISIBLE : View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    displayedUsers.addAll(allUsers);
                } else {
                    touristText.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                    hasNumericQuery = StringUtil.isNumeric(name);
                    int size = allUsers.size();
                    for (int i = 0; i < size; i++) {
                        // A numeric query matches idx digits or nicknames: "12" keeps idx 5123 and
                        // nickname "Amy12", while "Am" checks nicknames only; both checks are
                        // case-sensitive contains.
                        if (hasNumericQuery && String.valueOf(allUsers.get(i).getIdx()).contains(name)) {
                            displayedUsers.add(allUsers.get(i));
                        } else if (allUsers.get(i).getNickname().contains(name)) {
                            displayedUsers.add(allUsers.get(i));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        deleteButton.setOnClickListener(this::onClearSearchClicked);
        headerBackIcon.setOnClickListener(this::onBackClicked);
        headerBackIcon.setColorFilter(Color.parseColor("#000000"));
        getDialog().setOnKeyListener(this);
    }

    /**
     * Same handling as the back key in onKey.
     */
    private void onBackClicked(View v) {
        if (!selectUserMode && listener != null) {
            listener.onUsersCleared();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Setting null text fires the watcher above, which restores the full list.
     */
    private void onClearSearchClicked(View v) {
        deleteButton.setVisibility(View.GONE);
        searchInput.setText(null);
    }
}
