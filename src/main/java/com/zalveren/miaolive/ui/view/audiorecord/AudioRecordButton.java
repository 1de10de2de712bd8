/*
 * Push-to-talk text button that drives a speech recognizer and a RecognitionDialog. The host calls
 * startRecognition. When the recognizer reports that speech began, the button marks itself
 * recording, shows the dialog and starts a countdown that stops listening when it runs out. Touch
 * events switch between a send state and a cancel state as the finger leaves or re-enters the
 * view, and lifting the finger either stops listening or cancels. Recognized text is gathered
 * across partial results and passed to the RecognitionCallback, which gets null on error or
 * cancel.
 */
package com.zalveren.miaolive.ui.view.audiorecord;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.util.SpeechRecognizerHelper;
import com.zalveren.miaolive.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AudioRecordButton extends AppCompatTextView {

    /**
     * Touch states. setState applies the text and dialog changes only when the state actually
     * changes.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_CANCEL = 3;

    private int state = STATE_IDLE; // 当前状态，默认为没录制状态
    /**
     * Set only when the recognizer signals the start of speech, so move and up handling does
     * nothing before then. Cleared by resetState and cancelRecognition.
     */
    private boolean recording; // 已经开始录音
    private SpeechRecognizerHelper speechRecognizerHelper;
    private CountDownTimer countDownTimer;
    /**
     * The callbacks read dialog, context and resultBuffer when they fire. By then the constructor
     * has assigned them, even though this field is initialized first.
     */
    private final RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            // Scales the reported level into an icon index with integer division: volume 0 gives
            // 0*9/31+1 = 1, and volume 30 gives 270/31+1 = 9.
            dialog.updateVolume(volume * 9 / 31 + 1);
        }

        @Override
        public void onBeginOfSpeech() {
            recording = true;
            dialog.showDialog(((FragmentActivity) context).getSupportFragmentManager());
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // Allows 12.3 seconds with one-second ticks. The first tick passes about 12300 ms,
            // which the dialog shows as 12s. On finish the dialog closes and listening stops.
            countDownTimer = new CountDownTimer(12300, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    dialog.updateCountDown(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    dialog.dismissDialog();
                    speechRecognizerHelper.stopListening();
                }

            };
            countDownTimer.start();
            if (recognitionListener != null) {
                recognitionListener.onRecordStart();
            }
            // Text from the previous session is cleared when the next one starts, so results from
            // two sessions never mix.
            if (resultBuffer != null) {
                resultBuffer.delete(0, resultBuffer.length());
            }
        }

        @Override
        public void onEndOfSpeech() {
            dialog.dismissDialog();
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // Partial results are appended in arrival order. b marks the last one, which triggers
            // delivery of the whole buffer.
            resultBuffer.append(parseResult(recognizerResult.getResultString()));
            if (b) {
                String text = resultBuffer.toString();
                // An empty result or a lone full stop counts as silence. The toast is shown, but
                // the callback still receives that text.
                if (TextUtils.isEmpty(text)|| "。".equals(text)) {
                    showToastRes(R.string.no_speak);
                }
                if (recognitionListener != null) {
                    recognitionListener.onRecordResult(resultBuffer.toString());
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Errors show the recognizer's description and report null, the same value a cancelled
            // gesture delivers.
            showToast(speechError.getPlainDescription(false));
            if (recognitionListener != null) {
                recognitionListener.onRecordResult(null);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };
    private final RecognitionDialog dialog;
    private final Context context;
    private final StringBuffer resultBuffer;
    private RecognitionCallback recognitionListener;
    private String defaultText;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        resultBuffer = new StringBuffer();
        dialog = new RecognitionDialog();
    }

    /**
     * Each target state sets the button text. Only the idle state restores the normal background,
     * because ACTION_DOWN sets the recording background itself. The slide hint is requested only
     * once recording has begun.
     */
    private void setState(int state) {
        if (this.state != state) {
            switch (state) {
                case STATE_IDLE:
                    if (TextUtils.isEmpty(defaultText)) {
                        setText(R.string.press_speak);
                    } else {
                        setText(defaultText);
                    }
                    setBackgroundResource(R.drawable.btn_normal);
                    break;
                case STATE_RECORDING:
                    setText(R.string.release_send);
                    if (recording) {
                        dialog.showSlideToRelease();
                    }
                    break;
                case STATE_CANCEL:
                    setText(R.string.release_cancel);
                    dialog.showCancelHint();
                    break;
                default:
                    break;
            }

            this.state = state;
        }
    }

    /**
     * Joins the first candidate word of each segment:
     * {"ws":[{"cw":[{"w":"ab"}]},{"cw":[{"w":"c"}]}]} gives "abc". Malformed JSON is logged, and
     * whatever was joined before the failure is returned, so the result may be empty but is never
     * null.
     */
    private String parseResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    private void showToastRes(int resource) {
        showToast(context.getString(resource));
    }

    private void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Coordinates are relative to the view, so a point exactly on the right or bottom edge still
     * counts as inside.
     */
    private boolean isOutside(int x, int y) {
        return x < 0 || x > getWidth() || y < 0 || y > getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture while the finger is down
                // or moving.
                getParent().requestDisallowInterceptTouchEvent(true);
                setState(STATE_RECORDING);
                setBackgroundResource(R.drawable.btn_recording);
                break;

            case MotionEvent.ACTION_MOVE:
                // Before speech has begun, the state stays at RECORDING from ACTION_DOWN, so
                // leaving the view cannot arm cancel.
                if (recording) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (isOutside(x, y)) {
                        setState(STATE_CANCEL);
                    } else {
                        setState(STATE_RECORDING);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (recording) {
                    // Cancel discards the session and reports null. Send only stops listening and
                    // leaves delivery to onResult.
                    if (state == STATE_CANCEL) {
                        speechRecognizerHelper.cancel();
                        dialog.dismissDialog();
                        if (recognitionListener != null) {
                            recognitionListener.onRecordResult(null);
                        }
                    } else if (state == STATE_RECORDING) {
                        speechRecognizerHelper.stopListening();
                        dialog.dismissDialog();
                    }
                }
                // Runs on every up event, even when recording never began. It returns the button
                // to idle and stops the countdown.
                resetState();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Tears the session down completely and drops the released helper, so the next
     * startRecognition builds a new one. recording is cleared only when a helper existed.
     */
    public void cancelRecognition() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (dialog.isDialogShowing()) {
            dialog.dismissDialog();
        }
        if (speechRecognizerHelper != null) {
            speechRecognizerHelper.cancel();
            speechRecognizerHelper.release();
            speechRecognizerHelper = null;
            recording = false;
        }
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        setText(defaultText);
    }

    public void setOnRecognitionListener(RecognitionCallback listener) {
        recognitionListener = listener;
    }

    /**
     * Leaves the recognizer and dialog alone, so callers that need them stopped use
     * cancelRecognition.
     */
    public void resetState() {
        setState(STATE_IDLE);
        recording = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void startRecognition() {
        // The helper is created on first use and reused; after cancelRecognition released it, a new one is made.
        if (speechRecognizerHelper == null) {
            speechRecognizerHelper = new SpeechRecognizerHelper(context, recognizerListener);
        }
        speechRecognizerHelper.startRecognition();
    }
    
    /**
     * Host-side callbacks. onRecordResult receives the recognized text, or null after an error or
     * a cancelled gesture.
     */
    public interface RecognitionCallback {

        /**
         * 自动转文字录制开始
         */
        void onRecordStart();

        /**
         * 转换结束
         */
        void onRecordResult(String result);
    }
}
