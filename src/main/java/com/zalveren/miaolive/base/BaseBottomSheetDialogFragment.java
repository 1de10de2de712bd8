/*
 * Dialog fragment shown as a Material bottom sheet that opens fully expanded. onCreateDialog
 * supplies a BottomSheetDialog. Once the activity is created, the sheet container around the
 * content view gets its peek height, expanded state and background colour from the overridable
 * getMaxHeight and getBackgroundColor.
 */
package com.zalveren.miaolive.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;

public class BaseBottomSheetDialogFragment extends BaseDialogFragment {

    protected View parentView;

    protected int getBackgroundColor() {
        return getResources().getColor(R.color.transparent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returns early when there is no content view or it has no parent yet, because the
        // behavior is read from that parent.
        if (getView() == null) return;
        if (getView().getParent() == null) return;

        parentView = (View) getView().getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parentView);
        behavior.setPeekHeight(getMaxHeight());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        parentView.setBackgroundColor(getBackgroundColor());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), getTheme());
    }


    protected int getMaxHeight() {
        // MATCH_PARENT is -1, the same value as BottomSheetBehavior.PEEK_HEIGHT_AUTO, so by
        // default the behavior works out the peek height itself.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


}
