/*
 * Returns an error status, metadata entries and a byte count together; values starts null and
 * bytesRead zero until they are set.
 */
package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CErrorValue;

public class CRObjectByNameFnValue 
{
	public CErrorValue errorValue = new CErrorValue();
	public CPluginMetaData[] values;
	public long bytesRead;
	
	public CErrorValue getErrorValue()
	{
		return errorValue;
	}
	
	public CPluginMetaData[] getValues()
	{
		return values;
	}	
	
	public long getbytesRead()
	{
		return bytesRead;
	}
}
