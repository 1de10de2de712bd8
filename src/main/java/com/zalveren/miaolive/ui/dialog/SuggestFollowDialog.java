/*
 * Suggests anchors to follow in a centered three-column grid and follows the chosen ones in a
 * single request. The initial list comes from the arguments and is replaced by a fresh server list
 * as soon as the view is set up; the refresh button can reload it. Tapping an item flips its
 * select flag and relabels the action button. The follow button sends the ids of items whose flag
 * is false, and the dialog is dismissed whether the request succeeds or fails.
 */
package com.zalveren.miaolive.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.ListFooterBinding;
import com.zalveren.miaolive.manager.FansManager;
import com.zalveren.miaolive.model.SuggestFollowBean;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.ui.adapter.SuggestFollowAdapter;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

public class SuggestFollowDialog extends BaseDialogFragment implements View.OnClickListener {

    private ListFooterBinding binding;
    private List<SuggestFollowBean> followList;
    private SuggestFollowAdapter adapter;

    /**
     * The list is cast to ArrayList for the bundle, so callers must pass an ArrayList; any other
     * List type fails here with a ClassCastException.
     */
    public static SuggestFollowDialog newInstance(List<SuggestFollowBean> data) {
        SuggestFollowDialog dialog = new SuggestFollowDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("followData", (ArrayList<? extends Parcelable>) data);
        dialog.setArguments(args);
        return dialog;
    }

    @SuppressLint("CheckResult")
    private void loadRecommendAnchors() {
        RxHttp.get(ApiConfig.accountUrl("/Room/GetRecAnchor"))
                .add("type", 2)
                .asResponseList(SuggestFollowBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::onAnchorsLoaded, (OnError) this::dismissOnError);
    }

    private void setupRecycler() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            followList = bundle.getParcelableArrayList("followData");
        }
        adapter = new SuggestFollowAdapter(followList);
        binding.listView.setLayoutManager(new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));
        binding.listView.addItemDecoration(new ItemSpacingDecoration());
        binding.listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onAnchorToggled);

        // The request starts right away, so the argument list is shown only until the server reply
        // replaces it.
        loadRecommendAnchors();
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) return;
        if (view.getId() == R.id.tv_get_new) {
            loadRecommendAnchors();
        } else if (view.getId() == R.id.btn_follow) {
            StringBuilder builder = new StringBuilder();
            // Collects the ids of items whose select flag is false, each followed by a comma. For
            // example, ids 11 and 22 give "11,22,", and dropping the trailing comma below leaves
            // "11,22".
            for (SuggestFollowBean bean : followList) {
                if (!bean.isSelect()) {
                    builder.append(bean.getUseridx()).append(",");
                }
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
                RxHttp.postEncryptJson(ApiConfig.accountUrl("/Fans/MultiFollow"))
                        .add("useridx", User.get().getIdx())
                        .add("multi_useridx", builder.toString())
                        .asResponse(String.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLife.asOnMain(this))
                        .subscribe(this::onFollowSuccess, this::onFollowError);
            } else {
                // With no such items, nothing is sent and the dialog just closes.
                dismiss();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_suggest_follow, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    /**
     * Clears and refills followList in place, so the adapter, which was built from that same list
     * object, is only notified rather than replaced.
     */
    private void onAnchorsLoaded(List<SuggestFollowBean> list) throws Exception {
        followList.clear();
        followList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Centered at a fixed 300 by 450dp with the popup animation. A null dialog or window
        // returns early.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = DisplayUtil.dpToPx(300);
        layoutParams.height = DisplayUtil.dpToPx(450);
        layoutParams.windowAnimations = R.style.PopupWindowAnimStyle;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
    }

    /**
     * Flips the tapped item's flag, redraws that row, then counts the items whose flag is false. A
     * count of zero switches the label to direct_enter, matching the branch where onClick sends
     * nothing and dismisses. One or more shows guide_follow.
     */
    private void onAnchorToggled(@NonNull ViewGroup adapter, @NonNull View view, SuggestFollowBean model, int position) {
        model.setSelect(!model.isSelect());
        this.adapter.notifyItemChanged(position);
        int count = 0;
        for (SuggestFollowBean bean : followList) {
            if (!bean.isSelect()) {
                count++;
            }
        }
        if (count <= 0) {
            binding.actionButton.setText(R.string.direct_enter);
        } else {
            binding.actionButton.setText(R.string.guide_follow);
        }
    }

    /**
     * Closes the dialog on a load error and returns false to OnError.
     */
    boolean dismissOnError(@NonNull Throwable t) throws Exception {
        dismiss();
        return false;
    }

    /**
     * Stores a per-user flag under the user's idx plus "suggest_follow_anchor", refreshes the fans
     * list through FansManager, then shows a toast and dismisses.
     */
    private void onFollowSuccess(String s) throws Exception {
        KvStore.putBoolean(User.get().getIdx() + "suggest_follow_anchor", true);
        FansManager.getInstance().loadFans();
        ToastUtil.show(R.string.follow_success);
        dismiss();
    }

    /**
     * A failed follow closes the dialog without any message.
     */
    private void onFollowError(Throwable t) throws Exception {
        dismiss();
    }

    //region 列表间距
    private static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Positions 2, 5 and 8, the last column of the first three rows in a three-column
            // grid, get no right gap; all other positions get 10dp.
            int itemPosition = parent.getChildAdapterPosition(view);
            if (itemPosition != 2 && itemPosition != 5 && itemPosition != 8) {
                outRect.right = DisplayUtil.dpToPx(10);
            } else {
                outRect.right = 0;
            }
        }
    }
    //endregion
}
