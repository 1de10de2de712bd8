package com.zalveren.miaolive.callback;

/**
 * Answer to the app's own permission explanation dialog.
 */
public interface PermissionCallback {

    void onCancel();

    void onConfirm();
}
