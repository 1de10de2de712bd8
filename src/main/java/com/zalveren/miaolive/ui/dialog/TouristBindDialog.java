/*
 * Dialog offering a guest account the option to bind a third-party login. It inflates one of two
 * provider-button layouts, chosen by the app channel, into a container and adds close and
 * account-login buttons. Provider rows pass to the parent's onClick, account login logs out
 * through LoginController, and close only dismisses. onCreate clears saveLogin and reads flagRoom
 * from the arguments.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.manager.LoginController;
import com.zalveren.miaolive.ui.view.HtmlTextView;
import com.zalveren.miaolive.util.AppChannelUtils;

/**
 * @Description 游客绑定dialog
 */
public class TouristBindDialog extends TouristLogoutDialog implements View.OnClickListener {


    /**
     * The simple class name is the tag given to both findFragmentByTag and add. A non-null
     * findFragmentByTag result skips showing a second copy.
     */
    public static void showTouristBind(FragmentActivity activity) {
        // A null activity shows nothing.
        if (activity == null) return;
        String simpleName = TouristBindDialog.class.getSimpleName();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(simpleName) != null) return;
        TouristBindDialog touristBindDialog = new TouristBindDialog();
        // Committed allowing state loss, so the dialog can be added even after the activity saved
        // its state.
        fragmentManager.beginTransaction().add(touristBindDialog, simpleName).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        // Account login logs out through LoginController rather than dismissing the dialog, and
        // requireActivity() throws if the dialog is detached.
        if (view.getId() == R.id.plat_account_login) {
            LoginController.attach(requireActivity()).logout();
        } else if (view.getId() == R.id.iv_close) {
            dismissAllowingStateLoss();
        } else {
            // Any other id, such as a provider row, goes to the parent's click handling.
            super.onClick(view);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so it overrides any value the parent set there.
        saveLogin = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // flagRoom stays false when the arguments lack the key.
            boolean flagRoom = bundle.getBoolean("flagRoom");
            setFlagRoom(flagRoom);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tourist_bind_account, container, false);
        LinearLayout llBindContainer = view.findViewById(R.id.ll_bind_container);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        boolean isBfireliveChannel = AppChannelUtils.isBfireliveChannel();
        // isMainOrAllowed selects overseas_bind_layout, and otherwise inland_bind_layout is used;
        // either one is inflated straight into the container.
        int layoutId = AppChannelUtils.isMainOrAllowed() ? R.layout.overseas_bind_layout : R.layout.inland_bind_layout;
        LayoutInflater.from(getContext()).inflate(layoutId, llBindContainer, true);
        // Every direct child of the container gets this listener, so each provider row reaches
        // onClick and falls through to super.onClick by its id.
        for (int i = 0, len = llBindContainer.getChildCount(); i < len; i++) {
            llBindContainer.getChildAt(i).setOnClickListener(this);
        }
        view.findViewById(R.id.plat_account_login).setOnClickListener(this);

        if (isBfireliveChannel) {
            // On the channel checked above, the rl_google row is hidden after inflation.
            view.findViewById(R.id.rl_google).setVisibility(View.GONE);
        }
        HtmlTextView loginTv = view.findViewById(R.id.login_tv);
        // Shows the guest agreement text as HTML under the buttons.
        loginTv.setHtmlText(R.string.login_agree_sign_tourist);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
