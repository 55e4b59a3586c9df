/*
 * Pairs an error status with a single string result, which starts null.
 */
package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CErrorValue;

public class CGetObjectMetaData 
{
	public CErrorValue errorValue = new CErrorValue();
	public String value;
}
