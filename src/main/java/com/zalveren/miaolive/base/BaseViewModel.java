/*
 * View model base that collects RxJava subscriptions in one CompositeDisposable and disposes them
 * all when the view model is cleared.
 */
package com.zalveren.miaolive.base;

import android.app.Application;

import androidx.annotation.CallSuper;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends AndroidViewModel {

    private CompositeDisposable mDisposables = new CompositeDisposable();

    public BaseViewModel(Application application) {
        super(application);
    }

    protected final boolean addDisposable(Disposable... disposables) {
        // Returns false, and disposes the arguments, only if the container itself is disposed;
        // clear keeps it usable.
        return mDisposables.addAll(disposables);
    }

    protected final void clearDisposable() {
        mDisposables.clear();
    }

    protected final void dismiss(DialogFragment... dialogFragments) {
        // Null or empty arrays and null entries are skipped.
        if (dialogFragments == null) return;
        if (dialogFragments.length == 0) return;
        for (DialogFragment fragment : dialogFragments) {
            if (fragment != null) {
                fragment.dismiss();
            }
        }
    }

    @CallSuper
    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes every added subscription when the owner goes away; overrides must call super to
        // keep this.
        clearDisposable();
    }

    protected final boolean remove(Disposable disposable) {
        // remove also disposes the disposable when it was in the container.
        return mDisposables.remove(disposable);
    }
}
