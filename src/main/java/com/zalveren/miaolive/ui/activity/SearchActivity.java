/*
 * Runs a user search screen that hosts one search fragment and passes it both keyword searches and
 * a list of random anchors. The fragment is added with its class-name tag, or the instance the
 * fragment manager already holds under that tag is shown again. Searches arrive as ACTION_SEARCH
 * intents, either the launching intent in onCreate or later ones through onNewIntent. Random
 * anchors are fetched at once when fine location is not granted, or otherwise when the base class
 * reports a location. The options menu builds a SearchView tied to the system searchable
 * configuration, and on submit it sends the query back here as a new intent.
 */
package com.zalveren.miaolive.ui.activity;

import android.Manifest;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.model.CityAnchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.dialog.SearchUserFragment;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.LocationUtils;

import com.permissionx.guolindev.PermissionX;

import rxhttp.wrapper.param.RxHttp;

import java.util.List;

/**
 * 文件描述：搜索界面
 */
public class SearchActivity extends LocationActivity {

    private SearchView searchView;

    private SearchUserFragment searchFragment;

    private void loadRandomAnchors() {
        // The request always carries the user index. Latitude and longitude are added only when a
        // last known location exists, so without a fix the server gets no coordinates.
        RxHttp request = RxHttp.get(ApiConfig.getUrl("/Room/GetRandomAnchor"))
                .add("useridx", User.get().getIdx());
        LocationUtils.LocationInfo locationInfo = LocationUtils.getLastLocation();
        if (locationInfo != null) {
            request.add("lat", locationInfo.getLatitude())
                    .add("lon", locationInfo.getLongitude());
        }
        // RxLife delivers the list on the main thread, bound to this activity's lifecycle. Errors
        // are only printed, so a failed request leaves the fragment's anchors unchanged.
        autoDispose(request.asResponseList(CityAnchor.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::showAnchors, Throwable::printStackTrace));
    }

    private void handleSearchIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // getStringExtra returns null when the intent has no query extra, and that null is
            // passed to the fragment unchanged.
            String keyword = intent.getStringExtra(SearchManager.QUERY);
            searchFragment.searchKeyword(keyword);
        }
    }

    private void showAnchors(List<CityAnchor> cityAnchors) throws Exception {
        searchFragment.updateAnchors(cityAnchors);
    }

    @Override
    protected void onLocationReceived() {
        loadRandomAnchors();
    }

    public SearchView getSearchView() {
        return searchView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // After recreation the fragment manager already holds the fragment under this tag. Reusing
        // it avoids adding a second copy, so the tag here must match the one used in add.
        searchFragment = (SearchUserFragment) manager.findFragmentByTag(SearchUserFragment.class.getSimpleName());
        if (searchFragment == null) {
            searchFragment = new SearchUserFragment();

            Bundle data = new Bundle();
            // The launching intent's "chat" flag, false when absent, is passed to the fragment as
            // an argument.
            data.putBoolean("chat", getIntent().getBooleanExtra("chat", false));
            searchFragment.setArguments(data);

            transaction.add(R.id.content, searchFragment, SearchUserFragment.class.getSimpleName());
            transaction.commit();
        } else {
            transaction.show(searchFragment);
        }

        // Without fine location the anchors load at once, without coordinates. With permission,
        // loading waits for onLocationReceived.
        if (!PermissionX.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            loadRandomAnchors();
        }

        // handleSearchIntent calls searchFragment, so it has to run after the fragment is found or
        // created above.
        handleSearchIntent(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView = (SearchView) searchItem.getActionView();
        // A maximum width of Integer.MAX_VALUE lets the expanded search view take the whole
        // toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        searchView.clearFocus();
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Drops the suggestions adapter on submit. Returning false lets the search view
                // send the query as ACTION_SEARCH to this activity (onNewIntent).
                searchView.setSuggestionsAdapter(null);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleSearchIntent(intent);
    }
}
