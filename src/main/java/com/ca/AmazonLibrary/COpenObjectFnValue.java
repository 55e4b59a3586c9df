/*
 * Pairs an error status with a string handle, which starts null.
 */
package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CErrorValue;

public class COpenObjectFnValue 
{
	public CErrorValue errorValue = new CErrorValue();
	public String objHandle;
}
