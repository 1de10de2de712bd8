/*
 * Builds, in code, a list of reasons from the report_reasons string array above an OK button.
 * Tapping a row records its position in checked and marks the row in the adapter. The button posts
 * the chosen reason's text together with the user index.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.adapter.ReportReasonAdapter;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Report: pick one of the reasons and submit it; the screen closes with a thank-you once the
 * server has taken it. Submitting needs a reason.
 */
public class ReportActivity extends BaseActivity {

    private List<String> reasons;
    private ReportReasonAdapter adapter;
    /**
     * Index into reasons of the chosen row; -1 means no row has been chosen yet.
     */
    private int checked = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
        setTitle(R.string.report);
        // A fixed-size list in the array's order, so row positions index straight into it.
        reasons = Arrays.asList(getResources().getStringArray(R.array.report_reasons));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        adapter = new ReportReasonAdapter(reasons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            checked = position;
            // The adapter marks rows by item id, while checked keeps the position used to read the
            // reason text.
            adapter.setCheckedId(id);
            adapter.notifyDataSetChanged();
        });
        // A height of 0 with a weight of 1 makes the list take all the space left above the
        // button.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button submit = new Button(this);
        submit.setText(R.string.ok);
        submit.setOnClickListener(v -> submit());
        root.addView(submit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentContainer.addView(root);
    }

    private void submit() {
        // Without a choice, only a prompt is shown and nothing is sent.
        if (checked < 0) {
            ToastUtil.show(R.string.please_select_option);
            return;
        }
        RxHttp.postForm(ApiConfig.accountUrl("/UserInfo/Report"))
                .add("useridx", User.get().getIdx())
                .add("reason", reasons.get(checked))
                .asResponse(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    ToastUtil.show(R.string.thank_support);
                    finish();
                }, throwable -> ToastUtil.showError(R.string.network_error));
    }
}
