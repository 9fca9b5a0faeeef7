/*
 * Turns each battery-change broadcast into a whole percentage and sends it to Unity through
 * PhoneTools.CBUnity.
 */
package com.mitefen.union;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Tells Unity the battery level, in percent, each time the battery changes.
 */
public class BatteryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Integer maths: level 30 of scale 60 gives 30*100/60 = 50. A missing scale counts as 100,
		// so the level passes unchanged, and a missing level counts as 0.
		PhoneTools.CBUnity("ReceiveBatteryLevel", String.valueOf(level * 100 / scale));
	}
}
