/*
 * Groups a file name with its metadata entries; both package-private fields start null.
 */
package com.ca.AmazonLibrary;

public class CObjectSubListElement 
{
	String szFileName;
	CPluginMetaData metaDat[];
}
