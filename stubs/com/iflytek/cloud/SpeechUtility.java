package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the cloud speech SDK's set-up: there is no speech cloud here, so it only logs
 * the parameters the app registers with.
 */
public class SpeechUtility {

	public static SpeechUtility createUtility(Context context, String params) {
		Log.i("SpeechUtility", "createUtility " + params);
		return new SpeechUtility();
	}
}
