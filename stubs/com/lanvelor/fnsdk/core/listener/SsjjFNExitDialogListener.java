package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the platform SDK's answer to its exit dialog.
 */
public interface SsjjFNExitDialogListener {
	void onExit();
	void onCancel();
}
