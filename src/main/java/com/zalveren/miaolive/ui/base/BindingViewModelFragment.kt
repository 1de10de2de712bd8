/*
 * Base fragment that inflates a DataBinding layout, shares a HotAnchorViewModel with its activity
 * and hosts one child fragment in R.id.frame. onCreateView inflates and then calls initViews.
 * onViewCreated registers the event bus, restores or creates the child and commits it, shows the
 * home float window when the user has one, and finally calls observeData before loadData.
 */
package com.zalveren.miaolive.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import base.fragment.BaseFragment
import com.malai.bfirelive.R
import com.zalveren.miaolive.manager.AdManager
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.ui.home.HotAnchorViewModel

/**
 * 同时持有DataBinding和ViewModel的Fragment基类。
 *
 * 子类需要：
 * 1. 实现 [getLayoutId] 返回布局资源ID
 * 2. 实现 [initViews] 初始化视图
 * 3. 实现 [observeData] 观察 ViewModel 数据
 * 4. 实现 [loadData] 加载数据
 * 5. 实现 [createChildFragment] 返回放入 R.id.frame 的子Fragment
 */
abstract class BindingViewModelFragment<T : ViewDataBinding> : BaseFragment() {

    lateinit var mBinding: T

    /**
     * Scoped to the host activity, so every fragment in the same activity that reads it gets the
     * same instance.
     */
    val viewModel: HotAnchorViewModel by activityViewModels()

    /**
     * The child is placed in R.id.frame under this class's simple name as tag; the same tag is
     * used to find it again.
     */
    private var containedFragment: Fragment? = null

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun initViews()
    abstract fun loadData()
    abstract fun observeData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // initViews runs after mBinding is set, so it can use the binding, but before the view is
        // attached.
        initViews()
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus()
        if (savedInstanceState != null) {
            // After recreation the child is looked up from saved state by the class tag; if that
            // yields null, the check below attaches one.
            containedFragment = getOrCreateChildFragmentByTag(savedInstanceState, javaClass.simpleName)
        } else {
            attachChildFragment()
        }
        // With the default attachChildFragment the field is non-null here, so the replace branch
        // runs; the null branch only matters if an override leaves it null.
        if (containedFragment == null) {
            attachChildFragment()
        } else {
            // commitAllowingStateLoss lets the commit go through even if the fragment's state has
            // already been saved.
            childFragmentManager.beginTransaction()
                .replace(R.id.frame, containedFragment!!, javaClass.simpleName)
                .commitAllowingStateLoss()
        }
        val homeFloatWindow = User.get().homeFloatWindow
        // The float window is shown only when the user data has one whose type is above zero.
        if (homeFloatWindow != null && homeFloatWindow.type > 0) {
            AdManager.getInstance().showHomeFloatWindow(true, homeFloatWindow)
        }
        // Observers are set up before loading starts.
        observeData()
        loadData()
    }

    abstract fun createChildFragment(): Fragment

    open fun isCacheable(): Boolean {
        return true
    }

    /**
     * Reuses a child already registered under the class tag, otherwise creates one; it only sets
     * the field and commits nothing.
     */
    open fun attachChildFragment() {
        containedFragment = findChildFragmentByTag(javaClass.simpleName)
        if (containedFragment == null) {
            containedFragment = createChildFragment()
        }
    }
}
