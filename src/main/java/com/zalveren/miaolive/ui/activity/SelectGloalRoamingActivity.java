/*
 * Shows a picker of regions with their calling codes and returns the chosen code to the caller.
 * Entries come from a string array, and each is split at its last "+" into a name and a code.
 * Copies of the first seven entries are marked as pinned under an "always use" tag and placed
 * ahead of the full list. One list backs the adapter, the sticky-header decoration and the side
 * index bar, so loadCities changes it in place and then refreshes all three. Tapping any entry
 * returns its code as the "data" extra with result code 100 and finishes.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.ActivityTitleConfig;
import com.malai.bfirelive.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.zalveren.miaolive.model.GloalRoam;
import com.zalveren.miaolive.ui.adapter.GlobalRoamAdapter;
import com.zalveren.miaolive.ui.view.ColorTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectGloalRoamingActivity extends BaseActivity {
    private RecyclerView mRv;
    private GlobalRoamAdapter mAdapter;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    /**
     * The adapter, the decoration and the index bar all hold this one list, so it must be changed
     * in place and never reassigned.
     */
    private List<GloalRoam> sourceDatas = new ArrayList<>();
    private ColorTabAdapter mColorTabAdapter;

    private void onItemClick(ViewGroup parent, View view, GloalRoam item, int position) {
        returnResult(item);
    }

    public void returnResult(GloalRoam item) {
        Intent intent = new Intent();
        intent.putExtra("data", item.getGloalNum());
        // The result code is 100, not RESULT_OK, so the caller has to check for 100.
        setResult(100, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gloal_roam);
        mRv = findViewById(R.id.rv);
        mIndexBar = findViewById(R.id.indexBar);
        mTvSideBarHint = findViewById(R.id.tvSideBarHint);

        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(mManager);
        mAdapter = new GlobalRoamAdapter(sourceDatas);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((parent, view, o, position) -> onItemClick(parent, view, o, position));

        mColorTabAdapter = new ColorTabAdapter(this, sourceDatas);
        mRv.addItemDecoration(mColorTabAdapter);
        // The index bar gets the layout manager so that touching a letter can scroll the list.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(false).setmLayoutManager(mManager);

        loadCities();
    }

    private void loadCities() {
        sourceDatas.clear();
        List<GloalRoam> mDatas = new ArrayList<>();
        String[] cities = getResources().getStringArray(R.array.cities_data);

        for (String city : cities) {
            // Example: "Name+86" splits into name "Name" and number "+86", and the "+" stays with
            // the number. Every array entry must contain a "+", because lastIndexOf returns -1
            // otherwise and substring throws.
            String name = city.substring(0, city.lastIndexOf("+"));
            String num = city.substring(city.lastIndexOf("+"), city.length());
            mDatas.add(new GloalRoam(name, num));
        }
        // Makes new objects for the first seven parsed entries, so the array needs at least seven
        // items. Those seven then appear twice, once pinned at the top and once in the full list.
        for (int i = 0; i < 7; i++) {
            sourceDatas.add((GloalRoam) new GloalRoam(mDatas.get(i).getGloalName(),
                    mDatas.get(i).getGloalNum()).setTop(true)
                    .setBaseIndexTag(getString(R.string.always_use)));
        }
        sourceDatas.addAll(mDatas);

        mAdapter.notifyDataSetChanged();
        //刷新右边IndexBar
        mIndexBar.setmSourceDatas(sourceDatas)
                .invalidate();
        //刷新分隔条
        mColorTabAdapter.setDatas(sourceDatas);
    }

    @Override
    public ActivityTitleConfig createTitleProvider() {
        return new ActivityTitleConfig(R.string.gloal_roam);
    }

}
