package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the platform SDK's answers to the update check.
 */
public interface SsjjFNUpdateListener {
	void onNotSDCard();
	void onNotNewVersion();
	void onNormalUpdateLoading();
	void onNetWorkError();
	void onForceUpdateLoading();
	void onException(String errMsg);
	void onCheckVersionFailure();
	void onCancelNormalUpdate();
	void onCancelForceUpdate();
}
