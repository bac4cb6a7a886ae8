// Stand-in for the ASC SDK's order, as the pay stand-in answers it.
package com.asc.sdk;

public class ASCOrder
{
	private final String m_ProductID;
	private final String m_OrderID;

	public ASCOrder(String productID, String orderID)
	{
		m_ProductID = productID;
		m_OrderID = orderID;
	}

	public String getProductID()
	{
		return m_ProductID;
	}

	public String getOrderID()
	{
		return m_OrderID;
	}
}
