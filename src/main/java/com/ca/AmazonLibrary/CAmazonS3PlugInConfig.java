package com.ca.AmazonLibrary;

import com.amazonaws.Protocol;
import com.amazonaws.services.s3.model.Region;
import com.amazonaws.services.s3.model.StorageClass;

/*
 * CAmazonS3PlugInConfig is a class used for setting/getting all parameters 
 * for all plugin objects ( bucket,objects etc) 
 */

public class CAmazonS3PlugInConfig {

	/**
	 * Package-private fields; Init and SetS3Client also read some of them directly, outside the
	 * lock.
	 */
	String sz_BuckteName;
	String sz_VendorURL;
	String sz_ProxyDomain ;
	String sz_ProxyUsername ;
	String sz_ProxyPassword ;
	String sz_ProxyHost;
	int ProxyPort;
	String sz_UserName;
	String sz_Password;
	int MaxErrorRetry;
	
	public CAmazonS3PlugInConfig()
	{
		sz_BuckteName = "";
		sz_VendorURL = "";
		sz_ProxyDomain = "";
		sz_ProxyUsername = "";
		sz_ProxyPassword = "";
		sz_ProxyHost = "";
		ProxyPort = 0;
		sz_UserName = "";
		sz_Password = "";
		MaxErrorRetry = 0;
		// Defaults: US_Standard region, Standard storage class, plain HTTP, proxy port 0.
		amzRegion = Region.US_Standard;
		stgClass = StorageClass.Standard;
		protocol = Protocol.HTTP;
	}
	
	
	/*
	 * All Setter and Getter Methods are listed below 
	 * 
	 * 
	 */
	
	/*
	 * SetMaxErrorRetry - Sets the value for Max Error Retry Count 
	 */
	synchronized int getMaxErrorRetry()
	{
		return MaxErrorRetry;
	}
	
	synchronized void setMaxErrorRetry(int MaxErrRetry)
	{
		MaxErrorRetry = MaxErrRetry;
	}
	Region amzRegion;
	
	/**
	 * Every accessor locks this instance, so a single get or set is atomic, but a series of calls
	 * is not.
	 */
	synchronized Region getRegion()
	{
		return amzRegion;
	}
	
	synchronized void setRegion(Region Region)
	{
		this.amzRegion = Region;
	}
	
	StorageClass stgClass;
	
	synchronized StorageClass getRRS()
	{
		return stgClass;
	}
	
	synchronized void setRRS(StorageClass stClss)
	{
		this.stgClass =stClss;
	}
	
	
	 /*
	  * @return the sz_BuckteName
	  */
	synchronized String getBucket() {
		return sz_BuckteName;
	}

	/*
	* @param Bucket the sz_BuckteName to set
	*/
	synchronized void setBucket(String Bucket) {
		// new String(null) throws NullPointerException, so these String setters reject null and
		// the fields stay non-null.
		this.sz_BuckteName = new String(Bucket);
	}

	/*
	* @return the sz_ProxyHost
	*/
	synchronized String getProxyHost() {
		return sz_ProxyHost;
	}

	/*
	* @param ProxyHost the sz_ProxyHost to set
	*/
	synchronized void setProxyHost(String ProxyHost) {
		this.sz_ProxyHost = new String(ProxyHost);
	}

	/*
	* @return the sz_VendorURL
	*/
	synchronized String getVendorURL() {
		return sz_VendorURL;
	}

	/*
	* @param VendorURL the sz_VendorURL to set
	*/
	synchronized void setVendorURL(String VendorURL) {
		this.sz_VendorURL = new String(VendorURL);
	}


	/*
	* @param ProxyDomain the sz_ProxyDomain to set
	*/
	synchronized void setProxyDomain(String ProxyDomain) {
		this.sz_ProxyDomain = new String(ProxyDomain);
	}


	/*
	* @param ProxyUsername the sz_ProxyUsername to set
	*/
	synchronized void setProxyUsername(String ProxyUsername) {
		this.sz_ProxyUsername = new String(ProxyUsername);
	}


	/*
	* @param ProxyPassword the sz_ProxyPassword to set
	*/
	synchronized void setProxyPassword(String ProxyPassword) {
		this.sz_ProxyPassword = new String(ProxyPassword);
	}


	/*
	* @param ProxyPort the ProxyPort to set
	*/
	synchronized void setProxyPort(int ProxyPort) {
		this.ProxyPort = ProxyPort;
	}


	/*
	* @param UserName the sz_UserName to set
	*/
	synchronized void setUserName(String UserName) {
		this.sz_UserName = new String(UserName);
	}


	/*
	* @param SetPassword the sz_Password to set
	*/
	synchronized void SetPassword(String Password) {
		// Unlike the other setters, the password is stored as given and may be null.
		this.sz_Password = Password;
	}


	/*
	* @return the sz_ProxyDomain
	*/
	synchronized String getProxyDomain() {
		return sz_ProxyDomain;
	}


	/*
	* @return the sz_ProxyUsername
	*/
	synchronized String getProxyUsername() {
		return sz_ProxyUsername;
	}


	/*
	* @return the sz_ProxyPassword
	*/
	synchronized String getProxyPassword() {
		return sz_ProxyPassword;
	}


	/*
	* @return the ProxyPort
	*/
	synchronized int getProxyPort() {
		return ProxyPort;
	}


	/*
	* @return the sz_UserName
	*/
	synchronized String getUserName() {
		return sz_UserName;
	}


	/*
	* @return the sz_Password
	*/
	synchronized String getPassword() {
		return sz_Password;
	}


	/**
	 * Has no accessor; Init reads this field directly.
	 */
	Protocol protocol;
		
}
