package com.zalveren.miaolive.ui.dialog.lottery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;

import base.fragment.BaseFragment;

/**
 * The "interact" tab of DrawLotteryActivity: the form of a lottery joined by following and sharing.
 */
public class InteractLotteryFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.interaction_lottery_fragment, container, false);
    }
}
