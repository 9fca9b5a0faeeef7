/*
 * Checks how the activity relays the platform SDK's login, payment, supported functions and exit
 * flows to Unity. The SDK singleton's paid flag and supportedFuncs set choose each outcome.
 * Device.log("SsjjFNSDK") shows which SDK calls were made. The singleton outlives each test, so
 * restoreSdk puts back what the tests change.
 */
package com.mitefen.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.mitefen.union.activity.UnityMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

	private final SsjjFNSDK sdk = SsjjFNSDK.getInstance();
	private final UnityMainActivity activity = Device.start();

	@After
	public void restoreSdk() {
		// This runs after each test, so payment is off again and the two functions removed
		// elsewhere are supported again.
		sdk.paid = false;
		sdk.supportedFuncs.add(SsjjFNTag.FUNC_showBBS);
		sdk.supportedFuncs.add(SsjjFNTag.FUNC_showPlatformExitDialog);
	}

	@Test
	public void loginSwitchAndLogoutReachUnity() {
		activity.login();
		activity.switchUser();
		activity.logout();
		List<String> unity = Device.unity();
		assertEquals(3, unity.size());
		// Takes the text after the method name, split on "|". Field 1 must differ between the
		// first and second logins.
		String[] first = unity.get(0).split(" ", 2)[1].split("\\|");
		String[] second = unity.get(1).split(" ", 2)[1].split("\\|");
		assertTrue(unity.get(0).startsWith("LoginComplete ") && unity.get(1).startsWith("LoginComplete "));
		assertEquals(3, first.length);
		assertNotEquals(first[1], second[1]);
		assertEquals("LoginOutSuccess 注销成功", unity.get(2));
	}

	@Test
	public void payReachesUnityOnlyWhenPaidWithTheVerifiedUid() {
		// The logged call shows the mapping: the verified uid u9 comes first, then field 5 (p1),
		// then field 0. Fields 2 to 4 and 6 to 11 follow in order, and field 1 is not passed.
		String order = "月卡|30天|30|1|10|p1|元宝|s1|hero|r1|12|cb42";
		activity.serverVerifiyLoginResult("u9|hero");
		activity.pay(order);
		// While paid is false nothing reaches Unity, though the pay call is still logged.
		assertTrue(Device.unity().isEmpty());
		assertTrue(Device.log("SsjjFNSDK").contains("pay [u9, p1, 月卡, 30, 1, 10, 元宝, s1, hero, r1, 12, cb42]"));
		sdk.paid = true;
		activity.pay(order);
		// Once paid, Unity gets only the order's last field.
		assertEquals("[FnSdkPaySuccess cb42]", Device.unity().toString());
	}

	@Test
	public void platformScreenIsShownOnlyWhenSupported() {
		sdk.supportedFuncs.remove(SsjjFNTag.FUNC_showBBS);
		activity.showBBS();
		assertFalse(Device.log("SsjjFNSDK").contains("showBBS"));
		sdk.supportedFuncs.add(SsjjFNTag.FUNC_showBBS);
		activity.showBBS();
		assertTrue(Device.log("SsjjFNSDK").contains("showBBS"));
	}

	@Test
	public void supportedFunctionsListAllEight() {
		sdk.supportedFuncs.remove(SsjjFNTag.FUNC_showBBS);
		activity.initSupportFuncCallBackUnity();
		// All eight names in this order, each followed by true or false. showBBS is false because
		// it was removed above.
		assertEquals("[FnSdkInitSupprotFunction hideFloatBar|true|logout|true|showBBS|false|showFloatBar|true"
				+ "|showGameCenter|true|showPlatformExitDialog|true|showUserCenter|true|switchUser|true]",
				Device.unity().toString());
	}

	@Test
	public void exitDialogFallsBackToTheGamesOwn() {
		// While the platform exit dialog is supported, the SDK path runs and logs this line. Once
		// it is removed, Unity is told to show the game's own dialog.
		activity.showExitDialog();
		assertTrue(Device.log("UnityMainActivityTag").contains("SDK释放完资源"));
		sdk.supportedFuncs.remove(SsjjFNTag.FUNC_showPlatformExitDialog);
		activity.showExitDialog();
		assertEquals("[FnSDKShowExitDailog 显示游戏自己的退出确认对话框]", Device.unity().toString());
	}

	@Test
	public void enterGameHandsOnTheServerNameWhenGiven() {
		activity.logEnterGame("r1|hero|12|s1");
		activity.logEnterGame("r1|hero|12|s1|Dawn");
		String log = Device.log("SsjjFNSDK");
		// Four fields give an empty fifth argument. The "\n" makes the match cover the whole
		// logged line.
		assertTrue(log.contains("logEnterGame [r1, hero, 12, s1, ]\n"));
		assertTrue(log.contains("logEnterGame [r1, hero, 12, s1, Dawn]\n"));
	}
}
