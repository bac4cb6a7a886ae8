// Stand-in for the ASC SDK's role data: the setters the bridge calls, logged by toString.
package com.asc.sdk;

public class UserExtraData
{
	private int m_DataType;
	private String m_RoleID;
	private String m_RoleName;
	private String m_RoleLevel;
	private int m_ServerID;
	private String m_ServerName;
	private int m_MoneyNum;
	private long m_RoleCreateTime;
	private long m_RoleLevelUpTime;

	public void setDataType(int v) { m_DataType = v; }
	public void setRoleID(String v) { m_RoleID = v; }
	public void setRoleName(String v) { m_RoleName = v; }
	public void setRoleLevel(String v) { m_RoleLevel = v; }
	public void setServerID(int v) { m_ServerID = v; }
	public void setServerName(String v) { m_ServerName = v; }
	public void setMoneyNum(int v) { m_MoneyNum = v; }
	public void setRoleCreateTime(long v) { m_RoleCreateTime = v; }
	public void setRoleLevelUpTime(long v) { m_RoleLevelUpTime = v; }

	@Override
	public String toString()
	{
		return "dataType=" + m_DataType + " roleID=" + m_RoleID + " roleName=" + m_RoleName
			+ " roleLevel=" + m_RoleLevel + " serverID=" + m_ServerID + " serverName=" + m_ServerName
			+ " moneyNum=" + m_MoneyNum + " roleCreateTime=" + m_RoleCreateTime
			+ " roleLevelUpTime=" + m_RoleLevelUpTime;
	}
}
