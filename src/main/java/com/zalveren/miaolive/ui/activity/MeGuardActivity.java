/*
 * Hosts two guard tabs in a sliding-tab view pager and fills their titles with counts fetched from
 * the server. onCreate builds a GuardListFragment and a GuardMeFragment along with default titles
 * that show count 0, then requests the guard list with type 1 for the current user.
 * updateTabTitles replaces both titles when data arrives, and doFinally then builds the pager
 * adapter with whatever titles are current, so the tabs appear after success and failure alike.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.databinding.SlidingTabPagerBinding;
import com.zalveren.miaolive.model.GuardListResult;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.ui.adapter.TabPagerAdapter;
import com.zalveren.miaolive.ui.guard.GuardListFragment;
import com.zalveren.miaolive.ui.guard.GuardMeFragment;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.VipIconResources;

import rxhttp.wrapper.param.RxHttp;

import base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MeGuardActivity extends BaseActivity {

    private SlidingTabPagerBinding binding;
    private TabPagerAdapter guardAdapter;
    private List<BaseFragment> tabFragments;
    private String guardMeTitle;
    private String myGuardTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding(R.layout.activity_me_guard);
        setTitle(R.string.me_guard_title);

        // Defaults formatted with 0; these remain in place when the request fails or returns no
        // data.
        guardMeTitle = getString(R.string.guard_me, 0);
        myGuardTitle = getString(R.string.me_guard, 0);

        initFragments();
        loadGuardList();
    }

    private void loadGuardList() {
        int useridx = User.get().getIdx();
        // doFinally sits after observeOn, so the pager is built on the main thread once the
        // request ends.
        RxHttp.get(ApiConfig.buildUrl("/Guard/GetGuardList"))
                .add("type", 1)
                .add("useridx", useridx)
                .asObject(GuardListResult.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(this::onGuardDataReady)
                .as(RxLife.as(this))
                .subscribe(this::updateTabTitles, (OnError) error -> false);
    }

    private void initFragments() {
        GuardListFragment guardListFragment = new GuardListFragment();
        GuardMeFragment guardMeFragment = new GuardMeFragment();
        tabFragments = new ArrayList<>();
        // The order here matches the title order in setupViewPager, so GuardListFragment takes the
        // left title.
        tabFragments.add(guardListFragment);
        tabFragments.add(guardMeFragment);
    }


    private void onGuardDataReady() throws Exception {
        setupViewPager(guardMeTitle, myGuardTitle);
    }

    private void updateTabTitles(GuardListResult result) throws Exception {
        if (result.getData() != null) {
            // The guard-me count is used only when the user has a star anchor with a level above
            // 0, and otherwise 0 is shown; the left title is formatted from getMyGuardNum.
            int guardMe = User.get().getStarAnchor() != null
                    && User.get().getStarAnchor().getStarLevel() > 0 ? result.getData().getGuardMeNum() :
                    0;
            guardMeTitle = getString(R.string.guard_me, result.getData().getMyGuardNum());
            myGuardTitle = getString(R.string.me_guard, guardMe);
        }
    }

    private void setupViewPager(String leftTitle, String rightTitle) {
        // Creates a fresh adapter over the same fragments with the two titles and the label icons
        // from VipIconResources, then links the tab strip to the pager.
        guardAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabFragments,
                new String[]{leftTitle, rightTitle});
        guardAdapter.setLabels(VipIconResources.getLabels());
        binding.viewPager.setAdapter(guardAdapter);
        binding.slidingTabs.setViewPager(binding.viewPager);
    }

    /**
     * A failed guard-list load is left to the default network error prompt.
     */
    static boolean handleError(Throwable throwable) throws Exception {
        return false;
    }
}
