/*
 * Names one property and holds its value. The no-argument constructor gives an empty name and a
 * new empty string-typed CPluginValue. The other constructor stores the given value by reference,
 * and getPrpType returns that whole CPluginValue.
 */
package com.ca.AmazonLibrary;

public class CPluginMetaData 
{
	public String szPropertyName;
	public CPluginValue val;
	
	public CPluginMetaData()
	{
		szPropertyName="";
		val=new CPluginValue();
	}
	
	public CPluginMetaData(String sz, CPluginValue pVal)
	{
		szPropertyName = sz;
		val = pVal;
	}
	
	public String getPropertyName()
	{
		return szPropertyName;
	}
	
	public CPluginValue getPrpType()
	{
		return val;
	}
}
