/*
 * Static front end for speech output that keeps a single TTSMain. StartTTS must run first, because
 * every other engine method does nothing until that object exists. The host activity must pass its
 * activity results to TTSActivityResult so that the speech engine can be created.
 */
package com.evrovan.speech;

import android.app.Activity;

import com.evrovan.speech.tts.TTSMain;

public class TTSInterface
{
	private static TTSMain myTTSMethod;
	public static void StartTTS(Activity myActivity)
	{
		// Created only on the first call, so later calls keep using the first Activity.
		if(myTTSMethod == null)
			myTTSMethod = new TTSMain(myActivity);
		if(myTTSMethod != null)
			myTTSMethod.Check();
	}
	public static void SetOnFinishSpeech(OnFinishSpeech onFinishSpeech)
	{
	    // Stored even before StartTTS; it receives the finished utterance ids on the main thread.
	    AllInterface.myOnFinishSpeech = onFinishSpeech;
	}
	public static void TTSSettings()
	{
		if(myTTSMethod != null)
			myTTSMethod.setting();
	}
	public static void TTSActivityResult(int requestCode, int resultCode)
	{
		if(myTTSMethod != null)
			myTTSMethod.ActivityResult(requestCode, resultCode);
	}
	public static void Play(String data,String utteranceId)
	{
		if(myTTSMethod != null)
			myTTSMethod.ttsPlay(data,utteranceId);
	}
	public static void Stop()
	{
		if(myTTSMethod != null)
			myTTSMethod.ttsStop();
	}
}
