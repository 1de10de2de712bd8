/*
 * Shows a list of albums in a bottom sheet, with the selected album checked and scrolled into
 * view. Subclasses fill albums and selectedPosition and supply the adapter and the click handler,
 * and onCreateDialog wires these to the list. onStart then caps the sheet at nine tenths of the
 * screen height when the rows, counted at 80 dp each, would be taller. When the selection is past
 * the first row, it also opens the sheet fully expanded.
 */
package com.zalveren.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalveren.album.entity.Album;
import com.zalveren.album.decoration.DividerDecoration;

import com.malai.bfirelive.R;

import java.util.ArrayList;

public abstract class BaseAlbumDialog<T extends Album> extends BottomSheetDialogFragment {

    protected ArrayList<T> albums = new ArrayList<>();
    protected int selectedPosition;

    private int itemHeight;
    private int maxHeight;

    /**
     * On API 18 and up this takes the real display size, which includes the system bars, and older
     * versions fall back to the display metrics. It returns 0 when no activity is attached, which
     * makes maxHeight 0.
     */
    private int getScreenHeight() {
        int height = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Activity activity = getActivity();
            if (activity == null) {
                return 0;
            }
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getRealSize(point);
            height = point.y;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            height = dm.heightPixels;
        }
        return height;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

        // Fixed row height of 80 dp, in pixels, used only to estimate the list height. At density
        // 3.0 it is 240 px.
        itemHeight = (int) (80 * getResources().getDisplayMetrics().density);
        // The division runs first, so the remainder is dropped: 1925 / 10 * 9 = 192 * 9 = 1728.
        maxHeight = getScreenHeight() / 10 * 9;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_album, null);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        final AlbumAdapter<T> adapter = createAdapter();
        adapter.setSelectedPosition(selectedPosition);
        // This must run before setAdapter, since the adapter attaches click handlers only while it
        // creates rows.
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        //滚动到选中位置
        recyclerView.scrollToPosition(selectedPosition);

        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recomputed here because a retained instance skips onCreate after a configuration change,
        // so the screen height may have changed.
        maxHeight = getScreenHeight() / 10 * 9;
        // Example: 8 albums at 240 px make 1920 px, which is above a 1728 px cap, so the sheet is
        // fixed at 1728 px. With 7 albums (1680 px) nothing changes.
        if (albums.size() * itemHeight > maxHeight) {
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            FrameLayout sheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (sheet == null) {
                return;
            }
            final ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
            layoutParams.height = maxHeight;
            sheet.setLayoutParams(layoutParams);

            if (selectedPosition > 0) {
                //显示为展开状态
                BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    public abstract AlbumAdapter<T> createAdapter();

    public abstract void onItemClick(ViewGroup parent, View itemView, T album, int position);

}
