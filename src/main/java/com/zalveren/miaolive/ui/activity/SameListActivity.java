/*
 * Shows one list screen chosen by the HomeTab passed in the intent. Tab id 101 adds a
 * MultiplayListFragment, 102 a VoiceListFragment, and any other id except 2 an AnchorListFragment,
 * each given the tab as its argument. Tab 2 adds nothing at creation. On each resume it checks
 * fine-location permission and, if granted, waits for a location callback that either adds the
 * AnchorListFragment or shows the no-data layout. The tv_local button opens app settings, and
 * coming back reruns the resume check.
 */
package com.zalveren.miaolive.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDAbstractLocationListener;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.navigation.SettingsNavigator;
import com.zalveren.miaolive.ui.dialog.AnchorListFragment;
import com.zalveren.miaolive.ui.fragment.VoiceListFragment;
import com.zalveren.miaolive.ui.multiplayervideo.fragment.MultiplayListFragment;
import com.zalveren.miaolive.util.LocationUtils;

public class SameListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown in place of fragmentContainer; setContentVisible toggles the two so exactly one of
     * them is visible.
     */
    private LinearLayout nearbyNoDataLayout;
    private FrameLayout fragmentContainer;

    private HomeTab tab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry the HomeTab extra, because every later step dereferences tab; it
        // is read before super.onCreate.
        tab = getIntent().getParcelableExtra(HomeTab.class.getSimpleName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_hot_fragment);
        setTitle(tab.getTabName());

        nearbyNoDataLayout = findViewById(R.id.ll_nearby_nodata);

        findViewById(R.id.tv_local).setOnClickListener(this);

        fragmentContainer = findViewById(R.id.frameLayout);

        switch (tab.getTabid()) {
            // Tab 2 gets its fragment from the location flow started in onResume, not here.
            case 2:
                break;
            case 101:
                showNearbyFragment();
                break;
            case 102:
                showSpecialFragment();
                break;
            default:
                showDefaultFragment();
                break;
        }
    }

    private void showDefaultFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Returns early when a fragment with this tag already exists, so repeated location
        // callbacks add no extra copies. commitAllowingStateLoss lets the add proceed even after
        // state was saved.
        Fragment fragmentByTag = supportFragmentManager.findFragmentByTag(AnchorListFragment.class.getSimpleName());
        if (fragmentByTag != null) {
            return;
        }
        fragmentByTag = new AnchorListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(HomeTab.class.getSimpleName(), tab);
        fragmentByTag.setArguments(bundle);
        supportFragmentManager.beginTransaction().add(R.id.frameLayout, fragmentByTag, AnchorListFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    private void showNearbyFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragmentByTag = supportFragmentManager.findFragmentByTag(MultiplayListFragment.class.getSimpleName());
        if (fragmentByTag != null) {
            return;
        }
        fragmentByTag = new MultiplayListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(HomeTab.class.getSimpleName(), tab);
        fragmentByTag.setArguments(bundle);
        supportFragmentManager.beginTransaction().add(R.id.frameLayout, fragmentByTag, MultiplayListFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    private void showSpecialFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragmentByTag = supportFragmentManager.findFragmentByTag(VoiceListFragment.class.getSimpleName());
        if (fragmentByTag != null) {
            return;
        }
        fragmentByTag = new VoiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(HomeTab.class.getSimpleName(), tab);
        fragmentByTag.setArguments(bundle);
        supportFragmentManager.beginTransaction().add(R.id.frameLayout, fragmentByTag, VoiceListFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Each resume on tab 2 re-initialises LocationUtils and replaces its listener. The callback
     * checks LocationUtils.getLocation rather than its bdLocation argument, and moves to the UI
     * thread before touching views.
     */
    private void requestLocation() {
        LocationUtils.init(this);
        LocationUtils.setListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (LocationUtils.getLocation() != null) {
                    runOnUiThread(() -> showLocationContent());
                } else {
                    runOnUiThread(() -> showNoData());
                }
            }
        });
    }

    private void showNoData() {
        setContentVisible(false);
    }

    private void showLocationContent() {
        setContentVisible(true);
        showDefaultFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener so later location callbacks no longer reach this activity.
        LocationUtils.setListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tab.getTabid() == 2) {
            // Without fine-location permission the no-data layout is shown and no location is
            // requested.
            if (com.permissionx.guolindev.PermissionX.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestLocation();
            } else {
                setContentVisible(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_local:
                SettingsNavigator.openAppSettings(this);
                break;
        }
    }

    private void setContentVisible(boolean visible) {
        if (visible) {
            nearbyNoDataLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
        } else {
            nearbyNoDataLayout.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
        }

    }
}
