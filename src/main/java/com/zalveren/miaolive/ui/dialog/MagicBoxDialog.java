package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;

/**
 * The room's magic box (gift package) page in the bottom web panel.
 */
public class MagicBoxDialog extends WebBottomDialog {

    public static MagicBoxDialog newInstance(String url) {
        MagicBoxDialog dialog = new MagicBoxDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("webType", 0);
        dialog.setArguments(args);
        return dialog;
    }
}
