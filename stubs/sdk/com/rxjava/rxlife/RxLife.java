// Stand-in for RxLife (com.rxjava.rxlife, 2.x API), not served by any registry here: a small working
// replacement. RxLife.as/asOnMain give converters for Observable.as(..); the resulting ObservableLife
// disposes its subscription when the LifecycleOwner reaches ON_DESTROY or the View is detached.
package com.rxjava.rxlife;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class RxLife {

    private RxLife() {
    }

    /** Disposes on the owner's ON_DESTROY; events arrive on the upstream's thread. */
    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return new RxConverter<>(new LifecycleScope(owner.getLifecycle(), Lifecycle.Event.ON_DESTROY), false);
    }

    /** Like {@link #as(LifecycleOwner)}, with events delivered on the main thread. */
    public static <T> RxConverter<T> asOnMain(LifecycleOwner owner) {
        return new RxConverter<>(new LifecycleScope(owner.getLifecycle(), Lifecycle.Event.ON_DESTROY), true);
    }

    /** Disposes when the view is detached from its window. */
    public static <T> RxConverter<T> as(View view) {
        return new RxConverter<>(new ViewScope(view), false);
    }

    /** Like {@link #as(View)}, with events delivered on the main thread. */
    public static <T> RxConverter<T> asOnMain(View view) {
        return new RxConverter<>(new ViewScope(view), true);
    }
}
