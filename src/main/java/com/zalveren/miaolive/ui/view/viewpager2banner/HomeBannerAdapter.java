/*
 * Supplies picture pages to a paging RecyclerView as a practically endless list: the item count is
 * Integer.MAX_VALUE and each position is wrapped onto the photo list by modulo. Pages have no
 * click handling.
 */
package com.zalveren.miaolive.ui.view.viewpager2banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.AdListphoto;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.util.CommonUtils;

import java.util.List;

public class HomeBannerAdapter extends RecyclerView.Adapter<HomeBannerAdapter.HomeBannerViewHolder> {

    private Context context;

    private List<AdListphoto> photos;

    public HomeBannerAdapter(Context context, List<AdListphoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public void onBindViewHolder(HomeBannerViewHolder holder, int position) {
        if (CommonUtils.isListNotEmpty(photos)) {
            // With 4 photos, position 10 shows 10 % 4 = 2, the third photo; when the list check
            // fails nothing is bound and the holder keeps its old image.
            int realPosition = position % photos.size();
            AdListphoto info = photos.get(realPosition);
            holder.bannerImage.setImage(info.getPic());
        }
    }

    @Override
    public HomeBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout must contain a PhotoView with id banner_image, which the holder looks
        // up.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_item, parent, false);
        return new HomeBannerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public static class HomeBannerViewHolder extends RecyclerView.ViewHolder {

        public PhotoView bannerImage;

        public HomeBannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.banner_image);
        }
    }
}
