// Stand-in for the ASC SDK's singleton: it logs the lifecycle it is handed and runs work on the
// main thread. A real game replaces stubs/ with the ASC SDK itself.
package com.asc.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public class ASCSDK
{
	private static final String TAG = "ASCSDK-stub";
	private static final ASCSDK s_Instance = new ASCSDK();

	private Activity m_Activity;

	public static ASCSDK getInstance()
	{
		return s_Instance;
	}

	public void setContext(Activity activity)
	{
		m_Activity = activity;
	}

	public Activity getContext()
	{
		return m_Activity;
	}

	public Application getApplication()
	{
		return m_Activity.getApplication();
	}

	public void runOnMainThread(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void onStart()
	{
		Log.d(TAG, "onStart");
	}

	public void onStop()
	{
		Log.d(TAG, "onStop");
	}

	public void onRestart()
	{
		Log.d(TAG, "onRestart");
	}

	public void onResume()
	{
		Log.d(TAG, "onResume");
	}

	public void onPause()
	{
		Log.d(TAG, "onPause");
	}

	public void onDestroy()
	{
		Log.d(TAG, "onDestroy");
	}

	public void onNewIntent(Intent intent)
	{
		Log.d(TAG, "onNewIntent " + intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
	}

	public void onRequestPermissionResult(int requestId, String[] permissions, int[] results)
	{
		Log.d(TAG, "onRequestPermissionResult " + requestId + " " + Arrays.toString(permissions) + " " + Arrays.toString(results));
	}
}
