/*
 * Stand-in for com.evrovan.speech.OnFinishSpeech (Evrovan GS barcode-scanner SDK, not in the
 * sources): told that an utterance was spoken.
 */
package com.evrovan.speech;

public interface OnFinishSpeech {
    void FinishSpeech(String utteranceId);
}
