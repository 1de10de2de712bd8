/*
 * Lets the current user toggle two hidden states in a room, hiding on entry and hiding inside the
 * room, each with a switch and a text label. Initial states come from the RoomHideInfo argument.
 * Flipping a switch updates its label, posts an EventHideState and sends the new value through
 * BaseSocket. Pushed messages of type 20906 for this user set the switches to the server's values.
 * The matching listening flag is cleared around each setChecked, so the change is not sent back as
 * a new request.
 */
package com.zalveren.miaolive.ui.vipseat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.RoomHideInfo;
import com.zalveren.miaolive.model.RoomInvisible;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventHideState;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.BaseSocket;

import base.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfRoomHideFragment extends BaseFragment {

    private SwitchCompat enterHideSwitch;

    private SwitchCompat roomHideSwitch;

    /**
     * Each flag is false only while the code itself sets the matching switch. Its listener then
     * skips posting and sending.
     */
    private boolean roomSwitchListening = true;
    private boolean enterSwitchListening = true;

    private TextView enterStateText;

    private TextView roomStateText;

    /**
     * Must be in the arguments, since onViewCreated reads it without a null check.
     */
    private RoomHideInfo roomHideInfo;
    private RoomUser roomUser;
    private int roomId;

    /**
     * Maps a switch state to the open or closed label text.
     */
    private String getSwitchStateText(boolean isOpen) {
        return getString(isOpen ? R.string.switch_open : R.string.switch_close);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        Bundle arguments = getArguments();
        if (arguments != null) {
            roomId = arguments.getInt("room_id");
            roomUser = arguments.getParcelable("room_user");
            roomHideInfo = (RoomHideInfo) arguments.getSerializable("event_hide_state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_self_room, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage eventRoomMessage) {
        if (eventRoomMessage.getMsgType() == 20906) {
            RoomInvisible roomInvisible = (RoomInvisible) eventRoomMessage.getMsgContent();
            // Pushes about other users are ignored.
            if (User.get().getIdx() != roomInvisible.getUseridx()) {
                return;
            }
            // Only visType 3 changes the switches. A visType of 0 or any other value has no
            // effect.
            if (roomInvisible.getVisType() == 0) {
                return;
            }
            if (roomInvisible.getVisType() == 3) {
                // Room values 1 and 3 turn the room switch on, and 0 and 2 turn it off; any other
                // value leaves it as it is. The enter switch follows the same mapping from
                // enterinvisible.
                if (roomInvisible.getRoominvisible() == 1 || roomInvisible.getRoominvisible() == 3) {
                    // setChecked calls the change listener synchronously when the state changes.
                    // The flag must be false during that call, or the pushed state would be sent
                    // back to the server.
                    roomSwitchListening = false;
                    roomHideSwitch.setChecked(true);
                    roomStateText.setText(getSwitchStateText(true));
                    roomSwitchListening = true;
                }
                if (roomInvisible.getEnterinvisible() == 1 || roomInvisible.getEnterinvisible() == 3) {
                    enterSwitchListening = false;
                    enterHideSwitch.setChecked(true);
                    enterStateText.setText(getSwitchStateText(true));
                    enterSwitchListening = true;
                }
                if (roomInvisible.getRoominvisible() == 0 || roomInvisible.getRoominvisible() == 2) {
                    roomSwitchListening = false;
                    roomHideSwitch.setChecked(false);
                    roomStateText.setText(getSwitchStateText(false));
                    roomSwitchListening = true;
                }
                if (roomInvisible.getEnterinvisible() == 0 || roomInvisible.getEnterinvisible() == 2) {
                    enterSwitchListening = false;
                    enterHideSwitch.setChecked(false);
                    enterStateText.setText(getSwitchStateText(false));
                    enterSwitchListening = true;
                }

            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enterHideSwitch = view.findViewById(R.id.enter_hide_switch);
        roomHideSwitch = view.findViewById(R.id.room_hide_switch);

        enterStateText = view.findViewById(R.id.tv_switch_enter_state);
        roomStateText = view.findViewById(R.id.tv_switch_room_state);

        // Initial states are applied before the listeners are attached, so nothing is posted or
        // sent for them.
        enterHideSwitch.setChecked(roomHideInfo.isSelfEnterState());
        roomHideSwitch.setChecked(roomHideInfo.isSelfRoomState());
        enterStateText.setText(getSwitchStateText(roomHideInfo.isSelfEnterState()));
        roomStateText.setText(getSwitchStateText(roomHideInfo.isSelfRoomState()));

        enterHideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean isOpen = isChecked;
                if (enterSwitchListening) {
                    enterStateText.setText(getSwitchStateText(isOpen));
                    // The constructor argument is 1 for the enter switch and 0 for the room switch
                    // below.
                    EventHideState eventHideState = new EventHideState(1);
                    eventHideState.setSelfEnterState(isOpen);
                    EventBus.getDefault().post(eventHideState);
                    int enterInVisible = isOpen ? 1 : 0;
                    // The enter call passes -1 in the room slot and the room call passes -1 in the
                    // enter slot, so each call carries only its own switch's value; a checked
                    // switch sends 1.
                    BaseSocket.getInstance().roomInvisible(User.get().getIdx(), roomId, 0, enterInVisible, -1);
                }
            }
        });

        roomHideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean isOpen = isChecked;
                if (roomSwitchListening) {
                    roomStateText.setText(getSwitchStateText(isOpen));
                    EventHideState eventHideState = new EventHideState(0);
                    eventHideState.setSelfRoomState(isOpen);
                    EventBus.getDefault().post(eventHideState);
                    int roomNum = isOpen ? 1 : 0;
                    BaseSocket.getInstance().roomInvisible(User.get().getIdx(), roomId, 0, -1, roomNum);
                }
            }
        });
    }
}
