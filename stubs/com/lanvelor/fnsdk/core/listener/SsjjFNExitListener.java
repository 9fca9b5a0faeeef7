package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the platform SDK's answer to exit.
 */
public interface SsjjFNExitListener {
	void onCompleted();
}
