/*
 * Base binding with one PhotoView field and a protected RoomGame field named room. This class
 * never assigns room, so its value comes only from subclass code such as a setGame implementation.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import com.zalveren.miaolive.model.RoomGame;
import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class AbstractRoomGameBinding extends androidx.databinding.ViewDataBinding {
    protected RoomGame room;
    public final PhotoView photoView;

    protected AbstractRoomGameBinding(Object bindingComponent, View root, int localFieldCount
        , PhotoView photoView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.photoView = photoView;
    }
    public abstract void setGame(RoomGame room);
}
