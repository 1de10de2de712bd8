package base.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * 基类 Fragment
 */
abstract class BaseFragment : Fragment() {

    private var viewModelProvider: ViewModelProvider? = null
    private var disposables: CompositeDisposable? = null

    /**
     * 执行懒加载，用于子类复写
     */
    open fun onLazyLoad() {
    }

    /**
     * 添加事件订阅，页面销毁时会自动取消订阅
     */
    protected fun addDisposables(vararg ds: Disposable): Boolean {
        // Created on first add only, so a fragment that never adds anything keeps this null.
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        return disposables!!.addAll(*ds)
    }

    protected fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    /**
     * 从父 Fragment 中找到 tag 对应的 Fragment
     */
    fun <T : Fragment> findParentFragmentByTag(tag: String): T? {
        // parentFragmentManager throws when the fragment is not attached, so null is returned
        // instead.
        return if (isAdded) {
            parentFragmentManager.findFragmentByTag(tag) as? T
        } else {
            null
        }
    }

    fun <T : Fragment> findChildFragmentByTag(tag: String): T? {
        return childFragmentManager.findFragmentByTag(tag) as? T
    }

    /**
     * maybe used to get Activity ViewModel
     */
    protected fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        return getViewModel(activity, modelClass)
    }

    /**
     * 从 bundle 中获取子 Fragment
     */
    fun <T : Fragment> getOrCreateChildFragment(bundle: Bundle, fragmentClass: Class<out Fragment>): T {
        // The child's class simple name is used as the bundle key; a new child is made when none is saved.
        return getOrCreateChildFragmentByTag(bundle, fragmentClass.simpleName) ?: fragmentClass.newInstance() as T
    }

    /**
     * 从 bundle 中获取子 Fragment
     */
    fun <T : Fragment> getOrCreateChildFragmentByTag(bundle: Bundle, tag: String): T? {
        // Only looks up a fragment stored in the bundle under tag; nothing is created here, so null when none is.
        return childFragmentManager.getFragment(bundle, tag) as T?
    }

    protected fun <T : ViewModel> getViewModel(activity: FragmentActivity? = null, modelClass: Class<T>): T {
        return getViewModelProvider(activity).get(modelClass)
    }

    protected fun scrollToTop(view: RecyclerView?) {
        if (view == null) return
        // Returns when no layout manager is set.
        val layoutManager = view.layoutManager as LinearLayoutManager? ?: return
        // A last visible position of 20 or more jumps without animation; 1 to 19 scrolls smoothly;
        // 0 or -1 does nothing.
        when {
            layoutManager.findLastVisibleItemPosition() >= 20 -> {
                view.scrollToPosition(0)
            }
            layoutManager.findLastVisibleItemPosition() > 0 -> view.smoothScrollToPosition(0)
        }
    }

    /**
     * A null activity makes this fragment the store owner.
     */
    protected fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T {
        return getViewModel(null, modelClass)
    }

    /**
     * @param activity if this Fragment belongs to a acitivty, use the activity as store owner
     * otherwise use the Fragment as store owner
     */
    protected fun getViewModelProvider(activity: FragmentActivity?): ViewModelProvider {
        // Only the fragment-owned provider is cached; an activity always gets its own provider.
        if (activity != null) {
            return ViewModelProvider(activity)
        }
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables?.clear()
        // Checked first so fragments that never called registerEventBus are skipped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
