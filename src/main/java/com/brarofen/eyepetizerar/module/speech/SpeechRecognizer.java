/*
 * Runs the device's speech recognition service on demand and passes what it hears to the case
 * script and the page. startListening checks that a service exists, creates the platform
 * recognizer once with this object as its listener, and starts a free-form Chinese recognition.
 * stopListening ends the recording so the text arrives in onResults, and pause cancels it without
 * a result. release destroys the recognizer, so a later startListening builds a new one. Status
 * lines reach the page only when a listener is set.
 */
package com.brarofen.eyepetizerar.module.speech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.util.Log;

import com.baidu.ar.DuMixController;
import com.brarofen.eyepetizerar.algorithm.ArAlgorithm;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listens while the mic button is held, through the device's speech recognition service, and
 * hands the text heard to the case script and the page.
 */
public class SpeechRecognizer implements RecognitionListener {

    private static final String TAG = "ArSpeech";

    private final Context context;
    private final DuMixController controller;
    private ArAlgorithm.AlgorithmListener listener;
    /**
     * Null until the first startListening and again after release; both startListening and release
     * go through this field.
     */
    private android.speech.SpeechRecognizer recognizer;
    /**
     * The case the text is heard for; set when the mic is released.
     */
    private String casePath = "";

    public SpeechRecognizer(Context context, DuMixController controller) {
        this.context = context;
        this.controller = controller;
    }

    public void setListener(ArAlgorithm.AlgorithmListener listener) {
        this.listener = listener;
    }

    public void setCasePath(String casePath) {
        this.casePath = casePath;
    }

    /**
     * Without a recognition service on the device the page says so and nothing listens.
     */
    public void startListening() {
        if (!android.speech.SpeechRecognizer.isRecognitionAvailable(context)) {
            showStatus("当前设备不支持语音识别");
            return;
        }
        // The recognizer is created and wired to this listener only once, so repeated presses
        // reuse it instead of registering again.
        if (recognizer == null) {
            recognizer = android.speech.SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }

    /**
     * Ends the recording; the text comes in onResults.
     */
    public void stopListening() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    /**
     * Drops the current recording without a result.
     */
    public void pause() {
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    public void release() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    private void showStatus(String text) {
        if (listener != null) {
            listener.showStatus(text);
        }
    }

    @Override
    public void onResults(Bundle results) {
        // A missing bundle and a bundle without the results key both end in the same "say it
        // again" status.
        ArrayList<String> texts = results == null ? null
                : results.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts == null || texts.isEmpty()) {
            showStatus("没有听清，请再说一次");
            return;
        }
        // The platform lists candidate texts best first, so only the top one is used.
        String text = texts.get(0);
        Log.i(TAG, "heard \"" + text + "\" for case " + casePath);
        showStatus(text);
        // Same message shape as TtsPlayer's tts_finish event: an event_name plus an event_data
        // map, here carrying the heard text.
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("text", text);
        HashMap<String, Object> eventMsg = new HashMap<>();
        eventMsg.put("event_name", "speech_result");
        eventMsg.put("event_data", eventData);
        controller.sendMsg2Lua(eventMsg);
    }

    @Override
    public void onError(int error) {
        // error is the platform's numeric error code, shown as it comes.
        showStatus("语音识别失败 " + error);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        showStatus("请说话");
    }

    /**
     * The remaining callbacks are required by RecognitionListener and do nothing here.
     */
    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
