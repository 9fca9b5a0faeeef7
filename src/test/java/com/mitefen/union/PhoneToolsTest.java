/*
 * Calls the activity's device-info methods and its receivers on a started device, then checks the
 * exact messages Device.unity collects. Each test sets shadow state before the call: the SIM
 * operator, device id, active network or storage state. The answers are read at call time, so
 * changing the state between calls changes the next answer.
 */
package com.mitefen.union;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.mitefen.union.activity.UnityMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PhoneToolsTest {

	private final UnityMainActivity activity = Device.start();

	@Test
	public void commonInfoHasSevenLowerCaseFields() {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("46001");
		activity.GetCommonInfo();
		// The info is the text after the method name and its space.
		String info = Device.unity().get(0).substring("ReceiveCommonInfo ".length());
		assertEquals(info.toLowerCase(), info);
		// The limit of -1 keeps trailing empty fields, so they still count toward the 7.
		String[] fields = info.split("\\|", -1);
		assertEquals(7, fields.length);
		// Field 3 is the device id. It is empty before READ_PHONE_STATE is granted, and the
		// shadow's id once it is.
		assertEquals("", fields[3]);
		// SIM code 46001 matches getOperator's "ChinaUnicom", lowercased.
		assertEquals("chinaunicom", fields[5]);

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("86753090");
		activity.GetCommonInfo();
		assertEquals("86753090", Device.unity().get(1).split("\\|")[3]);
	}

	@Test
	public void networkTypeFollowsTheActiveNetwork() {
		// HSPA is not listed in getNetWorkType, so it reaches the default "3g".
		Object[][] cases = {
				{ConnectivityManager.TYPE_WIFI, 0, "wifi"},
				{ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, "2g"},
				{ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, "3g"},
				{ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, "4g"},
				{ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, "5g"}};
		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		for (Object[] c : cases) {
			// Each case replaces the active network. The subtype only matters for TYPE_MOBILE,
			// which is why wifi gets 0.
			shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					(Integer) c[0], (Integer) c[1], true, NetworkInfo.State.CONNECTED));
			assertEquals(c[2], PhoneTools.getNetWorkType(activity));
		}
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.getNetWorkType();
		// The loop above called PhoneTools directly, which sends nothing. Only this call through
		// the activity reaches Unity.
		assertEquals("[ReceiveNetWorkType none]", Device.unity().toString());
	}

	@Test
	public void storagePathsReachUnity() {
		activity.receiveBasePath("/data/game");
		activity.sdCardPath();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		activity.sdCardPath();
		activity.OnQueryExternalDir();
		String external = Environment.getExternalStorageDirectory().toString();
		// Mounted storage gives the base path with "/" added, and unmounted storage gives an empty
		// path. The external directory and record path still come from Environment afterwards.
		assertEquals("[ReceiveSdCardPath /data/game/, ReceiveSdCardPath , ReceiveExternalDir " + external
				+ ", ReceiveRecordPath " + external + "/mitefen_msc_data/]", Device.unity().toString());
	}

	@Test
	public void pushInfoIsKept() {
		activity.savePushInfo("gift");
		activity.getPushInfo();
		assertEquals("[ReceivePushInfo gift]", Device.unity().toString());
	}

	@Test
	public void watchersTellUnityOfChanges() {
		activity.InitConnectReceiver();
		activity.InitBatteryReceiver();
		// Registering the battery receiver already delivered the sticky level 80 from Device. This
		// new broadcast gives 30*100/60 = 50. The shadow's default active network yields "2g".
		activity.sendBroadcast(new Intent(UnityMainActivity.CONNECTIVITY_CHANGE_ACTION));
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 60));
		// The queued broadcasts reach the receivers only when the looper runs.
		shadowOf(activity.getMainLooper()).idle();
		assertEquals("[ReceiveBatteryLevel 80, ReceiveNetWorkType 2g, ReceiveBatteryLevel 50]", Device.unity().toString());
	}
}
