/*
 * Hosts a tabbed pager of BaseVipDialog children and refreshes them on resume when the follow list
 * has changed, the per-user suggest flag is set, or more than two minutes have passed since the
 * last pause. onCreate fills the fragments list, and onCreateView then builds the adapter from it,
 * so the list must be populated before the view exists. onCreate adds one FollowAnchorFragment,
 * which leaves a single tab. onSaveInstanceState stores each added child under its simple class
 * name, and onCreate uses that same key to get it back.
 */
package com.zalveren.miaolive.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.databinding.TabPagerBinding3;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.adapter.TabPagerAdapter;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.ViewLayoutUtils;

import base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseFragment {
    private TabPagerBinding3 binding;
    private List<BaseVipDialog> fragments = new ArrayList<>();
    /**
     * Starts at Long.MAX_VALUE so the elapsed-time test in onResume cannot pass before the first
     * pause, because the current time minus MAX_VALUE is negative.
     */
    private long lastPauseTime = Long.MAX_VALUE;

    @Override
    public void onLazyLoad() {
        // Only the child on the visible pager page gets the lazy load, and the binding must
        // already exist, so this has to run after onCreateView.
        BaseVipDialog fragment = fragments.get(binding.pager.getCurrentItem());
        fragment.onLazyLoad();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore, the child instance saved under its class's simple name (see
        // onSaveInstanceState) is looked up; a new one is made only when none was saved.
        if (savedInstanceState != null) {
            fragments.add(getOrCreateChildFragment(savedInstanceState, FollowAnchorFragment.class));
        } else {
            fragments.add(new FollowAnchorFragment());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.follow_fragment, container, false);
        ViewLayoutUtils.addStatusBarHeight(binding.appBar, getActivity());
        String[] titles = {getString(R.string.live), getString(R.string.hot_1v1)};
        // With fewer than two children there is one tab, so its title becomes the follow label,
        // selected text turns black and the indicator height is zero, which makes the strip read
        // as a plain header.
        if (fragments.size() < 2) {
            titles[0] = getString(R.string.follow);
            binding.tabLayout.setTextSelectColor(Color.BLACK);
            binding.tabLayout.setIndicatorHeight(0);
        }
        TabPagerAdapter tabAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        binding.pager.setAdapter(tabAdapter);
        binding.tabLayout.setViewPager(binding.pager);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key is the user idx followed by the suffix, so each account keeps its own suggest
        // flag.
        boolean isSuggestFollow = KvStore.getBoolean(User.get().getIdx() + "suggest_follow_anchor", false);
        // Any one cause triggers a refresh, and the time limit is 2 × 60 × 1000 = 120,000 ms. For
        // example, a pause at t followed by a resume at t + 150,000 refreshes, while a resume at t
        // + 60,000 refreshes only if a flag is set.
        if (AppHolder.getInstance().isFollowListChanged() || (System.currentTimeMillis() - lastPauseTime > 2 * 60 * 1000) || isSuggestFollow) {
            for (BaseVipDialog fragment : fragments) {
                // Skips null children and those not currently added, so refresh only reaches
                // attached fragments.
                if (fragment == null || !fragment.isAdded()) continue;
                fragment.refresh();
            }
            // Clears both flags after refreshing so they don't trigger again on the next resume;
            // lastPauseTime is overwritten at the next onPause.
            lastPauseTime = 0;
            AppHolder.getInstance().setFollowListChanged(false);
            KvStore.putBoolean(User.get().getIdx() + "suggest_follow_anchor", false);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded()) continue;
            // Only added children are stored, and the simple class name is the key that onCreate
            // passes to getOrCreateChildFragment.
            getChildFragmentManager().putFragment(outState, fragment.getClass().getSimpleName(), fragment);
        }
    }

}
