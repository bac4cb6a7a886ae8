// Stand-in for the ASC SDK's listener of platform results.
package com.asc.sdk.platform;

import com.asc.sdk.ASCOrder;
import com.asc.sdk.ProductQueryResult;
import com.asc.sdk.verify.UToken;

import java.util.List;

public interface ASCInitListener
{
	void onInitResult(int code, String msg);
	void onGiftResult(String data);
	void onObbInfoResult(String obbInfo);
	void onRankInfoResult(String rankInfo);
	void onLoginResult(int code, UToken uToken);
	void onPayResult(int code, String msg);
	void onSinglePayResult(int code, ASCOrder order);
	void onProductQueryResult(List<ProductQueryResult> list);
	void onLogout();
	void onSwitchAccount(UToken uToken);
	void onDestroy();
}
