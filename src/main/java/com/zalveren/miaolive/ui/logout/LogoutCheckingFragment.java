/*
 * AccountLogoutFragment swaps this screen in after the logout check succeeds; it only inflates
 * fragment_logout_checking and adds no behaviour to BaseFragment.
 */
package com.zalveren.miaolive.ui.logout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.EmptyBinding;

import base.fragment.BaseFragment;

public class LogoutCheckingFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding stays local because nothing reads views from it after inflation.
        EmptyBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_logout_checking, container, false);
        return binding.getRoot();
    }
}
