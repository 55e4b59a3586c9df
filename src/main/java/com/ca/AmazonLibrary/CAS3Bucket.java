/*
 * Holds one public bucket name, null until assigned.
 */
package com.ca.AmazonLibrary;

public class CAS3Bucket {

	public String bucketName;

	public CAS3Bucket() {
	}
}
