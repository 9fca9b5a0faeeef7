package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player: keeps the current activity and logs each message
 * the Java side sends to the game's scripts, under the tag "Unity".
 */
public class UnityPlayer {

	public static Activity currentActivity;

	/**
	 * Only logs; in Unity this call invokes the method on that GameObject.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + " " + message);
	}
}
