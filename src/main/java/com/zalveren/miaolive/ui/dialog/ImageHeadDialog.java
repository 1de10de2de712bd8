/*
 * Shows one image full screen in a dialog and closes it on a tap. newInstance stores the image URL
 * under "image", and onViewCreated reads it back into the PhotoView. onCreateDialog builds the
 * window with the ImageDialog style and lets it draw into the display cutout.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.view.PhotoView;

public class ImageHeadDialog extends BaseDialogFragment {

    public static ImageHeadDialog newInstance(String imgUrl) {
        Bundle args = new Bundle();
        args.putString("image", imgUrl);
        ImageHeadDialog fragment = new ImageHeadDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.ImageDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // 设置布局适配刘海屏
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            // layoutInDisplayCutoutMode exists only from API 28, so older devices keep the default
            // cutout handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                windowLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            // The edited attributes take effect only when they are written back to the window.
            window.setAttributes(windowLayoutParams);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_image_head, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotoView photoView = view.findViewById(R.id.big_user_head);
        Bundle arguments = getArguments();
        // With no arguments the PhotoView gets no image, but the dialog still opens and can be
        // closed.
        if (arguments != null) {
            photoView.setImage(arguments.getString("image"));
        }
        // The listener is on the root view, so a tap anywhere in the layout that is not consumed
        // by a child dismisses the dialog.
        view.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }
}
