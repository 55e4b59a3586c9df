/*
 * Pairs a bucket array with an error value; the constructor leaves the array null.
 */
package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CErrorValue;

public class CAListBuckets {

	CErrorValue errorValue;

	CAS3Bucket[] buckets;

	public CAListBuckets() {

		errorValue = new CErrorValue();
	}

}
