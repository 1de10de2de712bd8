/*
 * Base for the app's dialog fragments: it builds a titleless, transparent dialog that an outside
 * touch cancels, shows itself under its simple class name as tag while skipping duplicates, and
 * lets subclasses collect RxJava disposables and register with EventBus. Disposables are cleared
 * and EventBus is unregistered when the view is destroyed, and disposables are cleared again in
 * onDestroy. On dismissal it reports that same tag first to the host activity, if it implements
 * OnStringSelectedListener, and then to each registered dismiss callback.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.OnStringSelectedListener;
import com.zalveren.miaolive.ui.view.CustomAlertDialog;
import com.zalveren.miaolive.util.WindowUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BaseDialogFragment extends DialogFragment {
    protected CompositeDisposable disposables;
    /**
     * Defaults used by showDefault: full width, with height wrapping the content; subclasses can
     * change them before the window is configured.
     */
    protected int width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;

    private List<OnStringSelectedListener> dismissCallbacks;

    /**
     * Null disposables are ignored and the composite is created on first use, so subclasses need
     * not check either.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            if (disposables == null) {
                disposables = new CompositeDisposable();
            }
            disposables.add(disposable);
        }
    }

    /**
     * The list is created lazily and accepts duplicates and nulls; nulls are skipped when the
     * callbacks fire.
     */
    public void addDismissCallback(OnStringSelectedListener listener) {
        if (dismissCallbacks == null) {
            dismissCallbacks = new ArrayList<>();
        }
        dismissCallbacks.add(listener);
    }

    /**
     * clear, unlike dispose, keeps the composite usable, so disposables added afterwards are still
     * tracked.
     */
    protected void disposeAll() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Pairs with the unregister in onDestroyView; EventBus throws if the same object registers
     * again while still registered.
     */
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Scoped to the host activity, so this dialog shares the instance with the activity and its
     * other fragments; it throws if the fragment is not attached.
     */
    protected <T extends ViewModel> T getViewModel(Class<T> viewModelClass) {
        return new ViewModelProvider(requireActivity()).get(viewModelClass);
    }

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    public void clearDismissCallbacks() {
        if (dismissCallbacks != null && !dismissCallbacks.isEmpty()) {
            dismissCallbacks.clear();
        }
    }

    /**
     * 显示在屏幕底部
     */
    public void showDefault() {
        configureWindow(Gravity.BOTTOM, width, height);
    }

    /**
     * Returns null and changes nothing until the dialog and its window exist, so call it from
     * onStart or later; otherwise it applies the gravity, the size and the popup animation style.
     */
    public Window configureWindow(int gravity, int width, int height) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return null;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }
        WindowUtils.setGravity(window, gravity);
        WindowUtils.setSize(window, width, height);
        window.setWindowAnimations(R.style.Animation_CustomPopup);
        return window;
    }

    /**
     * Skips when already showing, or when a fragment with this class's tag is already added,
     * except for CustomAlertDialog subclasses, which may stack; commitAllowingStateLoss avoids an
     * exception after the activity has saved its state.
     */
    public void showDialog(FragmentManager manager) {
        if (isShowing()) {
            return;
        }
        String tag = getClass().getSimpleName();
        if (!(this instanceof CustomAlertDialog) && manager.findFragmentByTag(tag) != null) {
            return;
        }
        manager.beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before content is set, and the transparent
        // background lets the layout draw its own shape.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            disposables.clear();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        String tag = getClass().getSimpleName();
        FragmentActivity activity = getActivity();
        if (activity instanceof OnStringSelectedListener) {
            ((OnStringSelectedListener) activity).onStringSelected(tag);
        }
        if (dismissCallbacks == null) {
            return;
        }
        for (OnStringSelectedListener dismissCallback : dismissCallbacks) {
            if (dismissCallback == null) {
                continue;
            }
            dismissCallback.onStringSelected(tag);
        }
    }
}
