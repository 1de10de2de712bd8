/*
 * Builds a RecyclerView in code inside the inflated root, then loads the contribution list once.
 * The request is a GET carrying the room id, user index and server id from the intent. The result
 * reaches PkContributionAdapter through the users list, which onUsersLoaded refills.
 */
package com.zalveren.miaolive.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.databinding.PkUserContributionActivityBinding;
import com.zalveren.miaolive.model.PkContributionAllUser;
import com.zalveren.miaolive.ui.adapter.PkContributionAdapter;
import com.zalveren.miaolive.util.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Contribution ranking of a PK: side by side, the users who sent the most to each of the two
 * anchors (the room's anchor and the opponent), in rank order.
 */
public class PkUserContributionActivity extends BaseActivity {

    /**
     * Cleared and refilled in place and never reassigned, so the list given to the adapter at
     * creation is the one that changes.
     */
    private final List<PkContributionAllUser> users = new ArrayList<>();
    private PkContributionAdapter adapter;

    public static void start(Activity activity, int roomId, int fromIdx, long serverId) {
        // A null activity makes this a no-op instead of failing when the Intent is built.
        if (activity == null) return;
        Intent intent = new Intent(activity, PkUserContributionActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("fromIdx", fromIdx);
        intent.putExtra("serverId", serverId);
        activity.startActivity(intent);
    }

    /** Load errors are left to the default network error prompt. */
    static boolean handleError(Throwable throwable) throws Exception {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PkUserContributionActivityBinding binding = inflateBinding(R.layout.pk_user_contribution_activity);
        setTitle(R.string.contribution);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PkContributionAdapter(this, users);
        recyclerView.setAdapter(adapter);
        ((LinearLayout) binding.getRoot()).addView(recyclerView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        Intent intent = getIntent();
        // Missing extras are sent as 0. RxLife.asOnMain delivers on the main thread and ends the
        // request with this activity's lifecycle, so onUsersLoaded does not run on a destroyed
        // screen.
        RxHttp.get(ApiConfig.accountUrl("/Pk/GetPkContribution"))
                .add("roomid", intent.getIntExtra("roomId", 0))
                .add("useridx", intent.getIntExtra("fromIdx", 0))
                .add("serverid", intent.getLongExtra("serverId", 0))
                .asResponseList(PkContributionAllUser.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::onUsersLoaded, PkUserContributionErrorHandler.instance);
    }

    /**
     * Replaces the whole list, so each response replaces the rows rather than appending to them.
     */
    private void onUsersLoaded(List<PkContributionAllUser> list) {
        users.clear();
        users.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
