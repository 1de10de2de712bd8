/*
 * Shows the room's audience taken from the activity's RoomViewModel and filters it as the user
 * types in the search box. allRoomUsers keeps the full snapshot taken in onCreate, while
 * audienceList backs the adapter and is replaced after each search. Filtering runs on the
 * computation scheduler and publishes on the main thread. Each keystroke disposes the previous
 * search, so only the latest query updates the list. Tapping a row passes that user's idx and the
 * full list to the listener.
 */
package com.zalveren.miaolive.ui.vipseat;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.callback.SimpleTextWatcher;
import com.zalveren.miaolive.callback.UserListListener;
import com.zalveren.miaolive.databinding.SearchBinding;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.ui.adapter.VipUserAdapter;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.StringUtil;

import base.fragment.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudienceListFragment extends BaseFragment implements OnItemClickListener {

    /**
     * The adapter's backing list. It is refilled in place, never reassigned.
     */
    private final ArrayList<RoomUser> audienceList = new ArrayList<>();
    /**
     * Full snapshot used as the source for every search.
     */
    private final ArrayList<RoomUser> allRoomUsers = new ArrayList<>();
    private VipUserAdapter audienceAdapter;
    private SearchBinding binding;
    private UserListListener roomActionListener;

    /**
     * Audience size taken from the arguments. It can exceed the listed users; the difference feeds
     * the hint.
     */
    private int totalNum;

    private Disposable searchDisposable;

    /**
     * Ignores null handles and handles that are already disposed.
     */
    private void disposeSearch(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void filterAudience(String query) {
        // A fresh result list for each query, so a cancelled search never adds into the next one's
        // results.
        List<RoomUser> filteredUsers = new ArrayList<>();
        disposeSearch(searchDisposable);

        searchDisposable = Observable.fromIterable(allRoomUsers)
                .filter(roomUser -> {
                    // Numeric queries match the idx as text and other queries match the nickname.
                    // For "12", a user with idx 3124 matches. An empty query matches either field,
                    // since every string contains the empty string.
                    String valueToCheck = StringUtil.isNumeric(query) ? String.valueOf(roomUser.getIdx()) : roomUser.getNickname();
                    return valueToCheck.contains(query);
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(() -> updateAudienceList(filteredUsers))
                .subscribe(filteredUsers::add);
    }

    public static AudienceListFragment newInstance(Bundle bundle) {
        AudienceListFragment fragment = new AudienceListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Mutates the list the adapter already holds, then notifies, so the adapter sees the new rows.
     */
    private void updateAudienceList(List<RoomUser> filteredUsers) throws Exception {
        audienceList.clear();
        audienceList.addAll(filteredUsers);
        audienceAdapter.notifyDataSetChanged();
    }

    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            KeyboardUtils.hideKeyboardFor(binding.searchInput);
        }
    }

    public void setRoomActionListener(UserListListener roomActionListener) {
        this.roomActionListener = roomActionListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        Bundle arguments = getArguments();
        if (arguments != null) {
            RoomViewModel roomViewModel = getActivityViewModel(RoomViewModel.class);
            // Both lists copy the ViewModel's elements once. Later changes to the ViewModel list
            // do not reach them.
            ArrayList<RoomUser> roomUserList = roomViewModel.getRoomUserList();
            // Read only when arguments exist; otherwise totalNum stays 0.
            totalNum = arguments.getInt("totalNum");

            audienceList.addAll(roomUserList);
            allRoomUsers.addAll(roomUserList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_audience, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Disposed before the view goes, so a pending completion no longer updates the adapter.
        disposeSearch(searchDisposable);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage eventRoomMessage) {
        // Message type 20907 only redraws the existing rows. The lists themselves stay as they
        // are.
        if (eventRoomMessage.getMsgType() == 20907) {
            audienceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        audienceAdapter = new VipUserAdapter(getActivity(), audienceList);
        binding.resultList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        binding.resultList.setAdapter(audienceAdapter);

        binding.searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The hint shows while the box is empty and hides while there is query text.
                if (s.length() == 0) {
                    binding.emptyHint.setVisibility(View.VISIBLE);
                } else {
                    binding.emptyHint.setVisibility(View.GONE);
                }
                filterAudience(s.toString());
            }
        });

        audienceAdapter.setListener(this);

        // Users not in the list. For example, totalNum 50 with 42 listed gives 8 in the hint,
        // while 0 or fewer hides it.
        int size = totalNum - audienceList.size();
        if (size <= 0) {
            binding.emptyHint.setVisibility(View.GONE);
        } else {
            binding.emptyHint.setText(getString(R.string.tourist_num, size));
        }

        // The keyboard is hidden when the search box loses focus.
        binding.searchInput.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(v, hasFocus));

    }

    @Override
    public void onItemClick(View view, int position) {
        if (roomActionListener != null) {
            // position indexes the filtered list, while the listener receives the full snapshot.
            RoomUser roomUser = audienceList.get(position);
            roomActionListener.onUsersLoaded(roomUser.getIdx(), allRoomUsers);
        }
    }
}
