package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.ui.activity.MobileActivity;
import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.manager.AdManager;
import com.zalveren.miaolive.manager.LoginController;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.SimpleUser;
import com.zalveren.miaolive.ui.dialog.SplashAdDialogFragment;
import com.zalveren.miaolive.util.CipherUtil;
import com.zalveren.miaolive.util.KvStore;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Launcher. Shows the start-up ad while it logs in again with the last saved account; LoginController
 * then calls goToHome() once the four login replies arrived, or goToLogin() when the login fails. With
 * no saved account a first install logs in as a guest; after that it goes to the login screen. Either
 * waits for the server's answer on start-up ads, then for the ad shown to close.
 */
public class SplashActivity extends MobileActivity {

    /**
     * The keys the saved password is stored with: LoginController's at login, EditPasswordFragment's
     * after a change, ForgetPasswordFragment's after a reset.
     */
    private static final String[] SAVED_PASSWORD_KEYS = {"REPLACE_WITH_CIPHER_KEY_32BYTES!",
            "REPLACE_WITH_32_BYTE_SECRET_KEY!", "CIPHER_KEY_PLACEHOLDER_32_BYTES!"};

    /** Navigation waiting for the start-up ads' answer, then for the ad to close. */
    private Runnable pendingNavigation;
    private boolean adsAnswered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof SplashAdDialogFragment && pendingNavigation != null) {
                    Runnable navigation = pendingNavigation;
                    pendingNavigation = null;
                    navigation.run();
                }
            }
        }, false);

        AdManager.getInstance().requestAds()
                .as(RxLife.asOnMain(this))
                .subscribe(data -> showStartupAd(data.getStartupAdList()), throwable -> showStartupAd(null));

        SimpleUser lastLogin = ChatDatabase.getInstance(this).getLastLogin();
        if (lastLogin == null || TextUtils.isEmpty(lastLogin.getUid())) {
            if (!KvStore.getBoolean("tourist_first_install", true)) {
                goToLogin();
                return;
            }
            // A first install, no login yet: a guest session (login type 5, no account).
            lastLogin = new SimpleUser();
            lastLogin.setUid("");
            lastLogin.setLoginType(5);
        }
        LoginController controller = LoginController.attach(this);
        controller.setRedirectOnFail(true);
        controller.startLogin(lastLogin.getUid(), savedPassword(lastLogin.getPassword()), lastLogin.getLoginType(), false, true);
    }

    /**
     * The saved password is Base64 of the text encrypted with one of the writers' keys (the key that
     * decrypts it to UTF-8 text), or the plain text when it could not be encrypted.
     */
    private static String savedPassword(String saved) {
        if (TextUtils.isEmpty(saved)) return "";
        byte[] encrypted;
        try {
            encrypted = Base64.decode(saved, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return saved; // not Base64: stored in plain text
        }
        for (String key : SAVED_PASSWORD_KEYS) {
            byte[] plain = CipherUtil.getInstance().decrypt(key.getBytes(), encrypted);
            try {
                if (plain != null) return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(plain)).toString();
            } catch (CharacterCodingException ignored) {
                // not this key's text
            }
        }
        return saved;
    }

    private void showStartupAd(ArrayList<AdInfo> ads) {
        adsAnswered = true;
        if (ads == null || ads.isEmpty() || isFinishing() || getSupportFragmentManager().isStateSaved()) {
            if (pendingNavigation != null) pendingNavigation.run();
            return;
        }
        SplashAdDialogFragment.newInstance(ads)
                .showNow(getSupportFragmentManager(), SplashAdDialogFragment.class.getSimpleName());
    }

    private void navigate(Runnable navigation) {
        if (!adsAnswered || findFragment(SplashAdDialogFragment.class.getSimpleName()) != null) {
            pendingNavigation = navigation;
        } else {
            navigation.run();
        }
    }

    public void goToHome() {
        navigate(() -> {
            Uri referral = getIntent().getData();
            if (referral == null) referral = AppHolder.getInstance().getSchemeUri();
            AppHolder.getInstance().setSchemeUri(null);
            HomeActivity.start(this, false, referral);
            finish();
        });
    }

    public void goToLogin() {
        navigate(() -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
    }
}
