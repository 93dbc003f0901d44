package com.welritor.erp.library.message;

import android.content.Context;
import android.os.AsyncTask;

public class MessageCounter {

	public void startCount(Context context, CountCallback callback) {
		// Each call starts a new one-shot AsyncTask; the two strings become the params of
		// countInBackground.
		new CountTask(context, callback).execute("GetSendMessageCount", "1");
	}

	class CountTask extends AsyncTask<String, Void, Integer> {
		private Context context;
		private CountCallback callback;

		public CountTask(Context context, CountCallback callback) {
			this.context = context;
			this.callback = callback;

		}

		@Override
		protected Integer doInBackground(String... params) {
			return countInBackground(params);
		}

		protected Integer countInBackground(String... params) {
			return null;
		}

		/**
		 * Null, zero and negative counts never reach the callback; this runs on the main thread
		 * from onPostExecute.
		 */
		protected void notifyCount(Integer count) {
			if (count != null) {
				if (count > 0) {
					this.callback.onCount(count);
				}

			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			notifyCount(result);
		}
	}

	public interface CountCallback {
		void onCount(Integer count);
	}
}
