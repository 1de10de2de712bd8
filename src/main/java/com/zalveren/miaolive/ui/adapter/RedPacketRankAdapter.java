/*
 * Fills a list with red packet ranking rows showing a rank number taken from the position, an
 * avatar, a nickname and a cash amount. The first three positions get a visible rank background
 * and resource colors, and the rest are plain white. Row views are reused through a holder kept in
 * each view's tag.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.RedPacketRank;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.StringUtil;

import java.util.List;

public class RedPacketRankAdapter extends BaseAdapter {


    private final List<RedPacketRank> rankList;
    private final Context context;

    public RedPacketRankAdapter(Context context, List<RedPacketRank> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    private RankViewHolder createHolder(View view) {
        RankViewHolder holder = new RankViewHolder();
        holder.bgRank = view.findViewById(R.id.bg_rank);
        holder.rankNum = view.findViewById(R.id.rank_num);
        holder.headImage = view.findViewById(R.id.user_head);
        holder.nameText = view.findViewById(R.id.user_name);
        holder.cashText = view.findViewById(R.id.cash_num);
        return holder;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return rankList == null ? 0 : rankList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder viewHolder;
        // A recycled view is reused only if it carries a holder tag. Otherwise a new row is
        // inflated and its holder is stored in the tag.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (RankViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_red_packet_rank, null);
            viewHolder = createHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // The rank number is one-based, so position 0 shows "1".
        viewHolder.rankNum.setText(String.valueOf(position + 1));

        // Positions 0, 1 and 2 form the top three. Both branches set the visibility and colors
        // because rows are recycled.
        if (position < 3) {
            viewHolder.bgRank.setVisibility(View.VISIBLE);
            viewHolder.rankNum.setTextColor(context.getResources().getColor(R.color.packet_word));
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.vip_name));
        } else {
            viewHolder.bgRank.setVisibility(View.GONE);
            viewHolder.rankNum.setTextColor(Color.WHITE);
            viewHolder.nameText.setTextColor(Color.WHITE);
        }

        String photo = rankList.get(position).getPhoto();

        // An empty photo value shows head_default instead of loading an image.
        if (CommonUtils.isEmpty(photo)) {
            viewHolder.headImage.setImageResource(R.drawable.head_default);
        } else {
            viewHolder.headImage.setImage(photo);
        }
        viewHolder.nameText.setText(rankList.get(position).getNickname());
        viewHolder.nameText.setSelected(true);
        // The amount is formatted with the coin_num resource. StringUtil then gets a split point
        // two characters before the end, sizes 16 and 12, and colors white and vip_name_60. For a
        // 9-character string the split is at 7.
        String cash = context.getString(R.string.coin_num, rankList.get(position).getCash());
        StringUtil.setSpannableText(viewHolder.cashText, cash, cash.length() - 2, 16, Color.WHITE, 12,
                context.getResources().getColor(R.color.vip_name_60));
        return convertView;
    }

    /**
     * Holds the child views of one row in the row's tag, so findViewById runs only when a row is
     * inflated.
     */
    static class RankViewHolder {
        private ImageView bgRank;
        private TextView rankNum;
        private CircleImageView headImage;
        private TextView nameText;
        private TextView cashText;
    }
}
