/*
 * Binds PK contribution rows. Each row pairs the own side's contributor and the opponent's
 * contributor at the same rank, each half with its own avatar, name, formatted total and level.
 * The top three ranks show a badge, while lower ranks show plain text. A side with no data hides
 * its details and shows a no-data view.
 */
package com.zalveren.miaolive.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.UserRankBinding;
import com.zalveren.miaolive.model.PkContributionAllUser;
import com.zalveren.miaolive.util.StringUtil;

import java.util.List;

public class PkContributionAdapter extends BaseBindingAdapter<PkContributionAllUser, UserRankBinding> {

    private Activity activity;


    public PkContributionAdapter(Activity activity, List<PkContributionAllUser> allUser) {
        super(allUser, R.layout.item_pk_contri);
        this.activity = activity;
    }

    @Override
    protected void bindItem(UserRankBinding binding, PkContributionAllUser allUser, int position) {
        // A null entry returns before any binding, so a recycled row keeps its previous contents.
        if (allUser == null) return;

        // Positions 0 to 2 show the badge and rank text and hide the plain number; position 3 and
        // above do the reverse. Both sides share the same flags.
        int topThree = position < 3 ? View.VISIBLE : View.GONE;
        int topThree2 = position < 3 ? View.GONE : View.VISIBLE;

        // Each side is checked on its own, so one half of a row can show data while the other half
        // shows its no-data view.
        int haveData = allUser.isHaveData() ? View.VISIBLE : View.GONE;
        int coHaveData = allUser.isoHaveData() ? View.VISIBLE : View.GONE;

        binding.rankText.setVisibility(topThree);
        binding.rankBadge.setVisibility(topThree);
        binding.plainRankText.setVisibility(topThree2);

        binding.opponentRankText.setVisibility(topThree);
        binding.opponentRankBadge.setVisibility(topThree);
        binding.opponentPlainRankText.setVisibility(topThree2);


        binding.nameText.setVisibility(haveData);
        binding.contributionText.setVisibility(haveData);
        binding.gradeLevel.setVisibility(haveData);
        binding.noDataView.setVisibility(allUser.isHaveData() ? View.GONE : View.VISIBLE);

        binding.opponentNameText.setVisibility(coHaveData);
        binding.opponentContributionText.setVisibility(coHaveData);
        binding.opponentGradeLevel.setVisibility(coHaveData);
        binding.opponentNoDataView.setVisibility(allUser.isoHaveData() ? View.GONE : View.VISIBLE);

        // Positions 0 and 2 get the pk_contri_first background, and every other position gets
        // pk_contri_second.
        binding.rankBadge.setBackgroundResource((position == 0 || position == 2) ? R.drawable.pk_contri_first : R.drawable.pk_contri_second);
        // Ranks shown start at 1, so position 4 displays "5".
        binding.rankText.setText(String.valueOf(position + 1));
        binding.plainRankText.setText(String.valueOf(position + 1));

        binding.avatar.setImage(allUser.getSmallPic());
        binding.nameText.setText(allUser.getName());
        // The total is formatted by StringUtil.formatCount before it goes into
        // pk_contribution_mb.
        binding.contributionText.setText(activity.getString(R.string.pk_contribution_mb, StringUtil.formatCount(activity, allUser.getTotal())));
        binding.gradeLevel.setLevelAndGrade(allUser.getLevel(), allUser.getGrade());

        binding.opponentRankBadge.setBackgroundResource((position == 0 || position == 2) ? R.drawable.pk_contri_first : R.drawable.pk_contri_second);
        binding.opponentRankText.setText(String.valueOf(position + 1));
        binding.opponentPlainRankText.setText(String.valueOf(position + 1));

        binding.opponentAvatar.setImage(allUser.getoSmallPic());
        binding.opponentNameText.setText(allUser.getoName());
        // The opponent total uses the same format as the own side, so both columns read alike.
        binding.opponentContributionText.setText(activity.getString(R.string.pk_contribution_mb, StringUtil.formatCount(activity, allUser.getoTotal())));
        binding.opponentGradeLevel.setLevelAndGrade(allUser.getoLevel(), allUser.getoGrade());

    }
}
