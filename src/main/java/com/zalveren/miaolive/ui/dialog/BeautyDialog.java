/*
 * Keeps one AnchorBeautyType for the dialog's whole life. It is read from the key-value store when
 * the view is created, and each callback from the setting view edits one part of it. After every
 * edit, the whole object is passed on through notifyBeauty. Nothing here writes the store back.
 * onStart sizes the window as a full-width panel at the bottom.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalveren.miaolive.callback.BeautyFilterListener;
import com.zalveren.miaolive.callback.BeautyTypeListener;
import com.zalveren.miaolive.model.AnchorBeautyType;
import com.zalveren.miaolive.ui.view.BeautyFilterSettingView;
import com.zalveren.miaolive.util.JsonUtil;
import com.zalveren.miaolive.util.KvStore;

/**
 * The anchor's beauty panel at the bottom of the live room: starts from the saved beauty settings
 * and hands every change, as a whole AnchorBeautyType, to the stream's callback (which applies and
 * saves it).
 */
public class BeautyDialog extends BaseDialogFragment implements BeautyFilterListener {

    private BeautyTypeListener callback;
    private AnchorBeautyType beautyType;

    public void setCallback(BeautyTypeListener callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        beautyType = JsonUtil.fromJson(KvStore.getString("beauty_params", ""), AnchorBeautyType.class);
        // A null parse result is replaced by a default object, so the listener methods below can
        // edit beautyType without null checks.
        if (beautyType == null) beautyType = new AnchorBeautyType();
        BeautyFilterSettingView settingView = new BeautyFilterSettingView(inflater.getContext(), null);
        // The callback is registered before initData runs, so anything the view reports during
        // initData already reaches this dialog.
        settingView.setSenceBeautyCallBack(this);
        settingView.initData();
        return settingView;
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindow(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void notifyBeauty() {
        if (callback != null) callback.onBeautyTypeChanged(beautyType);
    }

    @Override
    public void onFilterChosen(String name, String path) {
        beautyType.setFilterName(name);
        beautyType.setFilterMode(path);
        notifyBeauty();
    }

    @Override
    public void onFilterValueChanged(int position, float val) {
        // The setting view's position is used as the key for the value. The same object is then
        // sent again as a whole.
        beautyType.getBeautyArray().put(position, val);
        notifyBeauty();
    }

    @Override
    public void setFilterStrength(float strength) {
        beautyType.setFilterValue(strength);
        notifyBeauty();
    }
}
