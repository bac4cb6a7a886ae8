// Stand-in for the ASC SDK's product query result; the bridge only names the type.
package com.asc.sdk;

public class ProductQueryResult
{
}
