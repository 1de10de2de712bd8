/*
 * Base activity for screens that need a location fix. On creation it checks the fine-location
 * permission. If the permission is missing, it asks through an explanatory dialog and then
 * PermissionX. Once granted, it starts a location request and calls the subclass's
 * onLocationReceived on the UI thread when a result arrives. Subclasses can skip the whole flow by
 * overriding isLocationRequired.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.util.LocationUtils;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.zalveren.miaolive.callback.PermissionCallback;
import com.zalveren.miaolive.ui.dialog.PermissionRequestDialog;

import java.util.List;

public abstract class LocationActivity extends BaseActivity {

    private void startLocation() {
        // LocationUtils is initialised with this activity before each request.
        LocationUtils.init(this);
        LocationUtils.requestLocation(new com.baidu.location.BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The BDLocation itself is not passed on; subclasses get only the callback, on the
                // main thread.
                runOnUiThread(LocationActivity.this::onLocationReceived);
            }
        });
    }

    /**
     * The custom dialog is shown first. Only its confirm button starts the system permission
     * request, and its cancel does nothing.
     */
    public void requestLocationPermission() {
        PermissionRequestDialog dialog = new PermissionRequestDialog();
        dialog.setCallback(new PermissionCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                PermissionX.init(LocationActivity.this)
                        .permissions("android.permission.ACCESS_FINE_LOCATION")
                        .onExplainRequestReason((scope, allPermissions) -> showRationale(scope, allPermissions))
                        .onForwardToSettings((request, allPermissions) -> showDenied(request, allPermissions))
                        .request((success, allPermissions, deniedList) -> onGranted(success, allPermissions, deniedList));
            }

            private void showRationale(ExplainScope scope, List<String> allPermissions) {
                String explanation = getString(R.string.location_permission_explanation);
                scope.showRequestReasonDialog(allPermissions, explanation, getString(R.string.ok), getString(R.string.cancel));
            }

            private void showDenied(ForwardScope request, List<String> allPermissions) {
                String explanation = getString(R.string.permission_setting);
                request.showForwardToSettingsDialog(allPermissions, explanation, getString(R.string.ok), getString(R.string.cancel));
            }

            // Location starts only when every requested permission is granted; a denial ends the
            // flow without further action.
            private void onGranted(boolean success, List<String> allPermissions, List<String> deniedList) {
                if (success) {
                    startLocation();
                }
            }
        });

        dialog.show(getSupportFragmentManager());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here leaves both the permission and the location untouched.
        if (!isLocationRequired()) {
            return;
        }

        if (!PermissionX.isGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
            requestLocationPermission();
        } else {
            startLocation();
        }
    }

    protected boolean isLocationRequired() {
        return true;
    }

    protected abstract void onLocationReceived();
}
