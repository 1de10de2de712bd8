/*
 * Lists the current user's guards and keeps the list in step with purchases and contact edits.
 * setupList creates the guards list and adapter once the view exists, then loadGuards fetches page
 * 1 and appends it. Every later reload clears guards first, because onGuardsLoaded only appends.
 * Reloads come from room messages of type 20810 delivered through EventBus and from a successful
 * GuardBuyDialog purchase. Row buttons open the buy dialog or the contact dialog, and tapping a
 * row opens that user's profile.
 */
package com.zalveren.miaolive.ui.guard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.fragment.BaseFragment;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.album.ItemClickListener;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.databinding.ImageRecyclerBaseBinding;
import com.zalveren.miaolive.model.GuardBean;
import com.zalveren.miaolive.model.GuardListInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.ui.activity.UserCenterActivity;
import com.zalveren.miaolive.ui.adapter.GuardAdapter;
import com.zalveren.miaolive.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuardListFragment extends BaseFragment
        implements ItemClickListener<GuardBean>, OnItemClickListener {

    private List<GuardBean> guards;
    private String tag = getClass().getSimpleName();
    private ImageRecyclerBaseBinding binding;
    private GuardAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_me_guard, container, false);
        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage eventMessage) {
        if (eventMessage == null) return;
        switch (eventMessage.getMsgType()) {
            // Only this message type is handled and all others are ignored. The list is cleared
            // before reloading because onGuardsLoaded appends to whatever is already there.
            case 20810:
                guards.clear();
                loadGuards();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
        loadGuards();
    }

    private void setupList() {
        guards = new ArrayList<>();
        // The list starts out marked as having data, so the empty state stays hidden until the
        // first request finishes and updateEmptyState decides.
        binding.setHasData(true);
        adapter = new GuardAdapter(getActivity(), guards);
        adapter.setListener(this);
        adapter.setOnItemClickListener(this);
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        binding.mRecyclerView.setAdapter(adapter);
    }

    private void loadGuards() {
        // doFinally runs after either success or error, so a clear followed by a failed request
        // leaves guards empty and hasData false. RxLife ties the subscription to this fragment's
        // lifecycle.
        ApiService.getGuardList(User.get().getIdx(), 1)
                .doFinally(this::updateEmptyState)
                .as(RxLife.as(this))
                .subscribe(this::onGuardsLoaded, (OnError) throwable -> false);
    }

    private void updateEmptyState() throws Exception {
        binding.setHasData(guards.size() > 0);
    }

    private void onGuardsLoaded(GuardListInfo info) throws Exception {
        guards.addAll(info.getResult());
        adapter.notifyDataSetChanged();
    }

    private void updateContact(int position, String contact) {
        // Positions outside the current list are ignored instead of being used as an index, e.g.
        // position 3 after a reload left only two guards.
        if (position < 0 || position >= guards.size()) return;
        guards.get(position).setContact(contact);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, GuardBean item, int position) {
        // Whole-row taps come through the ItemClickListener overload and open the tapped guard's
        // user center by useridx.
        startActivity(UserCenterActivity.createIntent(getActivity(), item.getUseridx()));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Button taps inside a row come through this overload and are told apart by view id; any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.charge_action:
                Bundle args = new Bundle();
                args.putInt("to_useridx", guards.get(position).getUseridx());
                // A fixed room id of 0 goes into the buy page URL as roomid.
                args.putInt("room_id", 0);
                GuardBuyDialog buyDialog = GuardBuyDialog.newInstance(args);
                buyDialog.setSuccessListener(new GuardBuyDialog.OnSuccessListener() {
                    @Override
                    public void onSuccess() {
                        // This runs only when the page closes through the JS close callback. The
                        // whole list is then refetched so that it reflects the purchase.
                        AppLog.error(tag, "充值成功");
                        guards.clear();
                        loadGuards();
                    }
                });
                buyDialog.showDialog(getChildFragmentManager());
                break;
            case R.id.tv_weixin_btn:
                Bundle params = new Bundle();
                params.putInt("to_useridx", guards.get(position).getUseridx());
                params.putString("room_guard_weixin", guards.get(position).getContact());
                GuardWeixinDialog dialog = GuardWeixinDialog.newInstance(params);
                // Only the edited row is updated locally with the new contact, and no reload is
                // made.
                dialog.setListener(contact -> updateContact(position, contact));
                dialog.showDialog(getChildFragmentManager());
                break;
        }
    }

    /**
     * No guard-list error is handled silently, so each one gets the default network error prompt.
     */
    static boolean isSilentError(Throwable error) throws Exception {
        return false;
    }
}
