/*
 * Declares no members; all behavior is inherited from the SDK's WXPayEventHandlerActivity.
 */
package com.sy4399.mitefen.wxapi;

import com.ssjjsy.sdk.wxapi.WXPayEventHandlerActivity;

public class WXPayEntryActivity extends WXPayEventHandlerActivity{

}
