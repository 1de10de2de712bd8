/*
 * Centered 275 dp dialog that shows a gift message from the arguments with one part colored red, a
 * close button, and a button that opens WebActivity on the level page before dismissing. Views
 * come from data binding, inflated in onCreateView and wired in onViewCreated.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.RelativeButtonBinding;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.SpanUtil;

public class VipGiftDialog extends BaseDialogFragment {
    RelativeButtonBinding binding;
    private String json;

    public static VipGiftDialog newInstance(String json) {
        VipGiftDialog dialog = new VipGiftDialog();
        Bundle bundle = new Bundle();
        // Read back in onViewCreated with getSerializable, which returns the String stored here.
        bundle.putString("testJson", json);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onLevelClick(View view) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_type", "web_level");
        startActivity(intent);
        dismiss();
    }

    private void bindClicks() {
        binding.imageView.setOnClickListener(this::onCloseClick);
        binding.button.setOnClickListener(this::onLevelClick);
    }

    @Override
    public void showDialog(FragmentManager fragmentManager) {
        if (isShowing()) {
            return;
        }
        String tag = getClass().getSimpleName();
        fragmentManager.beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.vip_df, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called in onStart because the dialog window exists only then; 275 dp is converted to
        // pixels, and height keeps the base default of wrapping the content.
        configureWindow(Gravity.CENTER, DisplayUtil.dpToPx(275), height);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments must carry a non-null message containing both marker phrases for the
            // span indexes below.
            json = (String) bundle.getSerializable("testJson");
            // start skips the four-character marker, so a marker found at index 6 gives start 10;
            // end is where the second marker begins.
            int start = json.indexOf("该礼物是") + 4;
            int end = json.indexOf("专属");
            SpannableString tx = SpanUtil.getColorSpan(json, start, end, "#FF0000");
            binding.textView.setText(tx);
        }
        bindClicks();
    }
}
