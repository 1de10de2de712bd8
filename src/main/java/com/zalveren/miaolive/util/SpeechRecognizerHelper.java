/*
 * Creates and configures one recognizer per helper and passes the same listener to each
 * startListening session. release destroys the recognizer and nulls the field, after which start,
 * stop and cancel do nothing.
 */
package com.zalveren.miaolive.util;

import android.content.Context;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * Voice-to-text for the chat input through the iFlytek recognizer: Mandarin dictation, plain text
 * results without punctuation, results and errors go to the given listener.
 */
public class SpeechRecognizerHelper {

    private SpeechRecognizer recognizer;
    private final RecognizerListener listener;

    public SpeechRecognizerHelper(Context context, RecognizerListener listener) {
        this.listener = listener;
        // The callback given for engine initialisation ignores the code it receives.
        recognizer = SpeechRecognizer.createRecognizer(context, code -> {
        });
        // Set once here, before any session, and applied to every later startListening.
        recognizer.setParameter("domain", "iat");
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "mandarin");
        recognizer.setParameter("result_type", "plain");
        recognizer.setParameter("asr_ptt", "0");
    }

    public void startRecognition() {
        if (recognizer != null) {
            recognizer.startListening(listener);
        }
    }

    public void stopListening() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    public void cancel() {
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    public void release() {
        if (recognizer != null) {
            // Nulled after destroy, so repeated release calls and any later calls on this helper
            // are no-ops.
            recognizer.destroy();
            recognizer = null;
        }
    }
}
