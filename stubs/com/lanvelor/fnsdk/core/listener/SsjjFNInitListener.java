package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the platform SDK's answer to init.
 */
public interface SsjjFNInitListener {
	void onSucceed();
	void onFailed(String errorMsg);
}
