/*
 * Account events the SDK reports to one registered listener.
 */
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

/**
 * Stand-in for the platform SDK's account events.
 */
public interface SsjjFNUserListener {
	void onLoginSucceed(SsjjFNUser user);
	void onLoginFailed(String errorMsg);
	void onLoginCancel();
	void onSwitchUser(SsjjFNUser user);
	void onLogout();
	void onLogoutException(String errorMsg);
}
