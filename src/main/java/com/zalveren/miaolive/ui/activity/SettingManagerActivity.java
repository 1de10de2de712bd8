/*
 * Lists the rooms in which the user is an administrator and lets them resign through a long-press
 * context menu. A long press saves the row position, admin id and room id, then opens the context
 * menu registered on the RecyclerView. Choosing dismiss sends a socket request, and the outcome
 * comes back as an EventDismiss over EventBus, which removes the saved row. The empty layout and
 * the list swap visibility after loading, after a load failure, and when the last row is removed.
 * EventBus is registered in onResume and unregistered in onStop.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.ActivityTitleConfig;
import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.model.LiveRoom;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventDismiss;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.LiveRoomAdapter;
import com.zalveren.miaolive.ui.view.ColorDividerDecoration;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件描述：设置管理员的列表
 */
public class SettingManagerActivity extends BaseActivity implements LiveRoomAdapter.OnRoomLongClickListener {
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    /**
     * Written by onLongClick and read by onEvent. The dismiss result is matched to a row only by
     * this position.
     */
    private int selectedPosition;
    private int managerId, roomId;
    /**
     * The adapter holds this same list, so loads and removals change it in place.
     */
    private List<LiveRoom> rooms;
    private LiveRoomAdapter adapter;

    private void loadManagers() {
        RxHttp.get(ApiConfig.getUrl("/Room/GetMyRoomAdmin"))
                .add("useridx", User.get().getIdx())
                .asResponseList(LiveRoom.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::onManagersLoaded, this::showEmptyState);
    }

    private void onManagersLoaded(List<LiveRoom> data) throws Exception {
        // An empty response shows the empty layout and hides the list. A non-empty one does the
        // reverse.
        emptyLayout.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        rooms.clear();
        rooms.addAll(data);
        adapter.notifyDataSetChanged();
    }

    private boolean showEmptyState(Throwable throwable) throws Exception {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onLongClick(int position, int adminId, int roomId) {
        selectedPosition = position;
        this.roomId = roomId;
        managerId = adminId;
        // This works because onCreate registered the RecyclerView for a context menu.
        recyclerView.showContextMenu();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.dismiss) {
            BaseSocket.getInstance().dismissManager(roomId, managerId);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_manager);
        emptyLayout = findViewById(R.id.no_result_layout);
        rooms = new ArrayList<>();

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new LiveRoomAdapter(rooms, this);
        adapter.setOnRoomLongClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ColorDividerDecoration(this, manager.getOrientation()));
        recyclerView.setAdapter(adapter);
        registerForContextMenu(recyclerView);

        loadManagers();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.please_select_option);
        getMenuInflater().inflate(R.menu.manager, menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDismiss event) {
        if (event.isSuccess()) {
            ToastUtil.show(R.string.dismiss_success);
            if (rooms != null && rooms.size() > 0) {
                // Removes the row saved at long-press time. A second long press before the event
                // arrives changes which row is removed.
                rooms.remove(selectedPosition);
                adapter.notifyDataSetChanged();
                if (rooms.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        } else {
            ToastUtil.showText(event.getErrMsg());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check stops a second registration when onResume follows onPause without
        // an onStop between them.
        if (!EventBus.getDefault().isRegistered(this)) {
            registerEventBus();
        }
    }

    @Override
    protected void onStop() {
        // While stopped, this activity receives no dismiss results, so a result arriving then
        // leaves the list unchanged.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public ActivityTitleConfig createTitleProvider() {
        return new ActivityTitleConfig(R.string.setting_manager);
    }

    public boolean handleLoadError(Throwable throwable) {
        try {
            return showEmptyState(throwable);
        } catch (Throwable thrown) {
            // Passes any checked exception from showEmptyState on without wrapping it.
            throw sneakyRethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
