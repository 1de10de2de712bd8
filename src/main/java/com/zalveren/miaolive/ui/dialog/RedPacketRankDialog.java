/*
 * Shows the result of a red-packet round from its arguments: the sender's name and photo, the
 * user's own winnings and a ranking list. The window has no title and a custom background. A zero
 * amount shows the "sorry" texts, and any other amount shows a formatted total with partial
 * styling. The "know" button dismisses the dialog.
 */
package com.zalveren.miaolive.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.ui.adapter.RedPacketRankAdapter;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.util.StringUtil;

import java.util.ArrayList;

public class RedPacketRankDialog extends DialogFragment {

    /**
     * Allows state loss, so the dialog still closes if the tap arrives after the activity saved
     * its state.
     */
    private void onKnowClicked(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs before the view is set as the dialog's content, which requestWindowFeature
        // requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(
                getActivity().getResources().getDrawable(R.drawable.shape_win_gift)
        );

        return inflater.inflate(R.layout.view_red_packet_rank, container, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();

        if (arguments != null) {
            String userName = arguments.getString("nickname");
            String headImg = arguments.getString("photo");

            TextView user_name = view.findViewById(R.id.user_name);
            user_name.setSelected(true);
            user_name.setText(userName);
            CircleImageView user_head = view.findViewById(R.id.user_head);
            user_head.setImage(headImg);

            TextView packetTip = view.findViewById(R.id.packet_tip);
            TextView coinNum = view.findViewById(R.id.coin_num);
            ListView rankListView = view.findViewById(R.id.packet_rank);

            // getInt returns 0 for a missing key, so a missing amount is shown as nothing won.
            int ownCash = arguments.getInt("red_packet_own_cash");

            if (ownCash == 0) {
                packetTip.setText(R.string.packet_sorry);
                coinNum.setTextColor(Color.WHITE);
                coinNum.setText(R.string.packet_nothing);
            } else {
                packetTip.setText(R.string.packet_congratulation);
                String text = getString(R.string.coin_num, ownCash);
                // The styled range starts a fixed number of characters before the end of the
                // formatted text: 10 in the default language, 2 otherwise. For example, a
                // 20-character text starts at 10 or at 18.
                int start = AppHolder.getInstance().isDefaultLanguage() ?
                        text.length() - 10 : text.length() - 2;
                StringUtil.setSpannableText(coinNum, text, start, 24, Color.WHITE, 12,
                        getResources().getColor(R.color.vip_name_60));
            }

            // The list is used as stored; the adapter receives null if the key is missing.
            ArrayList packetRank = arguments.getParcelableArrayList("red_packet_rank_list");
            rankListView.setAdapter(new RedPacketRankAdapter(getActivity(), packetRank));
        }

        // The button is wired even without arguments, so the dialog can always be closed.
        Button knowBtn = view.findViewById(R.id.know);
        knowBtn.setOnClickListener(this::onKnowClicked);
    }
}
