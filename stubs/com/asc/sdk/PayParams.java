// Stand-in for the ASC SDK's pay parameters: the setters the bridge calls.
package com.asc.sdk;

public class PayParams
{
	private String m_ProductId;
	private String m_ProductName;
	private String m_ProductDesc;
	private int m_Price;
	private int m_Ratio;
	private int m_BuyNum;
	private int m_CoinNum;
	private String m_ServerId;
	private String m_ServerName;
	private String m_RoleId;
	private String m_RoleName;
	private int m_RoleLevel;
	private String m_PayNotifyUrl;
	private String m_Vip;
	private String m_Extension;

	public String getProductId() { return m_ProductId; }
	public void setProductId(String v) { m_ProductId = v; }
	public void setProductName(String v) { m_ProductName = v; }
	public void setProductDesc(String v) { m_ProductDesc = v; }
	public void setPrice(int v) { m_Price = v; }
	public void setRatio(int v) { m_Ratio = v; }
	public void setBuyNum(int v) { m_BuyNum = v; }
	public void setCoinNum(int v) { m_CoinNum = v; }
	public void setServerId(String v) { m_ServerId = v; }
	public void setServerName(String v) { m_ServerName = v; }
	public void setRoleId(String v) { m_RoleId = v; }
	public void setRoleName(String v) { m_RoleName = v; }
	public void setRoleLevel(int v) { m_RoleLevel = v; }
	public void setPayNotifyUrl(String v) { m_PayNotifyUrl = v; }
	public void setVip(String v) { m_Vip = v; }
	public void setExtension(String v) { m_Extension = v; }
}
