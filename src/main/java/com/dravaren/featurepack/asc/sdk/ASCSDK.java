/*
 * Connects a native game layer to the ASC platform SDK. Activity lifecycle events go to the
 * com.asc.sdk.ASCSDK singleton, and game requests go to ASCPlatform or ASCUser, many of them
 * posted to the main thread first. Results come back through the listener registered in init, are
 * turned into JSON strings or plain values, and are pushed to native code through the notify
 * methods at the end of the class. The shared state is the activity, which is used for platform
 * calls, toasts and the exit dialog, and an init flag that only the init success callback sets and
 * that checkInited reports.
 */
package com.dravaren.featurepack.asc.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.asc.sdk.ASCOrder;
import com.asc.sdk.PayParams;
import com.asc.sdk.ProductQueryResult;
import com.asc.sdk.UserExtraData;
import com.asc.sdk.platform.ASCExitListener;
import com.asc.sdk.platform.ASCInitListener;
import com.asc.sdk.platform.ASCPlatform;
import com.asc.sdk.plugin.ASCUser;
import com.asc.sdk.verify.UToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ASCSDK
{
    /**
     * Passed to platform init, login and pay, and used as the context for tip toasts and the exit
     * confirmation dialog.
     */
    private Activity m_Activity;

    /**
     * Starts false and becomes true only when the init callback reports code 1. Nothing in this
     * class sets it back to false.
     */
    private boolean m_IsInitialized = false;

    public ASCSDK(Activity activity)
    {
        m_Activity = activity;
    }
	
	public void showLog(final String log)
	{
		android.util.Log.e("ASCSDK", "showLog ==================:"+log);
	}
	
    /**
     * Each lifecycle method forwards one activity event to the SDK singleton under the matching
     * on-prefixed name, so the host activity has to call each one from its own callback.
     */
    public void start()
    {
        com.asc.sdk.ASCSDK.getInstance().onStart();
    }

    public void stop()
    {
        com.asc.sdk.ASCSDK.getInstance().onStop();
    }

    public void restart()
    {
        com.asc.sdk.ASCSDK.getInstance().onRestart();
    }

    public void resume()
    {
        com.asc.sdk.ASCSDK.getInstance().onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		 android.util.Log.d("ASCSDK", " c ========================== onActivityResult");
        com.asc.sdk.ASCSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void pause()
    {
        com.asc.sdk.ASCSDK.getInstance().onPause();
    }

    public void destroy()
    {
        com.asc.sdk.ASCSDK.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent)
    {
        com.asc.sdk.ASCSDK.getInstance().onNewIntent(intent);
    }

    public void onRequestPermissionsResult(int requestId, String[] permissions, int[] results) {

        // The singleton's method name is singular (onRequestPermissionResult), unlike this
        // wrapper's name. The arguments are passed through unchanged.
        com.asc.sdk.ASCSDK.getInstance().onRequestPermissionResult(requestId, permissions, results);
    }
	
	public void getDownloadUrl(final String partId)
	{
		android.util.Log.d("ASCSDK", "getDownloadUrl ==============:"+partId);
	    // Posted to the main thread through the SDK helper, so this method can return before the
	    // platform request has run.
	    com.asc.sdk.ASCSDK.getInstance().runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
				ASCPlatform.getInstance().getDownloadUrl(partId);
            }
        });
	}
	
    public void init()
    {
		// Every platform callback below comes through this one listener, so results from login,
		// pay, gift or account switching reach native code only after this init has been posted
		// and has run.
		com.asc.sdk.ASCSDK.getInstance().runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
				ASCPlatform.getInstance().init(m_Activity, new ASCInitListener()
				{	
				  @Override
				  public void onInitResult(int code, String msg) 
				  {
					
					android.util.Log.d("ASCSDK", "init result.code:" + code + ";msg:"+msg);
					android.util.Log.d("ASCSDK", "init result.code =================:" + code + ";msg:"+msg);
						
						// On code 1 the flag is set before notifyOnInit fires, so a checkInited
						// made from the native init handler already reports true.
						switch (code) 
						{	
						  case 1: // 初始化成功
							  m_IsInitialized = true;
							  notifyOnInit();
								break;
						  // Failure is only shown as a tip, so the native side gets no init
						  // callback and checkInited keeps reporting false. Codes other than
						  // 1 and 2 are ignored.
						  case 2: // 初始化失败
							  tip("初始化失败");
								break;
						 }
				   }
				   
					@Override
					public void onGiftResult(String data)
					{
					    try
                        {
							// Expects an object with a string propType, an int propNumber and a
							// string msg that is used as the name. For example
							// {"propType":"coin","propNumber":5,"msg":"Gold"} becomes
							// notifyOnGiftResult("coin", 5, "Gold"). A missing or mistyped key is
							// logged and nothing is notified.
							JSONObject gift      = new JSONObject(data);
							String propType      = gift.getString("propType");
							int propNumber       = gift.getInt("propNumber");
							String propName      = gift.getString("msg");
							
							notifyOnGiftResult(propType, propNumber, propName);
                        }
                        catch(JSONException e)
                        {
							e.printStackTrace();
                        }
					}
					 @Override
					 public void onObbInfoResult(String obbinfo) 
					 {
						android.util.Log.d("ASCSDK", "obb info callback. msg:"+obbinfo);
						// The obb info text is passed to native code as-is, without parsing.
						notifyOnObbInfoResult(obbinfo);
					 }

				   @Override
				   public void onRankInfoResult(String rankInfo)
				   {
				   }
				   
				   @Override
				   public void onLoginResult(int code, UToken uToken) 
				   {
						// Only code 4 produces a login notification, with isSwitchAccount false.
						// Code 5 shows a tip, and any other code is ignored.
						switch (code) 
						{	
						  case 4: // 登录成功
							  sendLoginResult(uToken, false);
								break;
						  // As with init, a login failure is only shown as a tip, not forwarded
						  // to native code.
						  case 5: // 登录失败
							  tip("登录失败");
								break;
						 }
				   }
				   
				   
				   @Override
					public void onPayResult(int code, String msg)
					{
					  // This result is only logged. Native code learns about purchases only
					  // through onSinglePayResult.
					  android.util.Log.d("ASCSDK", "pay result. code:" + code +";msg:"+msg);
					}
				   
					@Override
					public void onSinglePayResult(int code, ASCOrder order)
					{
					  android.util.Log.d("ASCSDK", "single pay callback. code:" + code);
					  // order is dereferenced here and again below, so this callback relies on the
					  // platform passing a non-null order.
					  android.util.Log.d("ASCSDK", "onSinglePayResult result:" + order.getProductID());
					  JSONObject data = new JSONObject();
					  try
					  {
						 // Code 10 maps to payResult 0 and every other code maps to 1. For
						 // example, code 11 for product "p1" and order "o9" sends
						 // {"payResult":1,"productId":"p1","orderID":"o9"}. If a put throws, the
						 // partly filled object is still sent.
						 if (code == 10) // 购买成功
						 {
							data.put("payResult", 0);
						 }
						 else
						 {
							data.put("payResult", 1);
						 }
						 data.put("productId", order.getProductID());
						 data.put("orderID", order.getOrderID());
					  } 
					  catch (Exception e) 
					  {
						e.printStackTrace();
					  }
					  notifyOnPayResult(data.toString());
				   }

				  @Override
				  public void onProductQueryResult(List<ProductQueryResult> list) 
				  {
				  }

				   @Override
				   public void onLogout() 
				   {
					  notifyOnLogout();
				   }   

				   @Override
				   public void onSwitchAccount(UToken uToken) 
				   {
					 // A null token means the switch failed and shows a tip. Any other token is
					 // forwarded as a login with isSwitchAccount true, even when the token itself
					 // reports failure.
					 if (uToken == null)
					 {
					   tip("切换帐号失败，请重试");
					 } 
					 else 
					 {
						sendLoginResult(uToken, true);
					 } 
				   }  

					@Override
					public void onDestroy()
					{
					}
					
				});	
			}
		});
		// Runs on the caller's thread right after posting init, without waiting for the posted
		// init to run.
		ASCPlatform.getInstance().getSDKVersionInit();
    }
	
	
	public void checkInited()
	{
		android.util.Log.d("ASCSDK", "init checkInited ========" + m_IsInitialized);
		// Reports the flag to native code synchronously on the caller's thread.
		notifyOnCheckInited(m_IsInitialized);
	}

    public void login()
    {
		android.util.Log.d("ASCSDK", "login ==============");
		// Called directly on the caller's thread, not posted. The outcome arrives later through
		// onLoginResult of the listener passed in init.
		ASCPlatform.getInstance().login(m_Activity);
	}
    public void logout()
    {
		ASCPlatform.getInstance().logout();
    }
	
   /**
     * To start a level.
     *
     * @param gameData level data passed to the platform
     */

    public void startLevel(final String gameData)
    {
        com.asc.sdk.ASCSDK.getInstance().runOnMainThread(new Runnable()
        {

            @Override
            public void run()
            {
                // gameData is passed to the platform unchanged. finishLevel and failLevel below
                // follow the same posting pattern.
                ASCPlatform.getInstance().startLevel(gameData);
            }
        });
    }

    /*
     * when complete a level.
     *
     * @param gameData level data passed to the platform
     */

    public void finishLevel(final String gameData)
    {
        com.asc.sdk.ASCSDK.getInstance().runOnMainThread(new Runnable()
        {

            @Override
            public void run()
            {
                ASCPlatform.getInstance().finishLevel(gameData);
            }
        });
    }

    /**
     * When fail a level.
     *
     * @param gameData level data passed to the platform
     */

    public void failLevel(final String gameData)
    {
        com.asc.sdk.ASCSDK.getInstance().runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                ASCPlatform.getInstance().failLevel(gameData);
            }
        });
    }
	
	//兑换礼包码
    public void exchangeGift(final String code)
    {
        com.asc.sdk.ASCSDK.getInstance().runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
				// The gift code is forwarded unchanged. The redeemed items come back through
				// onGiftResult in the init listener.
				ASCPlatform.getInstance().exchangeGift(code);
            }
        });
    }
	
    
	public void showAccountCenter() 
	{
		ASCPlatform.getInstance().showAccountCenter();
	}
	
    /**
     * To check whether the account center is supported.
     */
    public boolean isSupportAccountCenter()
    {
	    // Support is looked up by feature name string, and the other isSupport methods use "exit"
	    // and "logout" the same way.
	    return ASCUser.getInstance().isSupport("showAccountCenter");
    }
    
    /**
     * To check exit function turn on.
     * @return whether the SDK supports exit
     */
    public boolean isSupportExit()
    {
        return ASCUser.getInstance().isSupport("exit");
    }
	
	
    public boolean isSupportLogout()
    {
        return ASCUser.getInstance().isSupport("logout");
    }
	
	
	/**
     * 登录回调转发
     */
    private void sendLoginResult(UToken uToken, boolean isSwitchAccount) 
    {
        // isSuc and isSwitchAccount are always written. The four user fields are added only when
        // the token reports success, so a failed token gives {"isSuc":false,"isSwitchAccount":…}.
        // A put error is logged, and whatever was built so far is still sent.
        JSONObject retJson = new JSONObject();
		try 
		{
			retJson.put("isSuc", uToken.isSuc());
			retJson.put("isSwitchAccount", isSwitchAccount);
			if(uToken.isSuc())
			{
			  retJson.put("sdkUserID", uToken.getSdkUserID());
			  retJson.put("username", uToken.getUsername());
			  retJson.put("sdkUsername", uToken.getSdkUsername());
			  retJson.put("token", uToken.getToken());
			} 
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
        notifyOnLogin(retJson.toString());
    }

    /**
     * Tip; shows msg to the player as a short toast.
     * @param msg message to show
     */
    private void tip(String msg)
	{
		// Uses the stored activity as the toast context, with a short duration.
		Toast.makeText(m_Activity, msg, Toast.LENGTH_SHORT).show();
    }	

	private void openLinkBySystem(String url)
	{
		// Unlike onRate, this has no exception handling, so a URL with no handling app throws to
		// the caller.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		com.asc.sdk.ASCSDK.getInstance().getContext().startActivity(intent);
	}
	
	public void onRate()
	{
		try
		{
			String url = "market://details?id=" + com.asc.sdk.ASCSDK.getInstance().getApplication().getPackageName();
			android.util.Log.d("ASCSDK", "OnRate url:"+url);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			com.asc.sdk.ASCSDK.getInstance().getContext().startActivity(intent);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(com.asc.sdk.ASCSDK.getInstance().getContext().getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	public boolean getRateFlag()
	{
		// The flag comes straight from the platform and is not cached here.
		return ASCPlatform.getInstance().getRateFlag();
	}

	
	
	public void pay(String orderJson)
	{
		try
		{
			// The argument must be the whole order as JSON text. A malformed order is logged and
			// no payment is started.
			PayParams params = parsePayParams(new JSONObject(orderJson));
			if (params != null)
			{
				// Runs on the caller's thread. The result is reported later through
				// onSinglePayResult.
				ASCPlatform.getInstance().pay(m_Activity, params);
			}
		} 
		catch (JSONException e) 
		{
            e.printStackTrace();
        }				
	}

	public void submitExtraData(String data)
	{
		android.util.Log.d("ASCSDK", "submitExtraData ============== 1");
		try 
		{
			// Only malformed JSON text skips the submit. parseGameData catches its own errors and
			// never returns null, so a partly filled UserExtraData is still submitted.
			UserExtraData extraData = parseGameData(new JSONObject(data));
		    ASCPlatform.getInstance().submitExtraData(extraData);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
        android.util.Log.d("ASCSDK", "submitExtraData ============== 2");
	}
	
	public void setPropDeliveredComplete(final String orderID)
	{
		com.asc.sdk.ASCSDK.getInstance().runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
				// The order id is passed through as given, posted to the main thread.
				ASCPlatform.getInstance().setPropDeliveredComplete(orderID);
            }
        });
	}
	
	
	public void userCustomEvent(final String eventName)
	{
		com.asc.sdk.ASCSDK.getInstance().runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
				// The event name is passed to the platform unchanged, posted to the main thread.
				ASCPlatform.getInstance().userCustomEvent(eventName);
            }
        });
	}
	
	public void exit()
	{
		// exitSDK decides whether the game's own confirmation is needed. This class acts only if
		// the platform calls onGameExit.
		ASCPlatform.getInstance().exitSDK(new ASCExitListener() 
		{
            @Override
            public void onGameExit()
            {
				// 游戏处理退出
				AlertDialog.Builder builder = new AlertDialog.Builder(m_Activity);
				builder.setTitle("退出确认");
				builder.setMessage("现在还早，要不要再玩一会？");
				builder.setCancelable(true);
				// The positive button has an empty handler, so it only closes the dialog and the
				// game keeps running. The cancelable flag lets the back key do the same.
				builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
					}
				});

				builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// Finishes the activity and then ends the whole process with status 0, so
						// no lifecycle callbacks after this point can be relied on.
						m_Activity.finish();
						System.exit(0);
					}
				});
				builder.show();
            }
        });
	}
	
	/**
	 * Keys are read in order. A missing or mistyped key is logged and null is returned, so no
	 * payment is started.
	 */
	private PayParams parsePayParams(JSONObject jsonData) 
	{
        // The keys differ from the extra-data keys in spelling (roleId and serverId here, against
        // roleID and serverID). price, buyNum, coinNum and roleLevel are read as ints and the rest
        // as strings.
        PayParams orderparam = new PayParams();
        try 
		{
            orderparam.setProductId(jsonData.getString("productId"));
            orderparam.setProductName(jsonData.getString("productName"));
            orderparam.setProductDesc(jsonData.getString("productDesc"));
            orderparam.setPrice(jsonData.getInt("price"));
            // The ratio is always 0, whatever the order JSON contains.
            orderparam.setRatio(0);
            orderparam.setBuyNum(jsonData.getInt("buyNum"));
            orderparam.setCoinNum(jsonData.getInt("coinNum"));
            orderparam.setServerId(jsonData.getString("serverId"));
            orderparam.setServerName(jsonData.getString("serverName"));
            orderparam.setRoleId(jsonData.getString("roleId"));
            orderparam.setRoleName(jsonData.getString("roleName"));
            orderparam.setRoleLevel(jsonData.getInt("roleLevel"));
            orderparam.setPayNotifyUrl(jsonData.getString("payNotifyUrl"));
            orderparam.setVip(jsonData.getString("vip"));
			orderparam.setExtension(jsonData.getString("extension"));
			
        } 
		catch (Exception e) 
		{
            e.printStackTrace();
            // Returning null throws away the partly filled params, so pay sends nothing rather
            // than an incomplete order.
            return null;
        }	
        return orderparam;
    }
	
	 private UserExtraData parseGameData(JSONObject jsonData) 
	 {
        UserExtraData extraData = new UserExtraData();

        try {
            // Here serverID and moneyNum are ints and roleLevel is a string, the opposite of the
            // pay order's typing for roleLevel. A failure at any key leaves that field and every
            // later field unset.
            extraData.setDataType(jsonData.getInt("dataType"));
            extraData.setRoleID(jsonData.getString("roleID"));
            extraData.setRoleName(jsonData.getString("roleName"));
            extraData.setRoleLevel(jsonData.getString("roleLevel"));
            extraData.setServerID(jsonData.getInt("serverID"));
            extraData.setServerName(jsonData.getString("serverName"));
            extraData.setMoneyNum(jsonData.getInt("moneyNum"));
            
            // Both time keys must be present as values readable as strings, even when blank. A
            // missing key stops parsing before either time is set.
            String roleCreateTime  = jsonData.getString("roleCreateTime");  
            String roleLevelUpTime = jsonData.getString("roleLevelUpTime"); 
            // A blank or whitespace-only time leaves the field unset. Otherwise the trimmed text
            // must parse as a long, so " 123 " becomes 123. A non-numeric value is logged like
            // a JSON error and leaves the remaining fields unset.
            if (!TextUtils.isEmpty(roleCreateTime.trim())) 
			{
                extraData.setRoleCreateTime(Long.valueOf(roleCreateTime.trim()));
            }
            if (!TextUtils.isEmpty(roleLevelUpTime.trim())) 
			{
                extraData.setRoleLevelUpTime(Long.valueOf(roleLevelUpTime.trim()));
            }
        } 
		catch (JSONException | NumberFormatException e)
		{
            e.printStackTrace();
        }
        return extraData;
    }
	
	// 声明Native方法
    native void notifyOnPayResult(final String payResult);
    native void notifyOnInit();
    native void notifyOnLogin(final String loginResult);
    native void notifyOnLogout();
    native void notifyOnCheckInited(final boolean inited);
    native void notifyOnObbInfoResult(final String data);
    native void notifyOnGiftResult(final String propType, final int propNumber, final String propName);  
}
