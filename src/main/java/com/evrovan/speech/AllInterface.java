package com.evrovan.speech;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hops speech-finished callbacks onto the main thread, since the engine reports
 * completion on its own thread.
 */
public class AllInterface {
	public interface OnFinishInterface
	{
		public void FinishSpeech(String utteranceId);
	}
	private static Handler myhandler = new Handler(Looper.getMainLooper())
	{
		public void handleMessage(Message msg){
			switch(msg.what){
			case 0:{
				if(myOnFinishSpeech != null)
					myOnFinishSpeech.FinishSpeech(msg.obj.toString());
				break;
			}
			}
		}
	};
	/**
	 * Null means finish events are dropped.
	 */
	public static OnFinishSpeech myOnFinishSpeech;
	public static OnFinishInterface myOnFinishInterface = new OnFinishInterface()
	{
		@Override
		public void FinishSpeech(String utteranceId) {
			myhandler.obtainMessage(0, utteranceId).sendToTarget();
		}
	};
}
