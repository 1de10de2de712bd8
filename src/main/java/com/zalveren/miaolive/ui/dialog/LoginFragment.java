package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.util.AppChannelUtils;

/**
 * The other ways to log in (third-party accounts), shown in the login screen's container. The
 * provider rows and their handling are those of the tourist account dialog.
 */
public class LoginFragment extends TouristLogoutDialog {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_other, container, false);
        LinearLayout bindLayout = view.findViewById(R.id.ll_bind_container);
        int layoutId = AppChannelUtils.isMainOrAllowed() ? R.layout.overseas_bind_layout : R.layout.inland_bind_layout;
        inflater.inflate(layoutId, bindLayout, true);
        for (int i = 0; i < bindLayout.getChildCount(); i++) {
            bindLayout.getChildAt(i).setOnClickListener(this);
        }
        if (AppChannelUtils.isBfireliveChannel()) {
            view.findViewById(R.id.rl_google).setVisibility(View.GONE);
        }
        return view;
    }
}
