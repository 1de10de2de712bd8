/*
 * Response data wrapping a list of Multiplay rooms; the return id goes straight to the Data
 * constructor.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class MultiplayVideoData extends Data {

    private List<Multiplay> multiplayList;

    public MultiplayVideoData(int returnId) {
        super(returnId);
    }

    public List<Multiplay> getList() {
        return multiplayList;
    }

    @Override
    public boolean isEmpty() {
        // Only a null list counts as empty. An empty list that is not null reports false.
        return multiplayList == null;
    }

    public void setList(List<Multiplay> multiplayList) {
        this.multiplayList = multiplayList;
    }
}
