/*
 * Declares a binding whose only data is a protected FindRank model. Concrete subclasses implement
 * setRank, the single entry point this class offers for supplying it.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FindRankBinding extends ViewDataBinding {

    protected com.zalveren.miaolive.model.FindRank findRank;
    
    protected FindRankBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent,_root, _localFieldCount);
    }
    public abstract void setRank(com.zalveren.miaolive.model.FindRank findRank);

}
