/*
 * Builds its view in code: a white, padded grid of three columns drawn from the recharges list.
 * Once the view exists it asks for the package list over RxHttp. The reply arrives on the main
 * thread, tied to this fragment's lifecycle through RxLife, and replaces the list contents. A tap
 * on any package starts GoogleRechargeActivity, and the EventBus registration made in onCreate
 * lets a later EventPayResult dismiss the panel.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.googleRecharge.GoogleRechargeActivity;
import com.zalveren.miaolive.googleRecharge.NoOpErrorHandler;
import com.zalveren.miaolive.googleRecharge.adapter.RechargeAdapter;
import com.zalveren.miaolive.model.Recharge;
import com.zalveren.miaolive.model.event.EventPayResult;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.DisplayUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * In-room recharge panel at the bottom: the coin packages of the store (the same list as the
 * recharge screen); picking one opens the in-app billing screen. A finished payment closes the
 * panel.
 */
public class RechargeDialog extends BaseDialogFragment {

    /**
     * One list object shared with the adapter, which is cleared and refilled but never replaced,
     * so the adapter keeps seeing the current data.
     */
    private final List<Recharge> recharges = new ArrayList<>();
    private RechargeAdapter adapter;

    public static RechargeDialog newInstance(Activity activity) {
        return new RechargeDialog();
    }

    public void show(FragmentManager manager) {
        showDialog(manager);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setBackgroundColor(0xFFFFFFFF);
        int padding = DisplayUtil.dpToPx(12);
        recyclerView.setPadding(padding, padding, padding, padding);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        adapter = new RechargeAdapter(recharges);
        // The tapped package and its position are not passed on, so every item opens the same
        // billing screen.
        adapter.setOnItemClickListener((parent, itemView, recharge, position) -> openBilling());
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On failure the error goes to NoOpErrorHandler and onRechargesLoaded is not called, so
        // the grid keeps its current contents, which are empty on the first load.
        RxHttp.get(ApiConfig.liveUrl("/Pay/Index"))
                .add("platform", "15")
                .add("typeId", "1")
                .asResponseList(Recharge.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::onRechargesLoaded, NoOpErrorHandler.INSTANCE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is placed again on each start, at the bottom with full width and wrapped
        // height.
        configureWindow(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void onRechargesLoaded(List<Recharge> list) {
        // Clear then addAll keeps the same list object the adapter was built with, and the adapter
        // is told to redraw.
        recharges.clear();
        recharges.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void openBilling() {
        startActivity(new Intent(requireActivity(), GoogleRechargeActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPayResult event) {
        // Any payment result closes the panel, since the event's content is not checked.
        dismiss();
    }
}
