// Stand-in for the ASC SDK's platform: guest sign-in, a billing stand-in that answers unpaid, a small
// table of gift codes and logs of what the game reports. A real game replaces stubs/ with the ASC SDK.
package com.asc.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;

import com.asc.sdk.ASCOrder;
import com.asc.sdk.ASCSDK;
import com.asc.sdk.PayParams;
import com.asc.sdk.UserExtraData;
import com.asc.sdk.verify.UToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ASCPlatform
{
	private static final String TAG = "ASCPlatform-stub";
	private static final ASCPlatform s_Instance = new ASCPlatform();

	// The answer of every payment: unpaid. Only test code sets it to paid (10).
	public static int s_PayCode = 11;

	private ASCInitListener m_Listener;
	private boolean m_IsInitialized;
	private int m_LastUserID;
	private UToken m_User;
	private int m_LastOrderID;
	// Gift code -> prop type, number and name; a code is removed once redeemed.
	private final Map<String, Object[]> m_Gifts = new HashMap<>(Map.of(
		"WELCOME", new Object[] { "coin", 100, "100 coins" },
		"LUCKY7", new Object[] { "gem", 7, "7 gems" }));

	public static ASCPlatform getInstance()
	{
		return s_Instance;
	}

	private boolean isOnline()
	{
		Context context = ASCSDK.getInstance().getContext();
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetwork() != null;
	}

	public void init(Activity activity, ASCInitListener listener)
	{
		ASCSDK.getInstance().setContext(activity);
		m_Listener = listener;
		m_IsInitialized = isOnline();
		m_Listener.onInitResult(m_IsInitialized ? 1 : 2, m_IsInitialized ? "init success" : "no network");
	}

	public void getSDKVersionInit()
	{
		Log.d(TAG, "ASC SDK stand-in 1.0");
	}

	private UToken newGuest()
	{
		m_LastUserID++;
		m_User = new UToken(m_LastUserID, "guest" + m_LastUserID, UUID.randomUUID().toString());
		return m_User;
	}

	public void login(Activity activity)
	{
		if (!m_IsInitialized || !isOnline())
		{
			m_Listener.onLoginResult(5, null);
			return;
		}
		m_Listener.onLoginResult(4, m_User != null ? m_User : newGuest());
	}

	public void logout()
	{
		m_User = null;
		m_Listener.onLogout();
	}

	public void showAccountCenter()
	{
		m_Listener.onSwitchAccount(m_User != null ? newGuest() : null);
	}

	public void pay(Activity activity, PayParams params)
	{
		m_LastOrderID++;
		m_Listener.onSinglePayResult(s_PayCode, new ASCOrder(params.getProductId(), "order" + m_LastOrderID));
	}

	public void exchangeGift(String code)
	{
		JSONObject data = new JSONObject();
		Object[] gift = m_Gifts.remove(code);
		try
		{
			if (gift == null)
			{
				data.put("msg", "unknown or used gift code: " + code);
			}
			else
			{
				data.put("propType", gift[0]).put("propNumber", gift[1]).put("msg", gift[2]);
			}
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
		m_Listener.onGiftResult(data.toString());
	}

	public void getDownloadUrl(String partId)
	{
		File file = new File(ASCSDK.getInstance().getContext().getObbDir(), partId + ".obb");
		JSONObject info = new JSONObject();
		try
		{
			info.put("partId", partId).put("url", Uri.fromFile(file).toString());
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
		m_Listener.onObbInfoResult(info.toString());
	}

	public boolean getRateFlag()
	{
		Context context = ASCSDK.getInstance().getContext();
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		return !context.getPackageManager().queryIntentActivities(market, 0).isEmpty();
	}

	public void submitExtraData(UserExtraData data)
	{
		Log.d(TAG, "submitExtraData " + data);
	}

	public void setPropDeliveredComplete(String orderID)
	{
		Log.d(TAG, "setPropDeliveredComplete " + orderID);
	}

	public void userCustomEvent(String eventName)
	{
		Log.d(TAG, "userCustomEvent " + eventName);
	}

	public void startLevel(String gameData)
	{
		Log.d(TAG, "startLevel " + gameData);
	}

	public void finishLevel(String gameData)
	{
		Log.d(TAG, "finishLevel " + gameData);
	}

	public void failLevel(String gameData)
	{
		Log.d(TAG, "failLevel " + gameData);
	}

	public void exitSDK(ASCExitListener listener)
	{
		listener.onGameExit();
	}
}
