/*
 * Shows a dialog that downloads and plays one SVGA animation whose URL arrives as the
 * "svga_mountid" argument, plus a close view that dismisses it. newInstance puts the URL in the
 * arguments, onCreate copies it into mountId, and onCreateView inflates the mounts_df layout with
 * data binding. onViewCreated then calls loadSvga and wires the close view, so both binding and
 * mountId are in place before loading starts.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.databinding.AbstractMountsBinding;
import com.zalveren.miaolive.util.DisplayUtil;

import java.net.URL;

public class MountDialogFragment extends BaseDialogFragment {

    private AbstractMountsBinding binding;
    /**
     * Holds the animation URL string; stays null when the fragment has no arguments.
     */
    private String mountId;

    public static MountDialogFragment newInstance(final int starLevel,final String mountid,final int sendvip){
        MountDialogFragment userCardDialog=new MountDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("svga_mountid", mountid);
        userCardDialog.setArguments(bundle);
        return userCardDialog;
    }

    private void bindListeners() {
        binding.closeView.setOnClickListener(this::onCloseClicked);
    }

    private void loadSvga() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.svgaView.getLayoutParams();
        // Width and height both take the same DisplayUtil.getDisplaySize value, so the animation
        // view is square.
        layoutParams.width= DisplayUtil.getDisplaySize(AppHolder.getInstance());
        layoutParams.height= DisplayUtil.getDisplaySize(AppHolder.getInstance());
        SVGAParser svgaParser = SVGAParser.Companion.shareParser();
        URL url = null;
        try {
            // A missing or malformed URL makes the constructor throw; the dialog then dismisses
            // itself instead of staying open with nothing to play.
            url = new URL(mountId);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
            return;
        }
        svgaParser.decodeFromURL(url, new SVGAParser.ParseCompletion() {

            @Override
            public void onError() {

            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Runs once decoding finishes: the decoded entity replaces any previous one on the
                // view, and playback starts.
                binding.svgaView.clearAnimation();
                binding.svgaView.setVideoItem(videoItem);
                binding.svgaView.startAnimation();
            }
        });
    }

    private void onCloseClicked(View view) {
        this.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mountId = arguments.getString("svga_mountid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         binding = DataBindingUtil.inflate(inflater, R.layout.mounts_df, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadSvga();
        bindListeners();
    }


}
