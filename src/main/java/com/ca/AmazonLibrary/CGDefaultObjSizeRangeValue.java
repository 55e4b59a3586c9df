/*
 * Holds a fixed object-size range in bytes: minimum 1024, with default and maximum both
 * 4294967296. The values are read through package-private getters.
 */
package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CErrorValue;

public class CGDefaultObjSizeRangeValue 
{
	long minValue;
	long defaultValue;
	long maxValue;
	CErrorValue errorValue=new CErrorValue();
	public CGDefaultObjSizeRangeValue()
	{
		this.minValue=1024;
		// The long literal matters: 4 * 1024 * 1024 * 1024 in int arithmetic is 2^32, which
		// overflows to 0.
		this.defaultValue=4294967296L;//4 * 1024 * 1024 * 1024;
		this.maxValue=4294967296L;//4 * 1024 * 1024 * 1024;
	}

	long getMinValue()
	{
		return minValue;
	}

	long getdefaultValue()
	{
		return defaultValue;
	}

	long getmaxValue()
	{
		return maxValue;
	}

}
