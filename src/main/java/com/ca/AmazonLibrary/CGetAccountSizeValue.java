package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CErrorValue;

/*Classes to return error status along with other values*/
public class CGetAccountSizeValue 
{
	public long size;
	public CErrorValue errorValue=new CErrorValue();
	public CGetAccountSizeValue()
	{
		// Starts at 0, so a call that fails before setting it reads as zero size.
		this.size=0;
	}

	public CErrorValue getErrorValue()
	{
		return errorValue;
	}

	public long getsize()
	{
		return size;
	}
}
