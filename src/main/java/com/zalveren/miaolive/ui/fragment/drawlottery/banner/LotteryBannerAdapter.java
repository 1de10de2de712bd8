/*
 * Binds RoomTurnInfo items for the lottery banner, mapping item type 1 to the lottery layout, and
 * shows each draw's remaining time as an mm:ss countdown. bindLotteryItem tags the bound container
 * "Lottery". refreshCountdown can then find that view inside the pager and rewrite its text with
 * the time read from LotteryDrawManager, without a full rebind.
 */
package com.zalveren.miaolive.ui.fragment.drawlottery.banner;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.MultiItemTypeAdapter;
import com.zalveren.miaolive.databinding.FrameTextBinding;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.model.RoomTurnInfo;
import com.zalveren.miaolive.ui.dialog.lottery.LotteryDrawManager;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class LotteryBannerAdapter extends MultiItemTypeAdapter<RoomTurnInfo> {

    public LotteryBannerAdapter(List list) {
        super(list);
        // Type 1 is the same value LotteryBanner looks for when it removes the lottery entry.
        addItemType(1, R.layout.item_banner_lottery);
    }


    @Override
    protected void bindItem(ViewDataBinding binding, RoomTurnInfo data, int position) {
        if (binding instanceof FrameTextBinding) {
            FrameTextBinding frameTextBinding = (FrameTextBinding) binding;
            bindLotteryItem(frameTextBinding, data);
        }
    }

    private void bindLotteryItem(FrameTextBinding binding, RoomTurnInfo data) {
        LotteryDrawModel item = data.getModel();
        long remainTime = LotteryDrawManager.getInstance().getRemainSeconds(item.getLotteryRange());

        if (remainTime > 0) {
            // Formatting in UTC treats the millisecond value as a plain duration with no zone
            // offset: 125 s becomes 125000 ms and prints 02:05. When no time remains, the text is
            // left as it was.
            SimpleDateFormat formatBuilder = new SimpleDateFormat("mm:ss");
            formatBuilder.setTimeZone(TimeZone.getTimeZone("UTC"));
            String countdown = formatBuilder.format(remainTime * 1000);
            binding.messageView.setText(countdown);
        }

        binding.container.setTag("Lottery");

    }

    public void refreshCountdown(ViewPager2 viewPager) {
        // Finds the first tagged view in the pager's hierarchy; if none is bound, nothing changes.
        // The time comes from the manager's current draw model, not from the item's data.
        ViewGroup nodeView = viewPager.findViewWithTag("Lottery");
        if (nodeView != null) {
            TextView tv_lottery_count = nodeView.findViewById(R.id.tv_lottery_count);
            LotteryDrawModel drawModel = LotteryDrawManager.getInstance().getDrawModel();
            if (drawModel == null) {
                return;
            }

            long remainTime = LotteryDrawManager.getInstance().getRemainSeconds(drawModel.getLotteryRange());
            if (remainTime > 0) {
                SimpleDateFormat formatBuilder = new SimpleDateFormat("mm:ss");
                formatBuilder.setTimeZone(TimeZone.getTimeZone("UTC"));
                String countdown = formatBuilder.format(remainTime * 1000);
                tv_lottery_count.setText(countdown);
            }
        }
    }

}
