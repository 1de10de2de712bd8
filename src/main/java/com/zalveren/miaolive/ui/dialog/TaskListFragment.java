/*
 * Keeps one list, tasks, which the adapter is built on and loadTasks clears and refills from
 * TaskManager's current MyTask. The first load runs once the view exists. Later loads run on each
 * of three EventBus events, for which the fragment registers in onCreate. Each time the dialog
 * starts, its window is placed at the bottom with full width and wrapped height.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.manager.TaskManager;
import com.zalveren.miaolive.model.UpdatePropTask;
import com.zalveren.miaolive.model.event.EventBindPhone;
import com.zalveren.miaolive.model.mytask.MyTask;
import com.zalveren.miaolive.model.mytask.Reward;
import com.zalveren.miaolive.model.mytask.TaskType;
import com.zalveren.miaolive.ui.adapter.EveryDayTaskAdapter;
import com.zalveren.miaolive.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's daily tasks in a panel at the bottom of a room, grouped by task type in the order the
 * server sent the types. A claimed reward shows its coins and is passed to the reward listener; a
 * bound phone or a task update reloads the list.
 */
public class TaskListFragment extends BaseDialogFragment {

    /**
     * Shared with the adapter and only ever cleared and refilled, so the adapter always points at
     * the current data.
     */
    private final List<MyTask.EveryDayTask> tasks = new ArrayList<>();
    private EveryDayTaskAdapter adapter;
    private OnTaskRewardListener rewardListener;

    public void setOnTaskRewardListener(OnTaskRewardListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setBackgroundColor(0xFFFFFFFF);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new EveryDayTaskAdapter(requireActivity(), tasks);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadTasks();
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindow(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Flattens the tasks kept per type title into one list by walking getTaskType, so the result
     * follows that order: types A then B give all of A's tasks, then all of B's. A type with no
     * entry in the map adds nothing, and with no MyTask the list ends up empty.
     */
    private void loadTasks() {
        tasks.clear();
        MyTask myTask = TaskManager.getInstance().getMyTask();
        if (myTask != null) {
            for (TaskType type : myTask.getTaskType()) {
                List<MyTask.EveryDayTask> typeTasks = myTask.getTaskMap().get(type.getTitle());
                if (typeTasks != null) tasks.addAll(typeTasks);
            }
        }
        // The adapter is null until onCreateView, and an event can call this earlier because
        // registration happens in onCreate. The list is still refilled and is shown once the view
        // is built.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Reward reward) {
        // The coin count is turned into a string for add_coin_tip2, and the same text is shown as
        // a toast and handed to the listener.
        String text = getString(R.string.add_coin_tip2, String.valueOf(reward.getCoin()));
        ToastUtil.showText(text);
        // The listener is optional and receives only the finished text, not the Reward itself.
        if (rewardListener != null) rewardListener.onReward(text);
        loadTasks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBindPhone event) {
        loadTasks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePropTask event) {
        loadTasks();
    }

    /**
     * Set by the host through setOnTaskRewardListener and called once for each Reward event
     * received.
     */
    public interface OnTaskRewardListener {
        void onReward(String text);
    }
}
