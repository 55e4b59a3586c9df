/*
 * Pairs an error status with an array of plugin metadata entries; the array starts null.
 */
package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CErrorValue;

public class CGObjectMetaDataFnValue 
{
	public CErrorValue errorValue = new CErrorValue();
	public CPluginMetaData values[];
}
