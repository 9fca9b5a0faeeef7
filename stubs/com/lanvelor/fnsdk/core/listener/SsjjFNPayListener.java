package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the platform SDK's answer to a purchase.
 */
public interface SsjjFNPayListener {
	void onSucceed();
	void onFailed(String errorMsg);
	void onCancel();
}
