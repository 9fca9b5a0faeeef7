/*
 * Checks what starting the activity does before any call from Unity. Also checks that each wx
 * entry activity passes its intent to the SDK and finishes during create.
 */
package com.mitefen.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.lanvelor.fnsdk.platform.FNConfig4399;
import com.mitefen.union.activity.UnityMainActivity;
import com.sy4399.mitefen.wxapi.WXEntryActivity;
import com.sy4399.mitefen.wxapi.WXPayEntryActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startInitsThePlatformSdkAndTheRecordFolder() {
		// Set before start, since the test then expects FN_PID to hold it. The value is static and
		// put back at the end.
		FNConfig4399.fn_platformId = "7";
		UnityMainActivity activity = Device.start();
		assertSame(activity, UnityPlayer.currentActivity);
		assertEquals("7", UnityMainActivity.FN_PID);
		assertEquals(FNConfig4399.fn_platformTag, UnityMainActivity.FN_TAG);
		assertTrue(Device.log("UnityMainActivityTag").contains("未发现新版本"));
		// The record folder exists right after start, before any recording.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "mitefen_msc_data").isDirectory());
		FNConfig4399.fn_platformId = "1";
	}

	@Test
	public void weChatEntriesHandTheirIntentToTheSdkAndFinish() {
		for (Class<? extends Activity> entry : new Class[] {WXEntryActivity.class, WXPayEntryActivity.class}) {
			// Any intent will do. The test only checks that it is logged as passed to onNewIntent
			// and that the activity is finishing.
			Intent intent = new Intent("wx.callback").putExtra("_wxapi_command_type", 5);
			Activity activity = Robolectric.buildActivity(entry, intent).create().get();
			assertTrue(activity.isFinishing());
			assertTrue(Device.log("SsjjFNSDK").contains("onNewIntent [" + intent));
		}
	}
}
