package com.ssjjsy.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNSDK;

/**
 * Stand-in for the platform SDK's WeChat callback handler: hands the intent it was started
 * with on to the SDK and finishes.
 */
public class WXEventHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SsjjFNSDK.getInstance().onNewIntent(getIntent());
		finish();
	}
}
