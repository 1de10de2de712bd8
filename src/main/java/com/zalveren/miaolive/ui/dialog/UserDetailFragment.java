/*
 * Shows a user's profile as a list of UserInfoBean rows in a RecyclerView. onViewCreated binds the
 * adapter to the shared items list, and updateUserInfo then rebuilds that list and asynchronously
 * loads guards into row 1. A tap on row 1 opens the fans web page. updateUserInfo needs the view
 * to exist first, because it uses the adapter.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.databinding.StickyListBase;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.UserInfoBean;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.adapter.AnchorDetailAdapter;
import com.zalveren.miaolive.ui.view.ColorDividerDecoration;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.StringUtil;

import base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class UserDetailFragment extends BaseFragment {

    private AnchorDetailAdapter adapter;
    private List<UserInfoBean> items = new ArrayList<>();
    private UserInfo userInfo;
    private StickyListBase binding;

    /**
     * Only position 1, the guard row, reacts, and only when the user's base data is present. The
     * page receives the user index, show_type 2 and web_type "web_iron_fans".
     */
    private void openFansPage(int position) {
        if (position == 1) {
            if (userInfo == null || userInfo.getUserBase() == null) {
                return;
            }

            Intent intent = new Intent(getActivity(), WebActivity.class);
            Bundle cfg = new Bundle();
            cfg.putInt("anchor_idx", userInfo.getUserBase().getUserIdx());
            cfg.putInt("show_type", 2);
            intent.putExtras(cfg);
            intent.putExtra("web_type", "web_iron_fans");
            startActivity(intent);
        }
    }

    private void loadGuardRank() {

        // An empty result is filtered out, so the placeholder row stays. RxLife ties the request
        // to this fragment's lifecycle, and errors are only printed.
        ApiService.getMyGuards(userInfo.getUserBase().getUserIdx())
                .filter(list -> list.size() > 0)
                .as(RxLife.as(this))
                .subscribe(this::onGuardRankLoaded, Throwable::printStackTrace);
    }

    private void onGuardRankLoaded(List list) throws Exception {

        String title = getString(R.string.guard_rank);
        // Replaces index 1 in place, which relies on buildItems putting the guard row second.
        items.set(1, new UserInfoBean(8, title, list));
        adapter.notifyItemChanged(1);
    }

    public void updateUserInfo(UserInfo user) {
        // Ignored when the fragment is not attached. The list is cleared before it is rebuilt so
        // rows are not duplicated, and guards are loaded last so that row 1 already exists.
        if (isAdded()) {
            userInfo = user;
            items.clear();
            buildItems();
            adapter.notifyDataSetChanged();
            loadGuardRank();
        }
    }

    private void onItemClicked(int position) {
        openFansPage(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.user_detail_fragment, container, false);
        return binding.getRoot();
    }

    private void buildItems() {
        // The rows come in this order: the user header, the guard placeholder (type 8 with an
        // empty list), a type 6 row, and then type 3 label/value rows.
        items.add(new UserInfoBean(userInfo));
        items.add(new UserInfoBean(8, getString(R.string.guard_rank), new ArrayList<>()));
        items.add(new UserInfoBean(6));
        // Needs userInfo and its base data to be present.
        items.add(new UserInfoBean(3, "IDX", String.valueOf(userInfo.getUserBase().getUserIdx())));
        String[] sexArray = getResources().getStringArray(R.array.sex);
        // Gender 1 uses the second entry of the sex array; any other value uses the first.
        items.add(new UserInfoBean(3, getString(R.string.sex), userInfo.getUserBase().getGender() == 1 ? sexArray[1] : sexArray[0]));
        // The family row is added only when a family name exists, so the rows below it move down
        // by one.
        if (userInfo.getFamilyInfo() != null && CommonUtils.isNotEmpty(userInfo.getFamilyInfo().getFamilyName())) {
            items.add(new UserInfoBean(3, getString(R.string.family), userInfo.getFamilyInfo().getFamilyName()));
        }

        // The consume and cat-food amounts go through StringUtil.formatCount and need the user's
        // other data to be present.
        items.add(new UserInfoBean(3, getString(R.string.consume), StringUtil.formatCount(getActivity(), userInfo.getUserOther().getConsume())));
        items.add(new UserInfoBean(3, getString(R.string.cat_food), StringUtil.formatCount(getActivity(), userInfo.getUserOther().getCatFood())));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new AnchorDetailAdapter(items);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new ColorDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
        adapter.setListener(this::onItemClicked);
    }
}
