/*
 * Sets up and drives the Android TextToSpeech engine for one Activity. Check starts the system
 * voice-data check, and the host's onActivityResult must reach ActivityResult. On a pass, that
 * method builds the engine; on missing or bad data, it shows a dialog offering to install the
 * data. onInit registers this object for completion events, and onUtteranceCompleted passes each
 * utterance id to AllInterface. setting opens the system TTS settings and, when that works, arms
 * Check to run the data check again.
 */
package com.evrovan.speech.tts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;

import com.evrovan.speech.AllInterface;

import java.io.File;
import java.util.HashMap;

public class TTSMain implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
	/**
	 * Request code for the data check; ActivityResult acts only on results that carry it.
	 */
	private static final int REQ_CHECK_TTS_DATA = 110;
	private static final int STREAM_TTS = 3;
	private static final String TAG = "TTSMethod";
	private static final String SAVE_FILE_PATH = "/sdcard/AndroidTTS/sound.wav";
	private static final String SAVE_DIR_PATH = "/sdcard/AndroidTTS/";
	
	private TextToSpeech mTts;

	/**
	 * Starts true so that the first Check runs the data check. Check clears it, and setting sets
	 * it again only when the settings screen opened.
	 */
	private boolean isSetting = true;
	private boolean isRateChanged = false;
	private boolean isStopped = false;
	private float mSpeechRate = 1.0f;

	private Activity myActivity;
	private AudioManager audioManager;

	public TTSMain(Activity activity) {
		myActivity = activity;
		audioManager = (AudioManager) myActivity.getSystemService(Context.AUDIO_SERVICE);
	}

	private void SetSpeechTempo(int mFlag) {
		isRateChanged = true;

		float mTempo;

		if (mFlag >= 10)
			mTempo = ((mFlag / 10.0f));
		else
			mTempo = ((mFlag / 20.0f) + .5f);

		mSpeechRate = mTempo;
		checkTtsData();
	}

	private void SetVolumn(int value) {
		audioManager.setStreamVolume(STREAM_TTS, value, 0);
	}

	/**
	 * The true result only means the check activity was started; the verdict arrives later through
	 * ActivityResult. False means no activity handles the check action.
	 */
	private boolean checkTtsData() {
		try {
			Intent intentCheckData = new Intent();
			intentCheckData.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
			myActivity.startActivityForResult(intentCheckData, REQ_CHECK_TTS_DATA);
		} catch (ActivityNotFoundException e) {
			return false;
		}

		return true;
	}

	private void initDirs(String dir) {
		File destDir = new File(dir);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
	}

	public void ActivityResult(int requestCode, int resultCode) {
		// Results for other request codes, and result codes not listed below, are ignored.
		if (requestCode == REQ_CHECK_TTS_DATA) {
			switch (resultCode) {
			case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
				// success, create the TTS instance
				if (mTts != null) {
					ttsStop();
					ttsShutDown();
				}
				// The engine reports back through onInit afterward; mTts is set now, before that
				// callback arrives.
				mTts = new TextToSpeech(myActivity, this);
				break;
			case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
			case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
			case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
				// failed, use TTS.Engine.ACTION_INSTALL_TTS_DATA to install
				// missing data
				notifyReinstallDialog();
				break;
			}
		}
	}

	// initialize TextToSpeech instance
	public void Check() {
		// The guard makes repeated StartTTS calls skip the check until setting re-arms it.
		if (isSetting) {
			checkTtsData();
			isSetting = false;
		}
	}

	@Override
	public void onInit(int status) {
		// The completion listener is attached only when init succeeds; otherwise no finish
		// callbacks reach AllInterface.
		if (status == TextToSpeech.SUCCESS) {
			mTts.setOnUtteranceCompletedListener(this);
		}
	}

	// notify user to reinstall TTS data
	private void notifyReinstallDialog() {
		// The positive button starts the system install-data action; the negative button only
		// closes the dialog.
		new AlertDialog.Builder(myActivity).setTitle("TTS引擎数据错误").setMessage("是否尝试重装TTS引擎数据到设备上？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent reinstallData = new Intent();
						reinstallData.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
						myActivity.startActivity(reinstallData);
					}
				}).setNegativeButton("否", null).show();
	}

	@Override
	public void onUtteranceCompleted(String utteranceId) {
		// The engine calls this on its own thread; AllInterface moves the id onto the main thread.
		AllInterface.myOnFinishInterface.FinishSpeech(utteranceId);
	}

	public void setting() {
	    // When no settings activity exists, isSetting becomes false, so the next Check skips the
	    // data check.
	    isSetting = toTtsSettings();
	}
	private boolean toTtsSettings() {
		try {
			myActivity.startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
		} catch (ActivityNotFoundException e) {
			return false;
		}

		return true;
	}

	private int ttsPlayFile(String fileName) {
		File file = new File(fileName);
		if (file.exists()) {
			MediaPlayer localMediaPlayer = null;

			try {
				localMediaPlayer = new MediaPlayer();

				localMediaPlayer.setDataSource(fileName);
				localMediaPlayer.prepare();
				localMediaPlayer.start();
			} catch (Exception localException) {
				localException.printStackTrace();
				return -1;
			}
			return 0;
		}

		return -1;
	}

	private int ttsSaveFile(String text, String fileName) {
		if (mTts == null)
			return -1;
		int result = mTts.synthesizeToFile(text, null, fileName);
		return result;
	}

	/**
	 * play_name is sent as the utteranceId parameter, so the same value comes back through
	 * onUtteranceCompleted. QUEUE_FLUSH drops whatever is speaking or queued. The method returns
	 * -1 while no engine has been created.
	 */
	public int ttsPlay(String text,String play_name)
	{

		if (mTts != null) {
			isStopped = false;
			HashMap<String, String> myHashRender = new HashMap<String, String>();
			myHashRender.put("utteranceId", play_name);
			return mTts.speak(text, TextToSpeech.QUEUE_FLUSH, myHashRender);
		} else
			return -1;
	}

	public int ttsStop() {
		// The flag is set even when there is no engine; in that case the method returns -1.
		isStopped = true;
		if (mTts == null)
			return -1;
		
		return mTts.stop();
	}

	private void ttsShutDown() {
		if (mTts != null)
			mTts.shutdown();
	}
	
}
