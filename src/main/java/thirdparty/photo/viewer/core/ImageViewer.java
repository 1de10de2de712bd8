/*
 * Shows one picture full screen in a black dialog. show builds an ImageView inside a FrameLayout,
 * has the config's loader fill it, and once the dialog is shown animates the image from the source
 * view's spot on screen to full size. setConfig must be called before show, otherwise show returns
 * without doing anything. A tap on the image or the background dismisses the dialog, and the
 * listener hears both the show and the dismissal.
 */
package thirdparty.photo.viewer.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Full-screen viewer for one picture on black: it opens growing out of the source view's place,
 * and any tap closes it. The listener hears when it is shown and when it is gone.
 */
public class ImageViewer {

    private final Activity activity;
    private ViewerConfig config;
    private Dialog dialog;

    private ImageViewer(Activity activity) {
        this.activity = activity;
    }

    public static ImageViewer create(Activity activity) {
        return new ImageViewer(activity);
    }

    public ImageViewer setConfig(ViewerConfig config) {
        this.config = config;
        return this;
    }

    public void show(final OnViewerListener listener) {
        if (config == null || activity.isFinishing()) return;
        // Any dialog from an earlier show is closed first, so the single dialog field never loses
        // track of a dialog that is still showing.
        dismiss();
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.imageLoader != null) {
            config.imageLoader.load(imageView, config.url);
        }
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The image view gets its own click listener because a tap on it is not passed on to
        // root's listener.
        root.setOnClickListener(v -> dismiss());
        imageView.setOnClickListener(v -> dismiss());
        dialog.setOnShowListener(d -> {
            // The animation runs from the show callback. growFromSource skips it while either view
            // still has width 0.
            growFromSource(imageView);
            if (listener != null) listener.onShow();
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onDismiss();
        });
        dialog.show();
    }

    private void growFromSource(View imageView) {
        View source = config.sourceView;
        if (source == null || source.getWidth() == 0 || imageView.getWidth() == 0) return;
        int[] location = new int[2];
        source.getLocationOnScreen(location);
        // For example, a 200 px wide source and a 1000 px wide image view give scale 0.2. With the
        // pivot at 0,0 the image starts at the source's left edge, centred on it vertically, and
        // then animates back to scale 1 and zero translation over 250 ms.
        float scale = (float) source.getWidth() / imageView.getWidth();
        imageView.setPivotX(0);
        imageView.setPivotY(0);
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        imageView.setTranslationX(location[0]);
        imageView.setTranslationY(location[1] + source.getHeight() / 2f - imageView.getHeight() * scale / 2);
        imageView.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(250).start();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a later show always builds
        // a new dialog.
        dialog = null;
    }

    public interface OnViewerListener {
        void onShow();

        void onDismiss();
    }
}
