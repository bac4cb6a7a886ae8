// Stand-in for the ASC SDK's sign-in token, as the guest sign-in of the stand-in makes it.
package com.asc.sdk.verify;

public class UToken
{
	private final int m_SdkUserID;
	private final String m_Username;
	private final String m_Token;

	public UToken(int sdkUserID, String username, String token)
	{
		m_SdkUserID = sdkUserID;
		m_Username = username;
		m_Token = token;
	}

	public boolean isSuc()
	{
		return true;
	}

	public int getSdkUserID()
	{
		return m_SdkUserID;
	}

	public String getUsername()
	{
		return m_Username;
	}

	public String getSdkUsername()
	{
		return m_Username;
	}

	public String getToken()
	{
		return m_Token;
	}
}
