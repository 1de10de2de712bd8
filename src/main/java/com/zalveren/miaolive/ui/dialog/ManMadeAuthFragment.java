/*
 * Collects a name, a phone number and, for the China option, an ID card number for manual identity
 * checks, then hands them to ManMadeAuthFinishActivity. The country row opens a context menu, and
 * the choice goes through selectNation, which sets the nation field and toggles the ID card row.
 * nation drives both the validation and whether the ID number is passed on. An EventBus event with
 * its flag set closes the hosting activity.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.HuManAuthSuccessInfo;
import com.zalveren.miaolive.ui.activity.ManMadeAuthFinishActivity;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.IdCardUtil;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;

import base.fragment.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManMadeAuthFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout countryLayout, idCardLayout;
    private EditText realNameEdit, idCardEdit, phoneEdit;
    private TextView countryText;
    /**
     * 0 means China, where the ID card is required; any other value means abroad.
     */
    private int nation = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_man_made_auth, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerEventBus();
        countryLayout = view.findViewById(R.id.rl_country);
        idCardLayout = view.findViewById(R.id.rl_idcard);
        countryText = view.findViewById(R.id.tv_country);
        realNameEdit = view.findViewById(R.id.edit_realName);
        idCardEdit = view.findViewById(R.id.edit_idcard);
        phoneEdit = view.findViewById(R.id.edit_phone);
        Button nextStep = view.findViewById(R.id.nextStep);

        countryLayout.setOnClickListener(this);
        nextStep.setOnClickListener(this);

        // The context menu is registered here and also opened from onClick, so a plain click shows
        // the country choices as well as a long press.
        registerForContextMenu(countryLayout);
        // Where isMainOrAllowed is true, the form starts in abroad mode; otherwise nation keeps
        // its default of 0.
        if (AppChannelUtils.isMainOrAllowed()) {
            selectNation(1);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.action_country, menu);

        // Each item gets a listener that forwards to onContextItemSelected and returns true. This
        // consumes the click, so the choice is handled through this listener.
        final MenuItem.OnMenuItemClickListener listener = item -> {
            onContextItemSelected(item);
            return true;
        };

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setOnMenuItemClickListener(listener);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // abroad selects 1 and china selects 0; any other item ID changes nothing.
        switch (item.getItemId()) {
            case R.id.abroad:
                selectNation(1);
                break;
            case R.id.china:
                selectNation(0);
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Closes the hosting activity when the event's flag is true; events with a false flag are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HuManAuthSuccessInfo huManAuthSuccessInfo) {
        if (huManAuthSuccessInfo.isFlag()) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped before any handling.
        if (ClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.rl_country:
                countryLayout.showContextMenu();
                break;
            case R.id.nextStep:
                String userName = realNameEdit.getText().toString();
                // Spaces are stripped from the phone number before both the empty check and the
                // format check.
                String phoneNum = phoneEdit.getText().toString().replace(" ", "");
                String idCardNum = idCardEdit.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtil.show(R.string.input_name2);
                    return;
                } else if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.show(R.string.input_phone);
                    return;
                } else if (nation == 0) {
                    if (TextUtils.isEmpty(idCardNum)) {
                        ToastUtil.show(R.string.input_idcard);
                        return;
                    } else if (!IdCardUtil.check(getActivity(), idCardNum)) {
                        return;
                    } else if (!StringUtil.isValidPhone(phoneNum)) {
                        ToastUtil.show(R.string.phone_format_error);
                        return;
                    }
                }

                Intent intent = new Intent(getActivity(), ManMadeAuthFinishActivity.class);
                intent.putExtra("nation", nation);
                intent.putExtra("realName", userName);
                intent.putExtra("phoneNum", phoneNum);
                // The ID number is sent only for nation 0. Other nations send an empty string,
                // even if the hidden field still holds text.
                intent.putExtra("idCardNum", nation == 0 ? idCardNum : "");
                startActivity(intent);
                break;
        }
    }

    /**
     * Any selection other than 0 shows the abroad views, but nation stores it as given.
     */
    private void selectNation(int selected) {
        if (selected == 0) {
            idCardLayout.setVisibility(View.VISIBLE);
            countryText.setText(R.string.china);
            nation = 0;
        } else {
            idCardLayout.setVisibility(View.GONE);
            countryText.setText(R.string.abroad);
            nation = 1;
        }
        nation = selected;
    }

}
