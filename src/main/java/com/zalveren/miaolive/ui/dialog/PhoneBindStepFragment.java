/*
 * Handles the security-question step of binding a phone number. It shows up to three questions
 * taken from the arguments, sends the typed answers to the account server, and on success
 * announces the next step on the EventBus. onViewCreated reads the action, phone and Question from
 * the arguments and sets the fields that submitAnswers later sends.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.PhoneAction;
import com.zalveren.miaolive.model.Question;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.ToastUtil;
import com.zalveren.miaolive.util.TwoFieldTextWatcher;

import base.fragment.BaseFragment;

import rxhttp.wrapper.param.RxHttp;

import org.greenrobot.eventbus.EventBus;

import com.rxjava.rxlife.RxLife;

public class PhoneBindStepFragment extends BaseFragment {

    private Question question;
    private String phone;
    private String actionType;

    /**
     * The response body is not read. The event carries the stored phone, the action "bind" and
     * step 2, and nothing is posted once the fragment is detached from its activity.
     */
    private void postBindEvent(String ok) throws Exception {
        if (getActivity() == null) return;
        PhoneAction event = new PhoneAction();
        event.setPhone(phone);
        event.setAction("bind");
        event.setStep(2);
        EventBus.getDefault().post(event);
    }

    /**
     * 校验问题答案
     */
    private void submitAnswers(TextInputEditText answer1, TextInputEditText answer2, TextInputEditText answer3, View view) {
        // Sends each question text beside its answer, so all three pairs go out even when a
        // question is empty and its answer field is hidden. On error, a toast is shown and the
        // callback returns false.
        User user = User.get();
        if (user == null) return;

        // asOnMain delivers the result on the main thread and ends the subscription with this
        // fragment's lifecycle.
        RxHttp.postEncryptJson(ApiConfig.accountUrl("/Account/BindMobileCheckQuestion"))
                .add("userid", user.getUid())
                .add("useridx", user.getIdx())
                .add("phone", phone)
                .add("one", question.getOne())
                .add("answerone", answer1.getText().toString())
                .add("two", question.getTwo())
                .add("answertwo", answer2.getText().toString())
                .add("three", question.getThree())
                .add("answerthree", answer3.getText().toString())
                .asResponse(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::postBindEvent, (OnError) throwable -> {
                    ToastUtil.showError(throwable.getMessage());
                    return false;
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_step3, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView question1 = view.findViewById(R.id.question1);
        TextView question2 = view.findViewById(R.id.question2);
        TextView question3 = view.findViewById(R.id.question3);
        TextInputEditText answer1 = view.findViewById(R.id.answer1);
        TextInputEditText answer2 = view.findViewById(R.id.answer2);
        TextInputEditText answer3 = view.findViewById(R.id.answer3);
        Button next = view.findViewById(R.id.next);

        Bundle bundle = getArguments();
        if (bundle != null) {
            actionType = bundle.getString("phone_action");
            // Only the "bind" action fills in the phone, the question and the views; for any other
            // value they stay unset.
            if (actionType.equals("bind")) {
                phone = bundle.getString("phone");
                // The watcher is attached to the first answer only, with the next button passed
                // in.
                answer1.addTextChangedListener(new TwoFieldTextWatcher(answer1, null, next));

                question = (Question) bundle.getSerializable("question");
                // A missing Question returns before the click listener is set, so the next button
                // then has no handler.
                if (question == null) return;
                question1.setText(question.getOne());
                // An empty second or third question hides its answer field. The matching question
                // text view is left as it is.
                if ("".equals(question.getTwo())) {
                    answer2.setVisibility(View.GONE);
                } else {
                    answer2.setVisibility(View.VISIBLE);
                    question2.setText(question.getTwo());
                }
                if ("".equals(question.getThree())) {
                    answer3.setVisibility(View.GONE);
                } else {
                    answer3.setVisibility(View.VISIBLE);
                    question3.setText(question.getThree());
                }
            }
        }

        next.setOnClickListener(v -> {
            submitAnswers(answer1, answer2, answer3, v);
        });
    }
}
