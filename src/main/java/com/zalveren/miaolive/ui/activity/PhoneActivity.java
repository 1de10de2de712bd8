/*
 * Hosts the phone registration and binding steps as fragments in a container made in code. The
 * intent's action, phone number, area code and optional question go into the first fragment's
 * arguments. Later steps are driven by PhoneAction events; each one builds a new argument bundle
 * and replaces the current fragment. The area code is kept from the intent for every step, while
 * the action and phone come from each event.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.PhoneAction;
import com.zalveren.miaolive.model.Question;
import com.zalveren.miaolive.ui.dialog.PhoneBindStep2Fragment;
import com.zalveren.miaolive.ui.dialog.PhoneBindStepFragment;
import com.zalveren.miaolive.ui.dialog.PhoneRegisterStepFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;

/**
 * The phone steps of registering or binding ("phone_action" "register" / "bind") for a number
 * already entered. Binding with security questions starts at the questions, otherwise at the SMS
 * code step. A step-2 PhoneAction moves on: a bind goes to the SMS code step, a register (code and
 * password accepted) to the final registration step. Each step is put on the back stack.
 */
public class PhoneActivity extends BaseActivity {

    /**
     * Saved and restored so that fragments rebuilt after recreation find a container with the same
     * id.
     */
    private int containerId;
    private String areaCode;

    public static void start(Context context, String action, String phone, String areaCode, Question question) {
        Intent intent = new Intent(context, PhoneActivity.class);
        intent.putExtra("phone_action", action);
        intent.putExtra("phone", phone);
        intent.putExtra("select_gloal_roam", areaCode);
        // A null question passes this cast; a non-null one must be Serializable, or the cast
        // throws.
        intent.putExtra("question", (Serializable) question);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
        FrameLayout container = new FrameLayout(this);
        // A new id is made only when none was saved; reusing the saved id is what lets restored
        // fragments reattach.
        containerId = savedInstanceState != null && savedInstanceState.containsKey("container_id")
                ? savedInstanceState.getInt("container_id") : View.generateViewId();
        container.setId(containerId);
        contentContainer.addView(container, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Registered before the first step exists, so a step-2 event from it cannot be missed.
        registerEventBus();

        Intent intent = getIntent();
        String action = intent.getStringExtra("phone_action");
        areaCode = intent.getStringExtra("select_gloal_roam");
        setTitle("bind".equals(action) ? R.string.please_bind_phone : R.string.input_phone);
        Bundle args = new Bundle();
        args.putString("phone_action", action);
        args.putString("phone", intent.getStringExtra("phone"));
        args.putString("select_gloal_roam", areaCode);
        Serializable question = intent.getSerializableExtra("question");
        Fragment first;
        if ("bind".equals(action) && question != null) {
            args.putSerializable("question", question);
            first = new PhoneBindStepFragment();
        } else {
            first = new PhoneBindStep2Fragment();
        }
        first.setArguments(args);
        // After recreation the FragmentManager restores the step stack itself, so the freshly
        // built first fragment is committed only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(containerId, first).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("container_id", containerId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneAction action) {
        // Only step 2 moves the flow on; events for other steps are ignored here.
        if (action.getStep() != 2) return;
        Bundle args = new Bundle();
        args.putString("phone_action", action.getAction());
        args.putString("phone", action.getPhone());
        args.putString("select_gloal_roam", areaCode);
        Fragment next;
        if ("register".equals(action.getAction())) {
            args.putString("captcha", action.getCaptcha());
            args.putString("password", action.getPassword());
            next = new PhoneRegisterStepFragment();
        } else {
            next = new PhoneBindStep2Fragment();
        }
        next.setArguments(args);
        // Adding to the back stack lets Back return to the previous step instead of leaving the
        // screen.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, next)
                .addToBackStack(null)
                .commit();
    }
}
