/*
 * Each listener is called synchronously inside the call that triggers it, so it runs before that
 * call returns; setUserListener must come before login, switchUser and logout, which report to
 * that one stored listener.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the platform's sign-in, billing and channel SDK. It signs in guests, answers every
 * purchase unpaid unless a test has set {@link #paid}, and logs each other call with its
 * arguments under the tag "SsjjFNSDK".
 */
public class SsjjFNSDK {

	private static final SsjjFNSDK instance = new SsjjFNSDK();

	/** The functions of {@link SsjjFNTag} this channel supports: all at first; a test may change it. */
	public final Set<String> supportedFuncs = new HashSet<String>(Arrays.asList(
			SsjjFNTag.FUNC_hideFloatBar, SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_showBBS,
			SsjjFNTag.FUNC_showFloatBar, SsjjFNTag.FUNC_showGameCenter,
			SsjjFNTag.FUNC_showPlatformExitDialog, SsjjFNTag.FUNC_showUserCenter,
			SsjjFNTag.FUNC_switchUser));
	/** Whether purchases are paid; only a test's own call sets it. */
	public boolean paid;
	private SsjjFNUserListener userListener;
	private int guests;

	public static SsjjFNSDK getInstance() {
		return instance;
	}

	private static void log(String call, Object... args) {
		Log.i("SsjjFNSDK", call + " " + Arrays.toString(args));
	}

	public void init(Activity activity, SsjjFNInitListener listener) {
		log("init");
		listener.onSucceed();
	}

	public void setUserListener(SsjjFNUserListener listener) {
		userListener = listener;
	}

	private SsjjFNUser guest() {
		SsjjFNUser user = new SsjjFNUser();
		// The pre-increment shared with the name numbers guests from 1: the first gives uid 10001
		// and name guest1, the second 10002 and guest2, and ext holds a fresh random token each
		// time.
		user.uid = String.valueOf(10000 + ++guests);
		user.name = "guest" + guests;
		user.ext = "token=" + UUID.randomUUID();
		return user;
	}

	public void login(Activity activity) {
		userListener.onLoginSucceed(guest());
	}

	public void switchUser(Activity activity) {
		userListener.onSwitchUser(guest());
	}

	public void logout(Activity activity) {
		userListener.onLogout();
	}

	public void pay(Activity activity, SsjjFNProduct p, SsjjFNPayListener listener) {
		log("pay", p.uid, p.productId, p.productName, p.price, p.productCount, p.rate, p.coinName,
				p.serverId, p.roleName, p.roleId, p.level, p.callbackInfo);
		if (paid) {
			listener.onSucceed();
		} else {
			listener.onFailed("unpaid");
		}
	}

	public boolean isSurportFunc(String funcName) {
		return supportedFuncs.contains(funcName);
	}

	public void showUserCenter(Activity activity) { log("showUserCenter"); }
	public void showBBS(Activity activity) { log("showBBS"); }
	public void showGameCenter(Activity activity) { log("showGameCenter"); }
	public void showFloatBar(Activity activity) { log("showFloatBar"); }
	public void hideFloatBar(Activity activity) { log("hideFloatBar"); }

	public void exit(SsjjFNExitListener listener) {
		log("exit");
		listener.onCompleted();
	}

	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
		log("showPlatformExitDialog");
		listener.onExit();
	}

	public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
		log("checkAndUpdateVersion");
		listener.onNotNewVersion();
	}

	public void logLoginFinish(String uid) { log("logLoginFinish", uid); }
	public void logSelectServer(String uid, String serverName, String serverId) { log("logSelectServer", uid, serverName, serverId); }
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) { log("logCreateRole", roleId, roleName, serverId, serverName); }
	public void logEnterGame(String roleId, String roleName, String level, String serverId, String serverName) { log("logEnterGame", roleId, roleName, level, serverId, serverName); }
	public void logRoleLevel(String level, String serverId) { log("logRoleLevel", level, serverId); }

	public void onNewIntent(Intent intent) { log("onNewIntent", intent); }
	public void onActivityResult(int requestCode, int resultCode, Intent data) { log("onActivityResult", requestCode, resultCode, data); }
	public void onStart() { log("onStart"); }
	public void onResume() { log("onResume"); }
	public void onStop() { log("onStop"); }
	public void onRestart() { log("onRestart"); }
	public void onPause() { log("onPause"); }
	public void onDestroy() { log("onDestroy"); }
}
