// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), native and not served here. There is no
// recognition engine: initialization reports ERROR_ENGINE_INIT_FAIL, and startListening answers the
// listener (on the main thread) with that error, so no text is ever recognized.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

    /** iFlytek's "engine init failed" error code. */
    public static final int ERROR_ENGINE_INIT_FAIL = 21001;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(() -> listener.onInit(ERROR_ENGINE_INIT_FAIL));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onError(new SpeechError(ERROR_ENGINE_INIT_FAIL,
                    "speech recognition is not available")));
        }
        return ERROR_ENGINE_INIT_FAIL;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean isListening() {
        return false;
    }

    public boolean destroy() {
        return true;
    }
}
