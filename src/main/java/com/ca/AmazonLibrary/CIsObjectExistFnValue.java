/*
 * Pairs an error status with an existence flag that defaults to false.
 */
package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CErrorValue;

public class CIsObjectExistFnValue 
{
	public CErrorValue errorValue = new CErrorValue();
	public boolean isExist;
}
