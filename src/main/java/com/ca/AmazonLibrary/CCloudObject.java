/*
 * Base for the plug-in's cloud objects, holding the shared object name, bucket name, storage
 * class, SDK ClientConfiguration and S3 client. Init copies proxy, protocol and timeout settings
 * from the plug-in config into amz_Config. SetS3Client then builds either a standard or a Walrus
 * client from that configuration, so Init must run first and bWalrusS3 must be set before
 * SetS3Client. The object operations at the end all throw NOT_IMPLEMENTED here, so a caller gets
 * that error unless a subclass overrides the method.
 */
package com.ca.AmazonLibrary;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.WalrusS3Client;
import com.amazonaws.services.s3.model.StorageClass;
import com.ca.CACloudPluginInterface.CCloudException;
import com.ca.CACloudPluginInterface.ERRORID;
import com.ca.CACloudPluginInterface.JMetaDataList;

import java.util.TreeMap;

import org.apache.log4j.Logger;

/*
 * CCloudObject is the base class for all cloud Objects
 */
public class CCloudObject {

	/*
	 * m_szObjName - Object Name
	 * m_szBucketName - Bucket Name
	 * m_s3Client - Instance of AmazonS3Client
	 * m_StorageClss - RRS STorage Class
	 */
	protected Logger logger;
	protected String m_szObjName;
	protected String m_szBucketName;
	/**
	 * Null until SetS3Client runs; neither constructor creates it.
	 */
	protected AmazonS3Client m_s3Client;
	StorageClass m_StorageClss;
	
	/*
	 * Default Constructor Instantiates the default values
	 */
	public CCloudObject()
	{
		m_szObjName = "";
		m_szBucketName = "";
		m_s3Client = null;
		logger = Logger.getLogger(CCloudObject.class);
	}
	
	/**
	 * Created with SDK defaults when the object is built and changed by Init; SetS3Client hands
	 * this same instance to the client it creates.
	 */
	protected ClientConfiguration amz_Config = new ClientConfiguration();
	
	public void SetLogger()
	{
		
	}
	
	protected void SetS3Client(CAmazonS3PlugInConfig amzS3Config)
	{
		BasicAWSCredentials credentials;
		// Both branches use the same user name and password credentials; only the client class
		// differs.
		if(bWalrusS3 == false)
		{
			credentials = new BasicAWSCredentials(amzS3Config.getUserName(), amzS3Config.getPassword());
			m_s3Client = new AmazonS3Client(credentials,amz_Config);
		}
		else
		{
			credentials = new BasicAWSCredentials(amzS3Config.getUserName(), amzS3Config.getPassword());
			m_s3Client= new WalrusS3Client(credentials,amz_Config);
		}
		// The endpoint comes straight from sz_VendorURL and replaces the SDK's default S3
		// endpoint.
		m_s3Client.setEndpoint(amzS3Config.sz_VendorURL);
 		
	}
	
	protected boolean bWalrusS3 = false;
	
	/**
	 * Copies the bucket name and storage class from the config but calls neither Init nor
	 * SetS3Client, so m_s3Client stays null until SetS3Client is called.
	 */
	public CCloudObject(String ObjName,CAmazonS3PlugInConfig pluginProp)
	{
		
		m_szObjName = ObjName;
		m_szBucketName = new String(pluginProp.getBucket());
		m_StorageClss = pluginProp.getRRS();
	}
	
	
	
	/* 
	* Method : Init 
 	* Parameters : CAmazonS3PlugInConfig pluginProp
	* Description : To initialize the client configuration
 	*/
	
	public void Init(CAmazonS3PlugInConfig pluginProp)
	{
		// Proxy strings are copied only when non-null; the config initialises them to empty
		// strings, so an unset value reaches the SDK as "" rather than being skipped.
		if(pluginProp.getProxyDomain()!= null)
		{
			amz_Config.setProxyDomain(pluginProp.getProxyDomain());
		}
			
		if(pluginProp.getProxyHost() != null)
		{
			amz_Config.setProxyHost(pluginProp.getProxyHost());
		}
		if(pluginProp.getProxyPassword() != null)
		{
			
			amz_Config.setProxyPassword(pluginProp.getProxyPassword());
		}
		
		// The port is copied unconditionally; the config default is 0.
		amz_Config.setProxyPort(pluginProp.getProxyPort());
		
		if(pluginProp.getProxyUsername()!= null)
		{
			amz_Config.setProxyUsername(pluginProp.getProxyUsername());
		}	

		amz_Config.setProxyWorkstation("");
		m_StorageClss = pluginProp.getRRS();
		amz_Config.setProtocol(pluginProp.protocol);
		// The SDK takes this timeout in milliseconds, so 120000 allows two minutes of socket
		// inactivity.
		amz_Config.setSocketTimeout(120000);
	}
	
	/*
	 * Template methods for all Cloud Objects
	 */
	public void SetObjectProperties(String Key,String Val) throws CCloudException
	{
		throw new CCloudException(ERRORID.NOT_IMPLEMENTED);
	}
	
	public void WriteObject(byte[] Buffer,long Offset) throws CCloudException
	{
		throw new CCloudException(ERRORID.NOT_IMPLEMENTED);
	}
	
	public Object GetObjectProperty(String Name) throws CCloudException
	{
		throw new CCloudException(ERRORID.NOT_IMPLEMENTED);
	}
	
	
	public void ReadObjectContent(byte[] Buffer,long Offset,CARefObject<Long> NumOfBytesRead) throws CCloudException
	{
		throw new CCloudException(ERRORID.NOT_IMPLEMENTED);
	}
	
	public void GetObjectProperties(JMetaDataList listMetaDt) throws CCloudException
	{
		throw new CCloudException(ERRORID.NOT_IMPLEMENTED);
	}
	
	public Boolean IsObjectExist(String ObjName) throws CCloudException
	{
		throw new CCloudException(ERRORID.NOT_IMPLEMENTED);
	}
	public TreeMap<String,JMetaDataList> GetObjectSubList(String ObjName) throws CCloudException
	{
		throw new CCloudException(ERRORID.NOT_IMPLEMENTED);
	}
	
	public void DeleteObject(String ObjName) throws CCloudException
	{
		throw new CCloudException(ERRORID.NOT_IMPLEMENTED);
	}
	
	public void DeleteObject(String[] ObjName) throws CCloudException
	{
		throw new CCloudException(ERRORID.NOT_IMPLEMENTED);
	}
}
