/*
 * Hosts the lottery detail fragment in the content container. It passes on either an id string,
 * when the intent has an "id" extra, or a serialized LotteryDetailModel under "lotData". The
 * fragment receives the value under the same key it arrived with.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.LotteryDetailModel;
import com.zalveren.miaolive.ui.lottery2.LotteryDetailFragment;

public class LotteryDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_lottery);
        setTitle("抽奖详情");
        Intent intent = getIntent();
        // hasExtra checks only that the key is present, so an id extra set to null still takes
        // this branch.
        if (intent.hasExtra("id")) {
            String id = intent.getStringExtra("id");
            LotteryDetailFragment fragment = new LotteryDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        } else {
            // When lotData is also absent, the fragment receives a null model.
            LotteryDetailModel model = (LotteryDetailModel) intent.getSerializableExtra("lotData");
            LotteryDetailFragment fragment = new LotteryDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("lotData", model);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }

    }
}
