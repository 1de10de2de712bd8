package com.app.ui.activity;

import android.app.Activity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's activities: view models, EventBus registration and Rx subscriptions that end
 * with the activity, and lookup of the fragments it hosts.
 */
public class MobileActivity extends AppCompatActivity {

    private CompositeDisposable disposables;

    public Activity getHostActivity() {
        return this;
    }

    protected <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    /** Registers this activity on the default EventBus until it is destroyed. */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Keeps the subscription until the activity is destroyed. */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    protected void autoDispose(Disposable disposable) {
        addDisposable(disposable);
    }

    public Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Closes the fragment added under the simple name of the given class, if there is one. */
    protected void dismissFragmentOf(Class<? extends Fragment> fragmentClass) {
        Fragment fragment = findFragment(fragmentClass.getSimpleName());
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        } else if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Lays the content out under the status bar. */
    protected void setImmerseLayout() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }

    /** Room screens keep the display on while they are shown and take the room's socket events. */
    protected void initActivity() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerEventBus();
    }

    /** Web pages run hardware accelerated (video, animations). */
    protected void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
