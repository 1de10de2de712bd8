/*
 * Dialog that shows one poster ad, chosen by a type argument, and opens the ad's link when tapped.
 * newInstance stores type and time in the arguments. onViewCreated records the showing with
 * AdManager, picks the ad list for that type, and either shows the first ad or dismisses at once
 * when there is none.
 */
package com.zalveren.miaolive.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.manager.AdManager;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.util.DisplayUtil;

import java.util.List;

public class PosterDialog extends BaseDialogFragment {

    private AdInfo adInfo = null;


    /**
     * type selects the ad list (1 or 2), and time is passed on to AdManager.updateShowRecord.
     */
    public static PosterDialog newInstance(int type, int time) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putInt("time", time);
        PosterDialog dialog = new PosterDialog();
        dialog.setCancelable(true);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_poster, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is 75% of screen width by 60% of screen height; a 1080x1920 screen gives
        // 810x1152.
        configureWindow(Gravity.CENTER, (int) (DisplayUtil.getScreenWidth(getActivity()) * 0.75),
                (int) (DisplayUtil.getScreenHeight(getActivity()) * 0.6));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();

        // Poster显示逻辑
        int type = bundle.getInt("type");
        int time = bundle.getInt("time");

        // The show is recorded before the ads are checked, so it is recorded even when the dialog
        // dismisses itself below.
        AdManager.getInstance().updateShowRecord(type, time);

        PhotoView iv_poster = view.findViewById(R.id.iv_poster);
        List<AdInfo> adInfoList = null;
        switch (type) {
            case 1:
                adInfoList = AdManager.getInstance().getTypeOneAds();
                break;
            case 2:
                adInfoList = AdManager.getInstance().getTypeTwoAds();
                break;
            // Any other type leaves the list null, which leads to dismiss.
            default:
                break;
        }

        if (adInfoList == null || adInfoList.isEmpty()) {
            dismiss();
        } else {
            // Only the first ad is used. adInfo is set here before the click listener is attached,
            // so openPosterLink always sees it non-null.
            adInfo = adInfoList.get(0);
            iv_poster.setImage(adInfo.getImageUrl());
            iv_poster.setOnClickListener(this::openPosterLink);
        }

    }

    private void openPosterLink(View view) {
        WebActivity.start(getActivity(), adInfo.getLink());
        dismiss();
    }
}
