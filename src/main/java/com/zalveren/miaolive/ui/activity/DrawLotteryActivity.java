/*
 * Runs the screen where a user sets up a lottery draw: it lays out the shared form, two gift
 * pickers and four tabbed lottery-type fragments, then loads the user's room and its lottery
 * config in the background. A fragment passes its DrawLottery to submitLottery, which checks the
 * form, fills in range, name, count, amount, reward type and gift, and sends it over the socket.
 * If an anchor is named, it first checks the anchor is online in this room. The outcome comes back
 * as EventBus events: success shows a toast and closes with a LotteryDetailModel result, and
 * errors show a dialog or a toast. roomId and roomIdx stay 0 until the room lookup succeeds, so a
 * submit before that sends zeros.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.databinding.DrawLotteryBinding;
import com.zalveren.miaolive.model.CheckRoom;
import com.zalveren.miaolive.model.DrawLottery;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LotteryDetailModel;
import com.zalveren.miaolive.model.LotteryParamsModel;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventErrorMsg;
import com.zalveren.miaolive.model.event.EventLotteryMsg;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.TabPagerAdapter2;
import com.zalveren.miaolive.ui.dialog.lottery.GiftLotteryFragment;
import com.zalveren.miaolive.ui.dialog.lottery.InteractLotteryFragment;
import com.zalveren.miaolive.ui.dialog.lottery.PublicChatLotteryFragment;
import com.zalveren.miaolive.ui.dialog.lottery.RechargeLotteryFragment;
import com.zalveren.miaolive.ui.lottery2.BeginLotteryFailDialog;
import com.zalveren.miaolive.ui.view.GiftPanel;
import com.zalveren.miaolive.util.ToastUtil;

import base.fragment.BaseFragment;
import socket.packet.field.LengthLimitedString;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawLotteryActivity extends BaseActivity {
    public static int defaultMode = 2;
    public static int maxMode = 5;
    DrawLotteryBinding binding;
    /**
     * 1 means room and 2 means site-wide, set once in initViews from the user's lottery range; any
     * other range value leaves it at 0.
     */
    private int lotteryRange;
    /**
     * Both room fields are filled by loadLotteryConfig from the CheckRoom response;
     * sendIfSameFamily compares anchors against roomId.
     */
    private int roomId;
    private int roomIdx;
    private LotteryParamsModel lotteryParams;
    /**
     * The most recently submitted lottery, kept so that finishWithLotteryDetail can build the
     * result after the success event; while it is null that method just finishes.
     */
    private DrawLottery lottery;
    private List<String> tabTitles = new ArrayList();
    private List<BaseFragment> fragments = new ArrayList();
    /**
     * The fragments are created with the activity so the gift panel listeners can push a selection
     * into them at any time.
     */
    GiftLotteryFragment firstFragment = new GiftLotteryFragment();    // 500倍抽奖
    PublicChatLotteryFragment secondFragment = new PublicChatLotteryFragment(); // 送礼抽奖
    InteractLotteryFragment thirdFragment = new InteractLotteryFragment(); // 互动抽奖
    RechargeLotteryFragment fourthFragment = new RechargeLotteryFragment(); // 充值抽奖

    private TabPagerAdapter2 pagerAdapter;
    /**
     * 1 for coin and 2 for cash, switched by the two radio buttons and copied into the lottery on
     * submit.
     */
    private int rewardType;

    /**
     * Looks up the anchor's online info; on success the room check decides whether to send, and
     * any error (anchor offline or bad idx) only shows a toast, so nothing is sent.
     */
    private void checkAnchorAndSend(int anchorIdx, DrawLottery lottery, int roomId, int roomIdx) {
        addDisposable(ApiService.getOnlineUserInfoByUser(anchorIdx)
                .subscribe(online -> {
                    sendIfSameFamily(lottery, roomId, roomIdx, online);
                }, error -> ToastUtil.show("主播不在线或主播IDX输入有误，请重新指定")));
    }

    private void hideGiftPanels() {
        GiftPanel giftPanel1 = binding.leftGiftPanel;
        GiftPanel giftPanel2 = binding.rightGiftPanel;
        if (giftPanel1.isShown()) giftPanel1.setVisibility(View.GONE);
        if (giftPanel2.isShown()) giftPanel2.setVisibility(View.GONE);
    }

    /**
     * Chains the room lookup for the current user into the config request, so the config is only
     * fetched once the room ids are stored; RxLife ties the subscription to this activity's
     * lifecycle.
     */
    private void loadRoomInfo() {
        ApiService.checkRoomExist(User.get().getIdx())
                .flatMap(room -> loadLotteryConfig(room))
                .as(RxLife.as(this))
                .subscribe(model -> setLotteryParams(model), new DrawLotteryErrorHandler(this));
    }

    /**
     * Styles only the last suffixLength characters with a dp-sized font and a colour. For
     * "抽奖名称\n(全站)" (9 chars) and suffix 4, chars 5 to 9, the "(全站)" part, get 14dp grey.
     * suffixLength must not exceed the text length, and colorHex must be a format Color.parseColor
     * accepts, or it throws.
     */
    private SpannableString buildTitleSpannable(String text, int suffixLength, int textSize, String colorHex) {
        SpannableString span = new SpannableString(text);

        span.setSpan(new AbsoluteSizeSpan(textSize, true), text.length() - suffixLength, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(colorHex)), text.length() - suffixLength, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The right panel runs in filter mode and feeds its pick to the first tab; a null gift is
     * ignored, and hiding the panel also hides the mask.
     */
    private void setupRightGiftPanel() {
        GiftPanel rmb_giftPanel = binding.rightGiftPanel;
        rmb_giftPanel.setFilterMode(true);
        rmb_giftPanel.setOnGiftListener(new GiftPanel.GiftActionListener() {
            @Override
            public void onHide(Gift gift) {
                binding.maskView.setVisibility(View.GONE);
            }

            @Override
            public void onGiftSelected(Gift gift) {
                if (gift != null) {
                    firstFragment.setSelectedGift(gift.getName(), gift);
                }
            }


            @Override
            public void onOpen() {
            }
        });
    }

    private void initData() {
        loadRoomInfo();

    }

    private void bindListeners() {
        binding.form.coinOption.radio.setOnClickListener(view -> {
            selectRoomRange(view);
        });
        binding.form.cashOption.radio.setOnClickListener(view -> {
            selectSiteRange(view);
        });
        binding.cancelView.setOnClickListener(view -> {
            onCancelClick(view);
        });
        binding.maskView.setOnClickListener(view -> {
            onBackgroundClick(view);
        });
        binding.form.priceInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clamps the price to the user's coin balance: text that fails to parse (too many
                // digits, say) counts as Integer.MAX_VALUE and is clamped too. With a balance of
                // 300, typing 500 becomes "300". setText re-enters this watcher, but "300" is not
                // above the balance and "" is empty, so the loop stops.
                if (!TextUtils.isEmpty(s)) {
                    // A leading zero clears the field so amounts never start with 0.
                    if (String.valueOf(s).startsWith("0")) {
                        binding.form.priceInput.setText("");
                    }
                    int inputCash;
                    try {
                        inputCash = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        inputCash = Integer.MAX_VALUE;
                    }
                    if (User.get().getCash() < inputCash) {
                        binding.form.priceInput.setText(String.valueOf(User.get().getCash()));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.form.countInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule for the count field: input starting with 0 is wiped.
                if (!TextUtils.isEmpty(s)) {
                    if (String.valueOf(s).startsWith("0")) {
                        binding.form.countInput.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * The left panel runs without filter mode and feeds its pick to the second tab.
     */
    private void setupLeftGiftPanel() {
        GiftPanel publicGiftPanel = binding.leftGiftPanel;
        publicGiftPanel.setFilterMode(false);
        publicGiftPanel.setOnGiftListener(new GiftPanel.GiftActionListener() {
            @Override
            public void onHide(Gift gift) {
                binding.maskView.setVisibility(View.GONE);
            }

            @Override
            public void onGiftSelected(Gift gift) {
                if (gift != null) {
                    secondFragment.setSelectedGift(gift.getName(), gift);
                }
            }


            @Override
            public void onOpen() {

            }
        });
    }

    private void initViews() {

        // Ranges 3 and 2 both map to site-wide; the title suffix after the line break is styled by
        // buildTitleSpannable.
        switch (User.get().getLotRange()) {
            case 3:
            case 2:
                lotteryRange = 2;
                binding.form.nameTitle.setText(buildTitleSpannable("抽奖名称\n(全站)", 4, 14, "#666666"));
                break;
            case 1:
                lotteryRange = 1;
                binding.form.nameTitle.setText(buildTitleSpannable("抽奖名称\n(房间)", 4, 14, "#666666"));
                break;
        }
        binding.form.amountTitle.setText(buildTitleSpannable("奖品金额\n(单份)", 4, 14, "#666666"));
        // The suffix length is the digit count of the balance, so a balance of 1250 colours its
        // last 4 characters red.
        binding.form.cashHint.setText(buildTitleSpannable("您当前可用喵币:" + User.get().getCash(), String.valueOf(User.get().getCash()).length(), 14, "#F87065"));
        binding.form.coinOption.label.setText("喵币");
        binding.form.cashOption.label.setText("现金");
        // 设置礼物面板相关
        setupLeftGiftPanel();
        setupRightGiftPanel();

        tabTitles.add("500倍抽奖");
        tabTitles.add("送礼抽奖");
        tabTitles.add("互动抽奖");
        tabTitles.add("充值抽奖");

        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        fragments.add(fourthFragment);

        // Four pages with an offscreen limit of 4 keep every tab's fragment alive, so what is
        // typed in one tab survives swiping to another.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        pagerAdapter = new TabPagerAdapter2(getSupportFragmentManager(), fragments, tabTitles);
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int state) {

            }
        });

        // Coin is the default reward type, and the radio states are set to match it.
        rewardType = 1;
        binding.form.coinOption.radio.setChecked(true);
        binding.form.cashOption.radio.setChecked(false);
    }

    /**
     * Compares against the activity's roomId, not the roomId parameter, because the parameter is 0
     * for site-wide lotteries.
     */
    private void sendIfSameFamily(DrawLottery lottery, int roomId, int roomIdx, Online online) throws Exception {
        if (online.getRoomId() != this.roomId) {
            ToastUtil.show("主播不是本家族的，请重新指定");
        } else {
            sendLotteryRequest(lottery, roomId, roomIdx);
        }
    }

    /**
     * Stores the room ids as a side effect before returning the config request, so they are set
     * even if the config call later fails.
     */
    private io.reactivex.ObservableSource<LotteryParamsModel> loadLotteryConfig(CheckRoom room) throws Exception {
        this.roomId = room.getRoomId();
        this.roomIdx = room.getId();
        return ApiService.getLotteryConfig(room.getRoomId());
    }


    private void setLotteryParams(LotteryParamsModel params) throws Exception {
        this.lotteryParams = params;
    }


    /**
     * An error whose message is "102" means no lottery permission: show a toast and close the
     * screen. The method returns false in every case.
     */
    private boolean handleLotteryError(Throwable error) {
        if ("102".equals(error.getLocalizedMessage())) {
            ToastUtil.show("没有抽奖权限");
            finish();
        }
        return false;
    }

    public boolean onLotteryError(Throwable error) {
        return handleLotteryError(error);
    }

    private void selectRoomRange(View view) {
        rewardType = 1;
        binding.form.coinOption.radio.setChecked(true);
        binding.form.cashOption.radio.setChecked(false);
    }

    private void selectSiteRange(View view) {
        rewardType = 2;
        binding.form.coinOption.radio.setChecked(false);
        binding.form.cashOption.radio.setChecked(true);
    }

    private void onCancelClick(View view) {
        hideGiftPanels();
    }

    private void onBackgroundClick(View view) {
        hideGiftPanels();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (DrawLotteryBinding) inflateBinding(R.layout.activity_draw_lottery);

        setupToolbar();
        setTitle(getResources().getString(R.string.title_create_lottery));

        initViews();
        initData();
        bindListeners();
        registerEventBus();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_explain, menu);
        return true;
    }

    /**
     * Waits 800 ms after the success toast before closing, so the toast is seen while this screen
     * is still up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLotteryMsg msg) {
        ToastUtil.show("发起成功");
        binding.getRoot().postDelayed(() -> finishWithLotteryDetail(), 800L);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_explain:
                startActivity(new Intent(this, LotteryInfoActivity.class));
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Builds a result for the caller from the submitted lottery. Without one it finishes with no
     * result set.
     */
    private void finishWithLotteryDetail() {
        Intent intent = getIntent();

        String subCondition = null;
        if (lottery == null) {
            finish();
            return;
        } else {
            // Condition 1 is public chat, 3 is recharge, and 2 is gifting: plain gifting when the
            // sub-condition is 4, otherwise the 500x prize variant. Any other condition leaves the
            // label null.
            switch (lottery.getCondition()) {
                case 1:
                    subCondition = "公聊发言";
                    break;
                case 2:
                    if (lottery.getSubCondition() == 4) {
                        subCondition = "送礼";
                        break;
                    } else {
                        subCondition = "送礼中500倍以上大奖";
                        break;
                    }
                case 3:
                    subCondition = "充值喵币";
            }

            // The last argument is the end time: now plus the duration in seconds, shown as HH:mm.
            // A 600-second draw started at 14:05 gives "14:15".
            LotteryDetailModel model = new LotteryDetailModel(
                    lottery.getLotteryRange(),
                    lottery.getRewardType(),
                    lottery.getRewardAmount(),
                    lottery.getRewardCount(),
                    0,
                    lottery.getCondition(),
                    lottery.getSubCondition(),
                    subCondition,
                    lottery.getChatContent(),
                    lottery.getGiftNum(),
                    lottery.getCurrentGift() != null ? lottery.getCurrentGift().getName() : "",
                    0,
                    0,
                    lottery.getLotteryName(),
                    -1,
                    "刚刚",
                    new SimpleDateFormat("HH:mm").format(System.currentTimeMillis() + lottery.getLotteryDuration() * 1000));
            // The model goes back in the launching intent under "lotData".
            intent.putExtra("lotData", model);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventErrorMsg msg) {
        // Codes 205 and 206 open a dialog that shows the server message as "tips"; every other
        // code only shows a toast.
        if (msg.getCode() == 205 || msg.getCode() == 206) {
            Bundle args = new Bundle();
            args.putString("tips", msg.getMsg());
            BeginLotteryFailDialog df = new BeginLotteryFailDialog();
            df.setArguments(args);
            df.show(getSupportFragmentManager(), "BeginLotteryFailDF");
        } else {
            ToastUtil.show(msg.getMsg());
        }
    }

    /**
     * idx 0 opens the left (public) panel and 1 the right (filtered) one; any other idx shows only
     * the mask.
     */
    public void showGiftPanel(View view, int idx) {
        hideKeyboard(view);
        binding.maskView.setVisibility(View.VISIBLE);
        switch (idx) {
            case 0:
                binding.leftGiftPanel.setVisibility(View.VISIBLE);
                break;
            case 1:
                binding.rightGiftPanel.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Sends command 90001 over the shared socket with the lottery fields in a fixed order. The
     * room fields come from the caller and are 0 for site-wide lotteries.
     */
    private void sendLotteryRequest(DrawLottery lottery, int roomId, int roomIdx) {
        BaseSocket.getInstance().sendMsg(
                90001,
                lotteryRange,           // 房间为1，全站为2
                User.get().getIdx(),
                roomId,
                roomIdx,
                lottery.getRewardType(),
                lottery.getCondition(),
                lottery.getSubCondition(),
                lottery.getRewardCount(),     // 多少份
                lottery.getRewardAmount(),    // 奖品金额数
                lottery.getGiftId(),
                lottery.getGiftNum(),
                lottery.getAnchorIdx(),
                lottery.getDepositCoin(),
                lottery.getLotteryDuration(),
                new LengthLimitedString(lottery.getLotteryName(), 64),
                new LengthLimitedString(lottery.getChatContent(), 64),
                lottery.getnMode()
        );
    }

    /**
     * Checks the shared form fields in order and stops at the first empty one with a toast, then
     * runs the checks for the lottery's type.
     */
    public void submitLottery(DrawLottery lottery) {

        String name = binding.form.nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请填写抽奖名字");
            return;
        }
        String price = binding.form.priceInput.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            ToastUtil.show("请填写抽奖价格");
            return;
        }
        String number = binding.form.countInput.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            ToastUtil.show("请填写抽奖数量");
            return;
        }
        int rewardCount = 1;
        // Mode 1 always uses one share; any other mode needs a numeric count.
        if (lottery.getnMode() != 1) {
            try {
                rewardCount = Integer.parseInt(number);
            } catch (NumberFormatException e) {
                ToastUtil.show("请填写抽奖数量");
                return;
            }
        }

        // Types 1 and 2 need a gift with a non-zero id, and type 2 also needs a positive gift
        // count. For type 3, chat condition 1 needs non-empty content of at most 40 chars and
        // under 64 bytes.
        switch (lottery.type) {
            case 1:
                if (lottery.getCurrentGift() == null || lottery.getCurrentGift().getGiftId() == 0) {
                    ToastUtil.show("请选择礼物");
                    return;
                }
                break;
            case 2:
                if (lottery.getCurrentGift() == null || lottery.getCurrentGift().getGiftId() == 0) {
                    ToastUtil.show("请选择礼物");
                    return;
                }
                if (lottery.getGiftNum() <= 0) {
                    ToastUtil.show("请指定数量");
                    return;
                }

                break;
            case 3:
                if (lottery.getCondition() == 1 && TextUtils.isEmpty(lottery.getChatContent())) {
                    ToastUtil.show("请填写公聊内容");
                    return;
                }

                // The byte check uses the platform charset, UTF-8 on Android, where a Chinese
                // character takes 3 bytes: 21 of them (63 bytes) pass and 22 (66 bytes) fail.
                if ((lottery.getCondition() == 1 && lottery.getChatContent().length() > 40) ||
                        (lottery.getCondition() == 1 && lottery.getChatContent().getBytes().length >= 64)) {
                    ToastUtil.show(getResources().getString(R.string.msg_content));
                    return;
                }
                break;
        }

        lottery.setLotteryRange(lotteryRange); // 抽奖范围，1：房间，2：全站
        lottery.setLotteryName(name); // 抽奖名称
        lottery.setRewardCount(rewardCount); // 奖品份数
        lottery.setRewardAmount(Integer.parseInt(price)); // 奖品金额
        lottery.setRewardType(rewardType); // 发放类型，1：喵币，2：现金
        lottery.setGiftId(lottery.getCurrentGift() == null ? 0 : lottery.getCurrentGift().getGiftId()); // 指定礼物

        // Stored before sending so the success event can build the result from it.
        this.lottery = lottery;
        int targetRoomId = roomId;
        int targetRoomIdx = roomIdx;
        if (lotteryRange == 2) {
            // 全站 roomid = 0 roomidx = 0
            targetRoomId = targetRoomIdx = 0;
        }
        // An anchor idx of 0 means no anchor is named, so the request goes out without the online
        // check.
        if (lottery.getAnchorIdx() == 0) {
            sendLotteryRequest(lottery, targetRoomId, targetRoomIdx);
        } else {
            checkAnchorAndSend(lottery.getAnchorIdx(), lottery, targetRoomId, targetRoomIdx);
        }

    }

}
