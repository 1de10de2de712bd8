/*
 * Shows the guard list fetched for the current user and lets a row open that guard's profile or
 * copy their contact string. onViewCreated always builds the adapter over the guards list first.
 * It requests data only when the user has a star-anchor record with a level above zero; otherwise
 * it shows the empty hint without any request. Loaded items are appended to guards before the
 * adapter is refreshed. doFinally recomputes hasData from the list size whether the request
 * succeeds or fails.
 */
package com.zalveren.miaolive.ui.guard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.album.ItemClickListener;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.databinding.LoadMoreBinding;
import com.zalveren.miaolive.model.GuardBean;
import com.zalveren.miaolive.model.GuardListInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.ui.activity.UserCenterActivity;
import com.zalveren.miaolive.ui.adapter.GuardMeAdapter;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.ToastUtil;

import base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 守护列表-守护我的列表页
 */
public class GuardMeFragment extends BaseFragment implements ItemClickListener<GuardBean>, OnItemClickListener {
    private LoadMoreBinding binding;
    private List<GuardBean> guards;
    private GuardMeAdapter adapter;

    private void loadGuardList() {
        // RxLife.as(this) ties the subscription to this fragment's lifecycle, so no result is
        // delivered after it is gone.
        ApiService.getGuardList(User.get().getIdx(), 2)
                .doFinally(this::updateEmptyVisibility)
                .as(RxLife.as(this))
                .subscribe(this::onGuardListLoaded, GuardMeErrorHandler.INSTANCE);
    }

    private void initRecycler() {
        guards = new ArrayList<>();
        // hasData starts as true so the empty hint stays hidden while the request is in flight.
        binding.setHasData(true);
        adapter = new GuardMeAdapter(getActivity(), guards);
        adapter.setOnItemClickListener(this);
        adapter.setListener(this);
        binding.listView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        binding.listView.setAdapter(adapter);
    }

    private void updateEmptyVisibility() throws Exception {
        // After a load with zero items, this turns hasData off. The hint text is set only by
        // showEmptyState, not on this path.
        binding.setHasData(guards.size() > 0);
    }

    private void onGuardListLoaded(GuardListInfo response) throws Exception {
        // Items are appended to the list the adapter already holds, so the adapter sees them after
        // the notify.
        guards.addAll(response.getResult());
        adapter.notifyDataSetChanged();
    }

    private void showEmptyState() {
        binding.setHasData(false);
        binding.hintText.setText(getString(R.string.guard_me_empty_title));
    }

    @Override
    public void onItemClick(ViewGroup parent, View clickView, GuardBean data, int position) {
        // Opens the profile of the tapped guard by their useridx.
        Intent intent = UserCenterActivity.createIntent(getActivity(), data.getUseridx());
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_guard_me, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycler();
        if (User.get().getStarAnchor() == null || User.get().getStarAnchor().getStarLevel() <= 0) {
            showEmptyState();
        } else {
            loadGuardList();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the copy button inside a row is handled here. The success toast appears only when
        // copyToClipboard reports success.
        if (view.getId() == R.id.tv_copy_weixin) {
            String wx = guards.get(position).getContact();
            if (DisplayUtil.copyToClipboard(getActivity(), wx)) {
                ToastUtil.showText("微信号复制成功");
            }
        }
    }
}
