/*
 * Pairs an object handle string with an error value created at construction.
 */
package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CErrorValue;

public class CCreateFnValue {
	public String objHandle;
	public CErrorValue errorValue;
	
	public CCreateFnValue()
	{
		errorValue = new CErrorValue();
	}
}
