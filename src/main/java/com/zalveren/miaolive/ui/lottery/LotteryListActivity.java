/*
 * Shows a prize-pool panel with a live countdown and a list of lottery rooms whose items open the
 * host's live room. Each resume and each sticky LotteryCount event calls loadStation, which starts
 * the room request and the station request side by side. Failures are replaced by fallback values,
 * so the show methods still run. The two panels share the binding's hasData flag, and each side
 * clears it only when the other panel is not shown.
 */
package com.zalveren.miaolive.ui.lottery;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.LotteryRoomBinding;
import com.zalveren.miaolive.databinding.RoomListBinding;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.LotteryCount;
import com.zalveren.miaolive.model.LotteryRoomModel;
import com.zalveren.miaolive.model.LotteryStationModel;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.callback.FallbackOnError;
import com.zalveren.miaolive.ui.activity.BaseActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LotteryListActivity extends BaseActivity {


    private RoomListBinding binding;
    private LotteryRoomAdapter adapter;

    /**
     * The adapter holds this same list instance; showRooms refills it in place rather than
     * replacing it.
     */
    private List<LotteryRoomModel> rooms;

    private Disposable countdownSubscription;

    private void showRooms(List<LotteryRoomModel> data) {
        if (data.size() > 0) {
            binding.contentGroup.setVisibility(View.VISIBLE);
            binding.setHasData(true);
            rooms.clear();
            rooms.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            // The two responses can arrive in either order, so the empty state is set only if the
            // station panel is not showing.
            if (!binding.emptyGroup.isShown()) {
                binding.setHasData(false);
            }
            binding.contentGroup.setVisibility(View.GONE);
        }
    }

    private void showStation(LotteryStationModel model) {
        if (model != null && !model.isError()) {
            binding.setHasData(true);
            binding.emptyGroup.setVisibility(View.VISIBLE);
            startCountdown(model.getCountdown());
            //奖池名称
            binding.statusText.setText(model.getLotName());
            // Reward type 1 uses the coin label; any other value uses the money label.
            String moneyString = model.getRewardType() == 1 ? getResources().
                    getString(R.string.coin) : getResources()
                    .getString(R.string.rmb_money);
            String res = StringUtil.formatAmount(this, model.getRewardAmount());
            // Gives the formatted amount, the unit, then "x5份" for 5 shares.
            binding.timeText.setText(res + moneyString + "x" + model.getRewardCount() + "份");
            binding.titleText.setText("公聊发言：" + model.getChatContent());
        } else {
            if (!binding.contentGroup.isShown()) {
                binding.setHasData(false);
            }
            binding.emptyGroup.setVisibility(View.GONE);
        }

        // Runs after both branches and overwrites titleText by condition. Condition 1 shows the
        // chat text. Condition 2 shows the gift name with its count when the sub-condition is 2,
        // or the big-prize wording otherwise. Condition 3 shows the recharge text. Any other value
        // keeps the text set above.
        switch (model.getCondition()) {
            case 1://speak
                binding.titleText.setText("公聊发言：" + model.getChatContent());
                break;
            case 2://gift
                if (model.getSubCondition() == 2) {
                    binding.titleText.setText("送礼：" + model.getGiftName() + "*" + model.getGiftNum());
                } else {
                    binding.titleText.setText("送礼：" + model.getGiftName() + "中500倍以上大奖");
                }
                break;
            case 3://charge amount
                binding.titleText.setText("充值：喵币");
                break;
        }
    }

    private void startCountdown(long countdown) {
        // Disposing the previous timer keeps repeated loads from running two countdowns into the
        // same text view.
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
        // Emits 0 through countdown, one value per second, starting at once. A countdown of 3
        // yields ticks 0, 1, 2 and 3, and the last tick leaves 0 remaining, which hides the panel.
        // RxLife delivers on the main thread and ends with the activity's lifecycle.
        countdownSubscription = io.reactivex.Observable.intervalRange(0, 1 + countdown, 0
                , 1, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(integer -> updateCountdown(countdown, integer));
    }

    private void loadStation() {
        // Rooms are requested first, but the two responses are independent and may complete in any
        // order.
        loadRooms();
        // A failed station request is replaced by a fallback station model, so showStation still
        // runs and can take its empty branch.
        RxHttp.get(ApiConfig.accountUrl("/Prize/GetDrawingPrizeStation"))
                .add("useridx", User.get().getIdx())
                .asResponse(LotteryStationModel.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorResumeNext(new FallbackOnError<>(new LotteryStationModel(true)))
                .as(RxLife.asOnMain(this))
                .subscribe(this::showStation);
    }

    private void loadRooms() {
        // A failed room request becomes an empty list, which makes showRooms hide the room panel.
        RxHttp.get(ApiConfig.accountUrl("/Prize/GetDrawingPrizeRoom"))
                .add("useridx", User.get().getIdx())
                .asResponseList(LotteryRoomModel.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorResumeNext(new FallbackOnError<>(new ArrayList<>()))
                .as(RxLife.asOnMain(this))
                .subscribe(this::showRooms);
    }

    private void updateCountdown(long countdown, Long integer) throws Exception {

        // Gives the seconds left: countdown 125 at tick 0 leaves 125, formatted as "02分05秒".
        long time = countdown - integer;
        if (time > 0) {
            String text = String.format(Locale.getDefault(), "%02d分%02d秒", time / 60, time % 60);
            if (binding != null) {
                SpannableString spannableString = new SpannableString(text);
                // Enlarges the minute digits (0 to 2) and the second digits (3 to length - 1),
                // leaving the two unit characters at normal size. In "02分05秒" that is "02" and
                // "05".
                spannableString.setSpan(new RelativeSizeSpan(1.8f), 0, 2, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1.8f), 3, text.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.valueText.setText(spannableString);
            }
        } else {
            // At zero the station panel hides, and the empty state shows only if the room panel is
            // hidden too.
            binding.emptyGroup.setVisibility(View.GONE);
            if (!binding.contentGroup.isShown()) {
                binding.setHasData(false);
            }
        }
    }

    private void onRoomItemClick(ViewGroup parent,
            View itemView, final LotteryRoomModel item, int position) {
        openRoom(item.getUseridx(), item.getRoomid());
    }

    private void enterRoom(Online target) throws Exception {
        // Copies the stream address and the room, host and server ids from the online lookup into
        // an Anchor for RoomActivity.
        Anchor anchor = new Anchor();
        anchor.setFlv(target.getFlv());
        anchor.setRoomId(target.getRoomId());
        anchor.setUserIdx(target.getUserIdx());
        anchor.setServerId(target.getServerId());
        startActivity(RoomActivity.createAnchorIntent(this, anchor));
    }

    private void openRoom(int useridx, int roomid) {
        addDisposable(ApiService.getOnlineUserInfo(useridx, roomid)
                .subscribe(this::enterRoom, throwable -> {
                    // Errors carry a numeric code in their message. A non-numeric message is
                    // ignored, code 106 shows the host-offline toast, and other codes show
                    // nothing.
                    int errorCode;
                    try {
                        errorCode = Integer.parseInt(throwable.getLocalizedMessage());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (errorCode == 106) {
                        ToastUtil.show("主播已下线，无法进入房间");
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (RoomListBinding) inflateBinding(R.layout.activity_lottery_list);
        setupToolbar();

        setTitle(getString(R.string.title_lottery_list));
        // Created before the adapter so that both share one list.
        rooms = new ArrayList<>();
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LotteryRoomAdapter(rooms);
        adapter.setOnItemClickListener(this::onRoomItemClick);
        binding.listView.setAdapter(adapter);
        // Because the handler is sticky, a LotteryCount posted earlier is delivered once
        // registration happens and triggers a load.
        registerEventBus();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LotteryCount messageEvent) {
        loadStation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes both panels and restarts the countdown from the
        // server value.
        loadStation();
    }

    private class LotteryRoomAdapter extends BaseBindingAdapter<LotteryRoomModel, LotteryRoomBinding> {


        LotteryRoomAdapter(List<LotteryRoomModel> data) {
            super(data, R.layout.item_lottery_list);
        }

        @Override
        protected void bindItem(LotteryRoomBinding binding, LotteryRoomModel item, int position) {
            // Join status 1 disables the button and shows the second status text; any other value
            // enables it and shows the first.
            if (item.getJoinStatus() == 1) {
                binding.text4.setEnabled(false);
                binding.text4.setText(R.string.lottery_status_2);
            } else {
                binding.text4.setEnabled(true);
                binding.text4.setText(R.string.lottery_status_1);
            }

            // text1 appears only when the room's countdown is under 60.
            if (item.getCountdown() < 60) {
                binding.text1.setVisibility(View.VISIBLE);
            } else {
                binding.text1.setVisibility(View.GONE);
            }

            binding.text2.setText(getString(R.string.lottery_gift_num, item.getRewardCount()));

            binding.setItem(item);
            // Makes the bound item's expressions apply now rather than on the next frame.
            binding.executePendingBindings();
        }
    }

}
