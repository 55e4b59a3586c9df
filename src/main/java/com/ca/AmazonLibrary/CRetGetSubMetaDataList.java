/*
 * Pairs an array of object sub-list elements with the error value for that call.
 */
package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CErrorValue;

public class CRetGetSubMetaDataList {
	public CObjectSubListElement[]	metaDat;
	public CErrorValue				errorValue;

	public CRetGetSubMetaDataList() {
		errorValue = new CErrorValue();

	}

}
