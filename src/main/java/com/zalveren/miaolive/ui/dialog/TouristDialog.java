/*
 * Prompt shown to tourist users on the home screen, offering to log in or to stay. Cancel marks
 * the HomeActivity host so it suppresses the dialog, then closes it. Login closes the dialog and
 * calls logout on a LoginController attached to the activity. A fast-click check drops rapid
 * repeated taps so the actions are not run twice.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.manager.LoginController;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.DisplayUtil;

public class TouristDialog extends BaseDialogFragment implements View.OnClickListener {

    public static TouristDialog newInstance() {
        Bundle bundle = new Bundle();
        TouristDialog touristDialog = new TouristDialog();
        // The back key and outside touches cannot close it, so the user has to pick one of the two
        // buttons.
        touristDialog.setCancelable(false);
        touristDialog.setArguments(bundle);
        return touristDialog;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.home_tourist_cancel:
                ((HomeActivity) getActivity()).setDialogSuppressed(true);
                dismiss();
                break;
            case R.id.home_tourist_login:
                // LoginController.attach needs the activity, so with no activity the tap is
                // ignored and the dialog stays open.
                if (getActivity() != null) {
                    dismiss();
                    LoginController.attach(getActivity()).logout();
                } else {
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the default window background with the rounded white shape.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_white_5dp);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_home_tourist, container, false);
        TextView textView = view.findViewById(R.id.home_tourist_desc);
        // Html.fromHtml renders the markup in the string resource instead of showing it as text.
        textView.setText(Html.fromHtml(getString(R.string.home_tourist_desc)));
        view.findViewById(R.id.home_tourist_login).setOnClickListener(this);
        view.findViewById(R.id.home_tourist_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fixed 250dp width; the height comes from the base class field.
        configureWindow(Gravity.CENTER, DisplayUtil.dpToPx(250f), height);
    }
}
