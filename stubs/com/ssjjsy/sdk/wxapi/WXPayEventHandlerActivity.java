package com.ssjjsy.sdk.wxapi;

/**
 * Stand-in for the platform SDK's WeChat Pay callback handler: hands its intent on to the SDK
 * and finishes, as WXEventHandlerActivity does.
 */
public class WXPayEventHandlerActivity extends WXEventHandlerActivity {
}
