/*
 * Shows the user's claimable lottery rewards and claims them over the socket. The list comes from
 * the award-record request made at creation. Clicking a row sends message 1067 with the user index
 * and the lot id. The result arrives later as a DrawLotReward event on the main thread, where a
 * success shows the result dialog and removes the claimed row. The results list is shared with the
 * adapter, so a removal only needs a notify.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.databinding.LotteryCenterBinding2;
import com.zalveren.miaolive.model.DrawLotReward;
import com.zalveren.miaolive.model.LotteryCenterModel;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.LotteryCenterAdapter;
import com.zalveren.miaolive.ui.dialog.LotteryResultDialog;
import com.zalveren.miaolive.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LotteryCenterActivity extends BaseActivity implements OnItemClickListener {
    private LotteryCenterBinding2 binding;
    /**
     * Null until the award-record load succeeds; onEvent and onItemClick both read it.
     */
    private List<LotteryCenterModel.ResultBean> results;
    private LotteryCenterAdapter adapter;

    private void onResultLoaded(LotteryCenterModel lotteryCenterModel) throws Exception {
        results = lotteryCenterModel.getResult();
        // A new adapter is built over the loaded list on each successful load.
        adapter = new LotteryCenterAdapter(results, this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        binding.setHasData(true);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // The error message is compared as text. 106 switches the screen to the no-data
        // state; any other code is shown as a toast.
        if ("106".equals(throwable.getLocalizedMessage()))
            binding.setHasData(false);
        else ToastUtil.show(throwable.getMessage());
    }

    private void showRewardDialog() {
        LotteryResultDialog resultDialog = new LotteryResultDialog();
        resultDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (LotteryCenterBinding2) inflateBinding(R.layout.activity_lottery_center);
        setupToolbar();
        setTitle(getString(R.string.lottery_center));
        // Registered so that DrawLotReward events reach onEvent.
        registerEventBus();
        ApiService.getAwardRecord(User.get().getIdx())
                .subscribe(this::onResultLoaded, throwable -> onLoadError(throwable));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lottery_record, menu);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawLotReward reward) {
        // Status 1 counts as success; any other status shows a claim-failed toast.
        if (reward.getStatus() == 1) {
            showRewardDialog();
            // Finds the first row with the same lot id. The break right after the removal ends the
            // loop, so iteration does not go on over the changed list.
            for (LotteryCenterModel.ResultBean resultBean : results) {
                if (resultBean.getLot_Id() == reward.getLotId()) {
                    results.remove(resultBean);
                    adapter.notifyDataSetChanged();
                    // Removing the last row switches the screen to the no-data state.
                    if (results.size() == 0) {
                        binding.setHasData(false);
                    }
                    break;
                }
            }
        } else ToastUtil.show("领取失败");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.record) {
            startActivity(new Intent(this, LotteryRecordActivity.class));
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, consuming it.
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only sends the claim; the row is removed later, in onEvent.
        long id = results.get(position).getLot_Id();
        BaseSocket.getInstance().sendMsg(1067, User.get().getIdx(), id);
    }
}
