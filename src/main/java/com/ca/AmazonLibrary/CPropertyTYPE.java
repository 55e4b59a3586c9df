package com.ca.AmazonLibrary;

/**
 * Tags how the text in CPluginValue.szProperty is to be read.
 */
public enum CPropertyTYPE // plug in value type 
{
	
	CPluginTYPE_BOOL,
	CPluginTYPE_INT,
	CPluginTYPE_DOUBLE,
	CPluginTYPE_DATETIME,
	CPluginTYPE_STRING
}
