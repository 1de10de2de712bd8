/*
 * Responds to a red packet broadcast according to the activity currently in front. On the home
 * screen it posts an EventHomeTab to the default EventBus. On any other fragment activity except
 * login, it shows a SplitRedPacketDialog. The dialog is added under its simple class name as its
 * tag, and that same tag is how an already shown dialog is detected.
 */
package com.zalveren.miaolive.notify;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.RedPacketManager;
import com.zalveren.miaolive.model.event.EventHomeTab;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.dialog.SplitRedPacketDialog;

import org.greenrobot.eventbus.EventBus;

public class RedPackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppHolder appHolder = AppHolder.getInstance();
        Activity currentActivity = appHolder.getCurrentActivity();

        // A null current activity matches no branch, so the broadcast is ignored.
        if (currentActivity instanceof HomeActivity) {
            EventBus.getDefault().post(new EventHomeTab());
        } else if (!(currentActivity instanceof LoginActivity) && currentActivity instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) currentActivity;
            Fragment dialogFragment = activity.getSupportFragmentManager().findFragmentByTag(SplitRedPacketDialog.class.getSimpleName());
            // An existing dialog with this tag is left as is, so repeated broadcasts don't stack
            // dialogs.
            if (dialogFragment == null) {
                dialogFragment = new SplitRedPacketDialog();
                Bundle bundle = new Bundle();
                // The latest red packet from RedPacketManager goes in as redpack_type, with
                // redpack_info 2 and redpack_taskid -1.
                bundle.putSerializable("redpack_type", RedPacketManager.getInstance().getLatest());
                bundle.putSerializable("redpack_info", 2);
                bundle.putInt("redpack_taskid", -1);
                dialogFragment.setArguments(bundle);

                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.add(dialogFragment, SplitRedPacketDialog.class.getSimpleName());
                // commitAllowingStateLoss avoids the exception a plain commit throws once the
                // activity's state has been saved, at the cost that the dialog may be lost on
                // restore.
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
