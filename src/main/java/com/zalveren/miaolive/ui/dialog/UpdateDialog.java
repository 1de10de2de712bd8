/*
 * Update prompt built from an Update passed in the arguments. newInstance stores it under the
 * class's simple name and onCreate reads it back, so it is set before onCreateDialog uses it. The
 * download button starts ApkDownloader, shows a tip and reports the update's force flag to the
 * listener. The "next time" button is added only for optional updates and reports false. Neither
 * the back key nor an outside touch closes the dialog.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.zalveren.miaolive.manager.ApkDownloader;
import com.zalveren.miaolive.model.Update;
import com.zalveren.miaolive.util.ToastUtil;

import com.malai.bfirelive.R;

public class UpdateDialog extends BaseDialogFragment {

    /**
     * Optional; when null, button choices are not reported.
     */
    UpdateChoiceListener listener;
    private Update update;

    private void notifyListener(boolean isForceUpdate) {
        if (listener != null) {
            listener.onUpdateChoice(isForceUpdate);
        }
    }

    public static UpdateDialog newInstance(Update update) {

        Bundle args = new Bundle();
        // The same simple-name key is used to read the value in onCreate.
        args.putParcelable(Update.class.getSimpleName(), update);

        UpdateDialog updateDialog = new UpdateDialog();
        updateDialog.setArguments(args);
        return updateDialog;
    }

    /**
     * Saves the APK as miaolive.apk under the app name, then reports whether this update is forced
     * so the caller can decide whether to keep blocking.
     */
    private void onDownloadClick(Update update, DialogInterface dialogInterface, int which) {
        downloadApk(getActivity(), update.getAndroidUrl(), getString(R.string.app_name), "miaolive.apk");
        ToastUtil.show(com.malai.bfirelive.R.string.download_tip);
        notifyListener(update.isForceUpdate());
    }

    private void onNextTimeClick(DialogInterface dialogInterface, int which) {
        // Skipping always reports false, since only optional updates show this button.
        notifyListener(false);
    }

    public void setListener(UpdateChoiceListener listener) {
        this.listener = listener;
    }

    public void downloadApk(Activity context, String url, String appName, String fileName) {
        new ApkDownloader().download(context, url, appName, fileName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            update = bundle.getParcelable(Update.class.getSimpleName());
        }
        // Fragment-level setting; together with the builder and setCanceledOnTouchOutside it
        // blocks every dismissal path except the buttons.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Captured in a local for the button lambda; it must be non-null, which holds when the
        // dialog was created through newInstance.
        Update update = this.update;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(com.malai.bfirelive.R.string.have_update)
                .setMessage(update.getUpdateInfo())
                .setPositiveButton(com.malai.bfirelive.R.string.download_update, (dialogInterface, which) -> onDownloadClick(update, dialogInterface, which))
                .setCancelable(false);
        // Forced updates get no negative button, so downloading is the only choice.
        if (!update.isForceUpdate()) {
            builder.setNegativeButton(com.malai.bfirelive.R.string.next_time, (dialogInterface, which) -> onNextTimeClick(dialogInterface, which));
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Receives true only after a download started for a forced update.
     */
    public interface UpdateChoiceListener {
        /**
         * @param isForceUpdate 强制更新
         */
        void onUpdateChoice(boolean isForceUpdate);
    }
}
