/*
 * Lottery information screen that only inflates its layout and sets its title.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;

import com.malai.bfirelive.R;

public class LotteryInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateBinding(R.layout.activity_lottery_info);
        setTitle(getResources().getString(R.string.title_lottery_info));
    }
}
