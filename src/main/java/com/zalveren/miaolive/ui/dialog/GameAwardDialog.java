/*
 * Asks the user whether to claim a game award carried by a Barrage, then sends them either to a
 * web page or into the game. The Barrage travels through the arguments and is restored in
 * onCreate. It is read again when the dialog is built and when the positive button fires.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.manager.GameLauncher;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.util.AgreementUtil;

public class GameAwardDialog extends BaseDialogFragment {

    private Barrage barrage;

    /**
     * A non-empty URL takes priority. The game is opened by its id only when the URL is empty.
     */
    private void openAwardTarget(DialogInterface dialogInterface, int which) {
        if (TextUtils.isEmpty(barrage.getUrl())) {
            GameLauncher.openGame(getActivity(), barrage.getGameId());
        } else {
            AgreementUtil.openUrl(getActivity(), barrage.getUrl());
        }
    }

    public static GameAwardDialog newInstance(Barrage barrage) {
        GameAwardDialog dialog = new GameAwardDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("barrage", barrage);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            barrage = (Barrage) bundle.getSerializable("barrage");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String content;
        String gameName = barrage.getGameName();
        // An empty or null game name switches to the message variant that takes no name argument.
        if (TextUtils.isEmpty(gameName)) {
            content = getString(R.string.game_award_content_no_anme);
        } else {
            content = getString(R.string.game_award_content, gameName);
        }
        // The cancel button has no listener, so it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.game_award_title))
                .setMessage(content)
                .setNegativeButton(R.string.game_cancel, null)
                .setPositiveButton(R.string.game_ok, this::openAwardTarget)
                .create();
    }
}
