/*
 * Switches the messages tab between two child pages, which are found again by tag. A tap on either
 * tab view calls showPage with that tab's index. On the first visit showPage adds the chosen page
 * and on later visits shows it. It also hides the other page if that page exists and marks only
 * the matching tab as selected. Because every child is tagged "message_page_" plus its index, the
 * position in TAB_IDS is also the page's identity.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.FragmentMessageBinding;

/**
 * The messages tab of the home screen: the conversations (PrivateMessageFragment) and the system
 * messages (SystemMessageFragment), one shown at a time.
 */
public class MessageFragment extends Fragment {

    /**
     * Order matters: index 0 is the chats tab and creates PrivateMessageFragment, index 1 is the
     * system tab, and each index also forms the child's tag.
     */
    private static final int[] TAB_IDS = {R.id.message_tab_chats, R.id.message_tab_system};

    private FragmentMessageBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false);
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied into an effectively final local so each click lambda keeps its own index.
            int page = i;
            binding.getRoot().findViewById(TAB_IDS[i]).setOnClickListener(v -> showPage(page));
        }
        // After a restore the child fragment manager already holds the tagged pages, so only a
        // fresh start adds the first page.
        if (savedInstanceState == null) showPage(0);
        return binding.getRoot();
    }

    private void showPage(int page) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment f = getChildFragmentManager().findFragmentByTag("message_page_" + i);
            // Pages are created lazily, so the first tap on index 1 adds SystemMessageFragment and
            // later taps only show it, keeping its state.
            if (i == page && f == null) {
                transaction.add(R.id.message_container, i == 0 ? new PrivateMessageFragment() : new SystemMessageFragment(), "message_page_" + i);
            } else if (i == page) {
                transaction.show(f);
            } else if (f != null) {
                transaction.hide(f);
            }
            binding.getRoot().findViewById(TAB_IDS[i]).setSelected(i == page);
        }
        // A tab tap that arrives after state was saved does not throw, but such a change may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
