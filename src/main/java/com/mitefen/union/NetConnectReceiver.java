/*
 * Ignores the intent's extras and sends Unity the type that getNetWorkType computes at that
 * moment.
 */
package com.mitefen.union;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells Unity the network type each time connectivity changes.
 */
public class NetConnectReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PhoneTools.CBUnity("ReceiveNetWorkType", PhoneTools.getNetWorkType(context));
	}
}
