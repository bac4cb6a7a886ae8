// Stands in for the game's native code: it receives the bridge's notifications, records each one
// (its name and arguments) and prints it.
package com.dravaren.featurepack.asc.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the bridge's notifyOn hooks so that each notification lands in m_Notifications as its
 * name, a space and its arguments; for example, a gift of gem, 7 and "7 gems" becomes
 * "onGiftResult gem 7 7 gems".
 */
class NativeGame extends ASCSDK
{
	/**
	 * Package-visible so that tests read and clear it directly; nothing resets it, so a test gets
	 * an empty list by building a new NativeGame.
	 */
	final List<String> m_Notifications = new ArrayList<>();

	NativeGame(Activity activity)
	{
		super(activity);
	}

	private void record(String notification)
	{
		m_Notifications.add(notification);
		System.out.println("native <- " + notification);
	}

	@Override
	void notifyOnPayResult(String payResult)
	{
		record("onPayResult " + payResult);
	}

	@Override
	void notifyOnInit()
	{
		record("onInit");
	}

	@Override
	void notifyOnLogin(String loginResult)
	{
		record("onLogin " + loginResult);
	}

	@Override
	void notifyOnLogout()
	{
		record("onLogout");
	}

	@Override
	void notifyOnCheckInited(boolean inited)
	{
		record("onCheckInited " + inited);
	}

	@Override
	void notifyOnObbInfoResult(String data)
	{
		record("onObbInfoResult " + data);
	}

	@Override
	void notifyOnGiftResult(String propType, int propNumber, String propName)
	{
		record("onGiftResult " + propType + " " + propNumber + " " + propName);
	}
}
