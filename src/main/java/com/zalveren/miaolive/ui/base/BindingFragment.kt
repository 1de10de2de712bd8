/*
 * Inflates the subclass layout through DataBinding and exposes the generated binding, which
 * subclasses may read but not replace.
 */
package com.zalveren.miaolive.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import base.fragment.BaseFragment

/**
 * 轻量级DataBinding Fragment基类。
 * 持有自动生成的绑定类，不包含业务逻辑。
 * 子类需要实现 getLayoutId() 并在生命周期中使用 binding.
 */
abstract class BindingFragment<V : ViewDataBinding> : BaseFragment() {

    /**
     * Set in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: V
        private set

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }
}
