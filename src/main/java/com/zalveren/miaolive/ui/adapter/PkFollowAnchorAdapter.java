/*
 * Binds followed anchors into a row of circular avatars with names, for choosing a PK opponent. A
 * tap on a row runs through a network check and a fast-click check, and only then reaches the
 * AnchorClickListener set through setOnAnchorClickListener.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.CircleBaseBinding;
import com.zalveren.miaolive.model.PkFollowAnchor;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.NetworkUtils;
import com.zalveren.miaolive.util.ToastUtil;

import java.util.List;

public class PkFollowAnchorAdapter extends BaseBindingAdapter<PkFollowAnchor, CircleBaseBinding> {

    private FragmentActivity activity;
    private AnchorClickListener anchorClickListener = null;
    private int avatarSize;

    public interface AnchorClickListener {
        void onAnchorClick(PkFollowAnchor anchor);
    }

    public PkFollowAnchorAdapter(FragmentActivity activity, List<PkFollowAnchor> pkFollowAnchorList) {
        super(pkFollowAnchorList, R.layout.pk_follow_anchor_item_layout);
        this.activity = activity;
        // 33dp is converted to pixels once, and every row loads its avatar at that square size.
        this.avatarSize = DisplayUtil.dpToPx(33.0F);
    }

    private void onAnchorClicked(PkFollowAnchor anchor, View view) {
        // checkNetworkAvailable returns true when there is no network, having already shown a
        // toast, so the tap is dropped.
        if (checkNetworkAvailable()) {
            return;
        }
        // Taps that ClickUtil reports as too quick are ignored. With no listener set, a tap that
        // passes both checks does nothing.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (anchorClickListener != null) {
            anchorClickListener.onAnchorClick(anchor);
        }
    }

    /**
     * Returns true when NetworkUtils reports the network as unavailable, after showing the
     * network_error toast; returns false when a network is available.
     */
    public boolean checkNetworkAvailable() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToast(R.string.network_error);
            return true;
        }
        return false;
    }

    @Override
    protected void bindItem(CircleBaseBinding binding, PkFollowAnchor anchor, int position) {
        binding.circleImage.loadImage(anchor.getSmallPic(), avatarSize, avatarSize);
        binding.textView.setText(anchor.getAnchorName());
        // A TextView runs a marquee only while it is selected, so this lets a long name scroll if
        // the layout uses marquee ellipsizing.
        binding.textView.setSelected(true);
        binding.getRoot().setOnClickListener(view -> onAnchorClicked(anchor, view));
    }

    public void setOnAnchorClickListener(AnchorClickListener listener) {
        this.anchorClickListener = listener;
    }
}
