/*
 * Binds a multi-type list of UserInfoBean rows. Each row's item type picks a layout registered in
 * the constructor, and convert fills that layout from the bean. Depending on the type, a row shows
 * a title, a single content text, like and unlike texts, up to three guard avatars, or follow,
 * fans and level figures. A listener set through setListener receives the adapter position when a
 * type 8 row is clicked.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.Guard;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.UserInfoBean;
import com.zalveren.miaolive.model.UserOther;
import com.zalveren.miaolive.ui.view.AnchorLevelView;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.TwoLineTextView;

import java.util.ArrayList;
import java.util.List;

public class AnchorDetailAdapter extends BaseMultiItemQuickAdapter<UserInfoBean, PhotoViewHolder> {
    private OnPositionClickListener listener;

    public AnchorDetailAdapter(List<UserInfoBean> data) {
        super(data);
        // Maps each item type number to its layout. convert switches on the same numbers, so a new
        // type needs both a layout here and a case there.
        addItemType(1, R.layout.item_user_info_title);
        addItemType(2, R.layout.item_user_impression);
        addItemType(3, R.layout.item_user_info_content);
        addItemType(4, R.layout.item_user_evaluation_title);
        addItemType(5, R.layout.item_user_evaluation_content);
        addItemType(6, R.layout.item_user_empty);
        addItemType(8, R.layout.item_user_rank);
        addItemType(9, R.layout.item_user_level);
    }


    @Override
    protected void convert(PhotoViewHolder helper, UserInfoBean element) {
        // Types 6, 7 and 9 skip the title. Every other type's layout is expected to contain
        // tv_title.
        if (element.getItemType() != 6 && element.getItemType() != 7 && element.getItemType() != 9) {
            helper.setText(R.id.tv_title, element.getTitle());
        }
        switch (element.getItemType()) {
            case 1:
            case 3:
                // The length check means an empty content array sets no text, so a recycled view
                // keeps its previous text instead of throwing.
                if (element.getContent().length > 0) {
                    helper.setText(R.id.tv_content, element.getContent()[0]);
                }
                break;
            case 2:
                break;
            case 4:
                // Both texts need two entries; with fewer than two, neither the like nor the
                // unlike text is set.
                if (element.getContent().length > 1) {

                    helper.setText(R.id.tv_like, element.getContent()[0]);
                    helper.setText(R.id.tv_unlike, element.getContent()[1]);
                }
                break;
            case 5:
                break;
            case 8:
                // The slots are indexed by guard position, so guard i goes to slot i. Slots with
                // no matching guard are not touched here and keep whatever visibility the layout
                // or an earlier bind left.
                List<View> fans = new ArrayList<>();
                fans.add(helper.getView(R.id.iv_fan1));
                fans.add(helper.getView(R.id.iv_fan2));
                fans.add(helper.getView(R.id.iv_fan3));
                List<Guard> guardList = element.getRankInfo();
                for (int i = 0; i < guardList.size(); i++) {
                    ((CircleImageView) fans.get(i)).setVisibility(View.VISIBLE);
                    ((CircleImageView) fans.get(i)).setImage(guardList.get(i).getSmallPic());
                }
                // The listener is reattached on every bind. The position is read at click time, so
                // it still matches after items move.
                helper.itemView.setOnClickListener(view -> handleItemClick(helper, view));
                break;
            case 9:
                TwoLineTextView tvFollow = helper.getView(R.id.tv_user_follow);
                TwoLineTextView tvFans = helper.getView(R.id.tv_user_fans);
                GradeLevelView gradeLevelView = helper.getView(R.id.glv_user_level);
                AnchorLevelView anchorLevel = helper.getView(R.id.alv_anchor_level);
                ImageView ivPotential = helper.getView(R.id.iv_potential);
                UserInfo userInfo = element.getUserInfo();
                tvFollow.setTextNum(String.valueOf(userInfo.getUserOther().getFriendNum()));
                tvFans.setTextNum(String.valueOf(userInfo.getUserOther().getFansNum()));
                gradeLevelView.setLevel(userInfo.getUserBase().getLevel(), userInfo.getUserBase().getGradeLevel());
                UserOther userOther = userInfo.getUserOther();
                // The potential badge is shown only when the star level is 0 and the first-pay
                // state is true; this branch only ever sets it visible.
                if (userOther.getStarLevel() == 0 && userOther.isFirstPayState()) {
                    ivPotential.setVisibility(View.VISIBLE);
                }
                anchorLevel.setLevel(userOther.getAnchorLevel());
                break;
        }
    }

    private void handleItemClick(PhotoViewHolder helper, View view) {
        if (listener != null) {
            // With no listener set, clicks on rank rows do nothing.
            listener.onPositionClick(helper.getAdapterPosition());
        }
    }

    public void setListener(OnPositionClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected PhotoViewHolder createBaseViewHolder(View view) {
        return new PhotoViewHolder(view);
    }

    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }
}
