/*
 * Declares no members; all behavior is inherited from the SDK's WXEventHandlerActivity.
 */
package com.sy4399.mitefen.wxapi;

import com.ssjjsy.sdk.wxapi.WXEventHandlerActivity;

public class WXEntryActivity extends WXEventHandlerActivity {
	
}
