package com.zalveren.miaolive.model;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * A row of the room manager list: a header (its object a title String) or a room.
 */
public class RoomManagerSection extends JSectionEntity {
    private boolean header;
    private Object object;

    public RoomManagerSection(boolean header, Object object) {
        this.header = header;
        this.object = object;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    public Object getObject() {
        return object;
    }
}
