package com.brarofen.eyepetizerar.algorithm.tts;

import android.content.Context;

import b.b.a.b.f.TtsError;

import app.engine.SpeechSynthesizer;

import com.baidu.ar.DuMixController;
import com.baidu.tts.m.h;
import com.baidu.tts.m.i;
import com.brarofen.eyepetizerar.algorithm.ArAlgorithm;

import java.util.HashMap;

/**
 * Speaks the texts a case script asks for. The synthesizer is built on the first speak; when a
 * text can't be spoken, the page shows why and the case script is told, so it does not wait for
 * the speech.
 */
public class TtsPlayer {

    private final SpeechSynthesizer synthesizer;
    private final DuMixController controller;
    private ArAlgorithm.AlgorithmListener listener;

    public TtsPlayer(Context context, DuMixController controller) {
        this.controller = controller;
        synthesizer = new SpeechSynthesizer();
        synthesizer.setContext(context);
        synthesizer.registerListener(this::onResponse);
    }

    public void setListener(ArAlgorithm.AlgorithmListener listener) {
        this.listener = listener;
    }

    /**
     * getStatus builds the engine while the synthesizer is uninitialized; a build error ends the
     * request here.
     */
    public void speak(String text) {
        TtsError error = synthesizer.getStatus();
        if (error != null) {
            reportError(error);
            return;
        }
        synthesizer.submit(new i(text));
    }

    public void pause() {
        synthesizer.pause();
    }

    public void resume() {
        synthesizer.resume();
    }

    public void release() {
        synthesizer.release();
    }

    private void onResponse(h response) {
        if (response.getError() != null) {
            reportError(response.getError());
        }
    }

    private void reportError(TtsError error) {
        String message = error.getErrorType() != null ? error.getErrorType().c() : "";
        if (listener != null) {
            listener.showStatus("语音合成失败 " + message);
        }
        if (controller != null) {
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("status", "error");
            eventData.put("msg", message);
            HashMap<String, Object> eventMsg = new HashMap<>();
            eventMsg.put("event_name", "tts_finish");
            eventMsg.put("event_data", eventData);
            controller.sendMsg2Lua(eventMsg);
        }
    }
}
