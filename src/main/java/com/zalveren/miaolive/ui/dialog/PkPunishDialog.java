/*
 * Bottom-anchored dialog that lists fixed PK punishment texts in a horizontal RecyclerView.
 * Touches outside and the back key cannot dismiss it, because onCreateDialog turns cancelation
 * off, so the close icon handled in onClick is the only way out. The adapter reads straight from
 * the punishTexts array, one item per entry.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.PkPunishBinding;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.CommonUtils;

public class PkPunishDialog extends BaseDialogFragment {
    private PkPunishBinding binding;
    private PunishAdapter adapter;
    /**
     * Seven fixed labels shown in order, and both the adapter's count and its binding index into
     * this array.
     */
    private String[] punishTexts = new String[]{"脸上涂鸦","摆臀画字","10个俯卧撑","空手喝水","10个蛙跳","猩猩捶胸","一口吞食"};
    private void initRecycler() {
        binding.punishList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        adapter = new PunishAdapter();
        binding.punishList.setAdapter(adapter);
    }

    /**
     * Fast repeated clicks are dropped, and any view id other than the close icon is ignored.
     */
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.close_punish_iv) {
            // dismissAllowingStateLoss lets the dialog close even after the host's state has been
            // saved.
            dismissAllowingStateLoss();
        }
    }

    /**
     * The window attributes are applied in onStart, when the dialog window exists: full width,
     * content height, bottom gravity and the popup animation style.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.PopupWindowAnimStyle;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // Cancelable false on the fragment also blocks the back key, on top of the dialog's
        // outside-touch flag.
        setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pk_punish, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initRecycler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the single title text view of pk_punish_item_layout.
     */
    class PunishViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public PunishViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_punish_title);
        }
    }

    private class PunishAdapter extends RecyclerView.Adapter<PunishViewHolder> {


        @NonNull
        @Override
        public PunishViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pk_punish_item_layout, parent, false);
            return new PunishViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PunishViewHolder holder, int position) {
            String item =punishTexts[position];
            holder.titleView.setText(item);
        }

        @Override
        public int getItemCount() {
            // Shows nothing when CommonUtils.allEmpty reports the array empty; otherwise it shows
            // every entry, matching the indexing in onBindViewHolder.
            return CommonUtils.allEmpty(punishTexts) ? 0 : punishTexts.length;
        }
    }
}
