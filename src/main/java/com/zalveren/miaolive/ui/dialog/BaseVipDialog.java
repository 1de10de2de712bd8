/*
 * Lazy-loading fragment base whose subclasses must implement refresh to reload their content.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.base.LazyLoadFragment;

public abstract class BaseVipDialog extends LazyLoadFragment {
    public abstract void refresh();
}
