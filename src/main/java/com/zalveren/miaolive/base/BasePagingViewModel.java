/*
 * View model base for paged lists: subclasses implement initial load, refresh and load-more over
 * shared page counters.
 */
package com.zalveren.miaolive.base;

import android.app.Application;

public abstract class BasePagingViewModel extends BaseViewModel {

    protected int page = 1;
    protected int totalPage;

    public BasePagingViewModel(Application application) {
        super(application);
    }

    public abstract void initData();

    public abstract void refresh();

    public abstract boolean loadMore();
}
