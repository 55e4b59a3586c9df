/*
 * Carries region names with an error value; regionsList stays null until assigned.
 */
package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CErrorValue;

public class CAListRegions {

	public CErrorValue errorValue;

	public String[] regionsList;

	public CAListRegions() {

		errorValue = new CErrorValue();
	}

}
