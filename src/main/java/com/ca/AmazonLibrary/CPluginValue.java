/*
 * Stores a property as text tagged with a CPropertyTYPE. The default is an empty string tagged
 * CPluginTYPE_STRING, and the text stays a String whatever the tag says.
 */
package com.ca.AmazonLibrary;

public class CPluginValue 
{
	public String szProperty;
	
	public CPropertyTYPE prpType;
	
	public CPluginValue ()
	{
		szProperty= "";
		prpType = CPropertyTYPE.CPluginTYPE_STRING;
	}
	
	public CPluginValue(String sz,CPropertyTYPE t)
	{
		szProperty = sz;
		prpType = t;
	}
	
	public String getProperty()
	{
		return szProperty;
	}
	
	public CPropertyTYPE getPrpType()
	{
		return prpType;
	}
}
