/*
 * Feeds ad images to a paging RecyclerView as a practically endless list: it reports
 * Integer.MAX_VALUE items and maps each adapter position onto the ad list by modulo, so the pages
 * repeat in order. A click on an image goes to the registered listener with the ad's index in the
 * list, not the adapter position.
 */
package com.zalveren.miaolive.ui.view.viewpager2banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.util.CommonUtils;

import java.util.List;

public class AdBannerAdapter extends RecyclerView.Adapter<AdBannerAdapter.AdBannerViewHolder> {

    private Context context;

    private List<AdInfo> adInfos;

    private OnItemClickListener itemClickListener;

    public AdBannerAdapter(Context context, List<AdInfo> adInfos) {
        this.context = context;
        this.adInfos = adInfos;
    }

    private void onItemClick(int position, View view) {
        if (this.itemClickListener != null) {
            // The listener takes the view first and the position second, the reverse of this
            // method's parameters.
            this.itemClickListener.onItemClick(view, position);
        }
    }

    @Override
    public void onBindViewHolder(AdBannerViewHolder holder, int position) {
        if (CommonUtils.isListNotEmpty(adInfos)) {
            // With 3 ads, position 7 gives 7 % 3 = 1, the second ad. When the list check fails
            // nothing is bound, so the holder keeps whatever it showed before.
            int realPosition = position % adInfos.size();
            AdInfo info = adInfos.get(realPosition);
            holder.bannerImage.setImage(info.getImageUrl());
            holder.bannerImage.setOnClickListener(v -> onItemClick(realPosition, v));
        }
    }

    @Override
    public AdBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout must contain a PhotoView with id banner_image, which the holder looks
        // up.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ad_item, parent, false);
        return new AdBannerViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public static class AdBannerViewHolder extends RecyclerView.ViewHolder {

        public PhotoView bannerImage;

        public AdBannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.banner_image);
        }
    }
}
