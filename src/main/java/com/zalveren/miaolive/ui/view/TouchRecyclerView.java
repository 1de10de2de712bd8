package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

/**
 * Seat grid of a voice room. A tap on empty space between the seats closes the room's gift panel
 * (through the room's view model); taps on seats go to the seats as usual.
 */
public class TouchRecyclerView extends RecyclerView {

    private RoomViewModel roomViewModel;
    private final GestureDetector tapDetector;

    public TouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (roomViewModel != null && findChildViewUnder(e.getX(), e.getY()) == null) {
                    roomViewModel.setGiftPanelShow(false);
                    return true;
                }
                return false;
            }
        });
    }

    public void setRoomViewModel(RoomViewModel roomViewModel) {
        this.roomViewModel = roomViewModel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        tapDetector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }
}
