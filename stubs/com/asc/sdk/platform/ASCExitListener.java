// Stand-in for the ASC SDK's exit listener.
package com.asc.sdk.platform;

public interface ASCExitListener
{
	void onGameExit();
}
