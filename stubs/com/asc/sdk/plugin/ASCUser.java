// Stand-in for the ASC SDK's user plugin: the features the stand-in platform offers.
package com.asc.sdk.plugin;

import java.util.Arrays;

public class ASCUser
{
	private static final ASCUser s_Instance = new ASCUser();

	public static ASCUser getInstance()
	{
		return s_Instance;
	}

	public boolean isSupport(String name)
	{
		return Arrays.asList("login", "logout", "showAccountCenter").contains(name);
	}
}
