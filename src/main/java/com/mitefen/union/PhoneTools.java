/*
 * Static helpers that read device facts from Build, the display metrics and the telephony and
 * connectivity services. CBUnity is the single channel through which every answer goes to the
 * Unity object named by UNITY_OBJECT. The receivers call into these helpers directly. No method
 * keeps state, so each answer is read at the moment of the call.
 */
package com.mitefen.union;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.unity3d.player.UnityPlayer;

/**
 * The device facts the game asks for, and the way every answer reaches Unity.
 */
public class PhoneTools {

	/** The Unity game object whose scripts receive the answers. */
	public static final String UNITY_OBJECT = "AndroidManager";
	/** The preference key of the last push message. */
	public static final String PUSHLOG_PES = "push_info";

	/**
	 * method names the script method on UNITY_OBJECT that gets message as its one argument.
	 */
	public static void CBUnity(String method, String message) {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, message);
	}

	public static String getOSName() {
		return "Android";
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	// 制造商+产品型号
	public static String getPhoneType() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	// The IMEI, or empty where the device refuses it (Android 10 and later do for apps like this).
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			// A null ID and a runtime refusal both become "". A refusal can be a SecurityException
			// when the phone-state permission is missing. Callers therefore always get a string.
			return imei == null ? "" : imei;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getWeithAndHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Pixels, width first, for example "1080x2340".
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	// 移动，联通，电信: from the mobile network code of the SIM's operator
	public static String getOperator(Context context) {
		String code = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// A switch on a null String throws, so null is turned into "" and falls to "unknown".
		switch (code == null ? "" : code) {
			case "46000": case "46002": case "46004": case "46007": case "46008":
				return "ChinaMobile";
			case "46001": case "46006": case "46009":
				return "ChinaUnicom";
			case "46003": case "46005": case "46011":
				return "ChinaTelecom";
			default:
				return "unknown";
		}
	}

	@SuppressWarnings("deprecation")
	public static String getNetWorkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network, or one that is not yet connected, counts as "none".
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// Mobile subtypes not listed here, such as HSPA and unknown ones, all report "3g".
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS: case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA: case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN: case TelephonyManager.NETWORK_TYPE_GSM:
				return "2g";
			case TelephonyManager.NETWORK_TYPE_LTE: case TelephonyManager.NETWORK_TYPE_IWLAN:
				return "4g";
			case TelephonyManager.NETWORK_TYPE_NR:
				return "5g";
			default:
				return "3g";
		}
	}
}
