/*
 * Tests the ASC SDK bridge under Robolectric by driving a NativeGame, which records each
 * notification, against the stub ASC SDK classes. Every test starts from setUp: it builds an
 * activity, initialises the bridge while online, idles the main looper and clears the log. As a
 * result, m_Notifications already holds "onInit" and the logs start empty. Notifications are read
 * only after idling the main looper, because the stub ASCSDK's runOnMainThread posts work there.
 * Calls that the stub only logs are checked through ShadowLog under the tags ASCPlatform-stub and
 * ASCSDK-stub. The stub platform is a static singleton, so a test that needs another init state
 * builds a new NativeGame and calls init again.
 */
package com.dravaren.featurepack.asc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.asc.sdk.platform.ASCPlatform;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ASCSDKTest
{
	/**
	 * A complete pay order in JSON, reused by the pay test; its productId p1 is what the expected
	 * pay results echo back.
	 */
	private static final String ORDER = "{\"productId\":\"p1\",\"productName\":\"Gems\",\"productDesc\":\"10 gems\",\"price\":600,"
		+ "\"buyNum\":1,\"coinNum\":10,\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
		+ "\"roleLevel\":5,\"payNotifyUrl\":\"\",\"vip\":\"0\",\"extension\":\"\"}";

	private Activity m_Activity;
	/**
	 * Some tests replace it mid-test, so that the next init runs with a fresh, empty notification
	 * list under a different network state.
	 */
	private NativeGame m_Game;

	@Before
	public void setUp()
	{
		m_Activity = Robolectric.buildActivity(Activity.class).setup().get();
		m_Game = new NativeGame(m_Activity);
		init();
		// Drops the log lines written during init, so the log assertions see only the calls each
		// test makes.
		ShadowLog.clear();
	}

	private void init()
	{
		m_Game.init();
		// Idles the main looper so that anything init posted there, such as the onInit
		// notification, is delivered before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> notifications()
	{
		// Idles first so that posted notifications are in the list; it returns the live list,
		// which is why a test can clear it.
		shadowOf(Looper.getMainLooper()).idle();
		return m_Game.m_Notifications;
	}

	private JSONObject lastLogin() throws Exception
	{
		List<String> all = notifications();
		String last = all.get(all.size() - 1);
		// The failure message is the entry itself, so a wrong last entry shows what arrived
		// instead.
		assertTrue(last, last.startsWith("onLogin "));
		return new JSONObject(last.substring("onLogin ".length()));
	}

	private static String log(String tag)
	{
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	private void setOnline(boolean online)
	{
		ConnectivityManager manager = (ConnectivityManager) m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Sets Robolectric's default-network flag; the tests rely on it to make ASCPlatform's
		// isOnline, a null check on getActiveNetwork, answer false or true.
		shadowOf(manager).setDefaultNetworkActive(online);
	}

	@Test
	public void initReportsInitedAndOfflineInitReportsNothing()
	{
		m_Game.checkInited();
		assertEquals(List.of("onInit", "onCheckInited true"), notifications());

		m_Game = new NativeGame(m_Activity);
		// A second init while offline: the stub answers code 2, and the test expects no onInit and
		// then checkInited false.
		setOnline(false);
		init();
		m_Game.checkInited();
		assertEquals(List.of("onCheckInited false"), notifications());
	}

	@Test
	public void loginForwardsGuestAccountAndLoginBeforeInitForwardsNothing() throws Exception
	{
		m_Game.login();
		JSONObject login = lastLogin();
		assertTrue(login.getBoolean("isSuc"));
		assertFalse(login.getBoolean("isSwitchAccount"));
		// Checks against the returned id rather than a fixed number, since ASCPlatform's user
		// counter lives in a static singleton that setUp does not reset.
		assertEquals("guest" + login.getInt("sdkUserID"), login.getString("username"));
		assertEquals(login.getString("username"), login.getString("sdkUsername"));
		assertFalse(login.getString("token").isEmpty());

		m_Game = new NativeGame(m_Activity);
		setOnline(false);
		init();
		// Back online, so the stub's failure answer (code 5) comes from the failed init rather
		// than the network; the test expects no notification and only the failure toast.
		setOnline(true);
		m_Game.login();
		assertTrue(notifications().isEmpty());
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountCenterSwitchesAccount() throws Exception
	{
		m_Game.login();
		int before = lastLogin().getInt("sdkUserID");
		m_Game.showAccountCenter();
		JSONObject next = lastLogin();
		assertTrue(next.getBoolean("isSwitchAccount"));
		// The stub's showAccountCenter makes a new guest with the next id (for example 3 after 2),
		// and the test expects it forwarded as a login with isSwitchAccount true.
		assertEquals(before + 1, next.getInt("sdkUserID"));

		m_Game.logout();
		// notifications() idles before it returns, so the pending onLogout lands before the clear
		// and cannot be mistaken for an account-center answer.
		notifications().clear();
		// With no user, the stub hands onSwitchAccount null, which the test expects to produce
		// nothing.
		m_Game.showAccountCenter();
		assertTrue(notifications().isEmpty());

		assertTrue(m_Game.isSupportAccountCenter());
		assertTrue(m_Game.isSupportLogout());
		// These follow the stub ASCUser's list of login, logout and showAccountCenter, which does
		// not include exit.
		assertFalse(m_Game.isSupportExit());
	}

	@Test
	public void logoutForwardsLogout()
	{
		m_Game.logout();
		assertEquals(List.of("onInit", "onLogout"), notifications());
	}

	@Test
	public void payAnswersUnpaidPaidOrNothing()
	{
		m_Game.pay(ORDER);
		// The default s_PayCode 11 (unpaid) should give payResult 1, carrying the stub's order id
		// such as order1.
		assertTrue(notifications().get(1), notifications().get(1).matches("onPayResult \\{\"payResult\":1,\"productId\":\"p1\",\"orderID\":\"\\w+\"}"));
		// s_PayCode is static, so the finally restores 11 even if pay throws, keeping later tests
		// on the unpaid answer.
		ASCPlatform.s_PayCode = 10;
		try
		{
			m_Game.pay(ORDER);
		}
		finally
		{
			ASCPlatform.s_PayCode = 11;
		}
		assertTrue(notifications().get(2), notifications().get(2).startsWith("onPayResult {\"payResult\":0,\"productId\":\"p1\""));
		// Malformed order JSON must yield no notification, leaving onInit plus the two pay
		// results.
		m_Game.pay("{not json");
		assertEquals(3, notifications().size());
	}

	@Test
	public void submitExtraDataPassesRoleAndLeavesBlankOrNonNumericTimesUnset()
	{
		String role = "{\"dataType\":3,\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"5\",\"serverID\":7,"
			+ "\"serverName\":\"S7\",\"moneyNum\":50,";
		// The time " 123 " is expected as 123 after trimming; a blank or empty time and the
		// non-numeric "today" are expected as 0.
		m_Game.submitExtraData(role + "\"roleCreateTime\":\" 123 \",\"roleLevelUpTime\":\" \"}");
		m_Game.submitExtraData(role + "\"roleCreateTime\":\"today\",\"roleLevelUpTime\":\"\"}");
		String submitted = "submitExtraData dataType=3 roleID=r1 roleName=Hero roleLevel=5 serverID=7 serverName=S7 moneyNum=50";
		assertEquals(submitted + " roleCreateTime=123 roleLevelUpTime=0\n" + submitted + " roleCreateTime=0 roleLevelUpTime=0\n",
			log("ASCPlatform-stub"));
	}

	@Test
	public void giftCodeIsRedeemedOnce()
	{
		m_Game.exchangeGift("LUCKY7");
		// The stub removes a code once it is redeemed, so the second LUCKY7 and the unknown code
		// both get only a msg, which the test expects to produce no notification.
		m_Game.exchangeGift("LUCKY7");
		m_Game.exchangeGift("NOSUCHCODE");
		assertEquals(List.of("onInit", "onGiftResult gem 7 7 gems"), notifications());
	}

	@Test
	public void downloadUrlForwardsPartInfo() throws Exception
	{
		m_Game.getDownloadUrl("main");
		JSONObject info = new JSONObject(notifications().get(1).substring("onObbInfoResult ".length()));
		assertEquals("main", info.getString("partId"));
		// The stub builds the url from a file named partId.obb in the OBB directory, so only the
		// ending is fixed.
		assertTrue(info.getString("url"), info.getString("url").endsWith("/main.obb"));
	}

	@Test
	public void levelsAndEventsReachPlatform()
	{
		m_Game.startLevel("L1");
		m_Game.finishLevel("L2");
		m_Game.failLevel("L3");
		m_Game.userCustomEvent("E");
		m_Game.setPropDeliveredComplete("o1");
		// Called only for its looper idle, so the platform calls have run before the log is read.
		notifications();
		assertEquals("startLevel L1\nfinishLevel L2\nfailLevel L3\nuserCustomEvent E\nsetPropDeliveredComplete o1\n", log("ASCPlatform-stub"));
	}

	@Test
	public void exitAsksAndKeepPlayingLeavesActivityRunning()
	{
		m_Game.exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出确认", shadowOf(dialog).getTitle());
		assertEquals("一会再玩", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		// The positive button is expected to close the dialog and leave the activity running.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(m_Activity.isFinishing());
	}

	@Test
	public void rateOpensMarketAndRateFlagFollowsMarketApp()
	{
		m_Game.onRate();
		Intent market = shadowOf(m_Activity).getNextStartedActivity();
		assertEquals("market://details?id=" + m_Activity.getPackageName(), market.getDataString());
		// getRateFlag asks the package manager what resolves the market intent; with nothing
		// registered the flag is false, until a ResolveInfo is added for that exact intent.
		assertFalse(m_Game.getRateFlag());
		shadowOf(m_Activity.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
		assertTrue(m_Game.getRateFlag());
	}

	@Test
	public void lifecycleReachesSdk()
	{
		m_Game.start();
		m_Game.restart();
		m_Game.resume();
		m_Game.pause();
		m_Game.stop();
		m_Game.destroy();
		m_Game.onNewIntent(new Intent("A"));
		m_Game.onActivityResult(1, 2, null);
		m_Game.onRequestPermissionsResult(3, new String[] { "P" }, new int[] { 0 });
		// Each call should log once, in order. onRequestPermissionsResult arrives as the stub's
		// onRequestPermissionResult, and the null data intent prints as null.
		assertEquals("onStart\nonRestart\nonResume\nonPause\nonStop\nonDestroy\nonNewIntent Intent { act=A }\n"
			+ "onActivityResult 1 2 null\nonRequestPermissionResult 3 [P] [0]\n", log("ASCSDK-stub"));
	}
}
