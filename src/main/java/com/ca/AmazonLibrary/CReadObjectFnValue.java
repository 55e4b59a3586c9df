/*
 * Holds a read call's result: error value, data buffer and bytes read.
 */
package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CErrorValue;

public class CReadObjectFnValue {
	public CErrorValue	errorValue	= new CErrorValue();
	public byte[]		buffer;
	public long			sizeRead	= 0;

	public CReadObjectFnValue() {
	}

}
