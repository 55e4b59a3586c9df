/*
 * Wraps an object store, either Amazon S3 or a Walrus S3 endpoint chosen by the plug-in XML,
 * behind a handle-based API that answers every call with an ERRORID instead of throwing. Init
 * parses the XML into the shared config m_Config and the Walrus fields, picks a working proxy
 * through proxyStore, and then makes sure the configured bucket exists; every later call relies on
 * that state. Each object name is converted by the Walrus or S3 rules, and the converted name
 * becomes the handle. That handle is registered in m_objectList with a write or read object until
 * CloseObject removes it. The path-based provider calls chain these steps: create or open, set or
 * get metadata, write or read, then close.
 */
package com.ca.AmazonLibrary;

import com.amazonaws.Protocol;
import com.amazonaws.services.s3.model.Region;
import com.amazonaws.services.s3.model.StorageClass;
import com.ca.CACloudPluginInterface.CCloudException;
import com.ca.CACloudPluginInterface.CProxyStore;
import com.ca.CACloudPluginInterface.CloudPluginCapabilities;
import com.ca.CACloudPluginInterface.ERRORID;
import com.ca.CACloudPluginInterface.JMetaDataList;
import com.ca.CACloudPluginInterface.ProxyDetails;

import java.io.StringBufferInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CAmazonS3Library {

	/**
	 * Open handles, keyed by converted object name, each mapping to the CWriteObject or
	 * CReadObject that serves it. Every access synchronizes on this map, so registering and
	 * removing a handle happen atomically across threads. The key string is exactly the handle
	 * text handed back to callers.
	 */
	HashMap<String, CCloudObject> m_objectList = null;
	/**
	 * Connection settings filled by ParseXML, ConfigureProxy and Init. Every helper object a
	 * method builds receives this config, so the helpers see the bucket, endpoint, protocol,
	 * credentials and proxy chosen there.
	 */
	CAmazonS3PlugInConfig m_Config;
	Logger amzonLogger;
	/**
	 * True when the VendorName attribute reads WalrusS3. It selects the name conversion, the
	 * HTTP/HTTPS rule, the name length limit, write verification and the one-at-a-time delete
	 * path.
	 */
	boolean bWalrusS3 = false;
	/**
	 * Passed to the Walrus name conversion; it is set only when the UseOldDecoding element holds
	 * exactly "1".
	 */
	boolean useOldDecoding=false;
	/**
	 * CreateObject refuses Walrus object names whose length is at or above this value; a
	 * configured value of zero or below falls back to the default.
	 */
	int maxPathForWalrus=CAAmazonUtils.MAX_WALRUS_SUPPORTED_SIZE;
	/**
	 * Set by the DoNotVerifyObjectForWalrus element: "0" leaves it false, so every Walrus write is
	 * checked, and any other text turns the check off.
	 */
	boolean DoNotverifyObjectForWalrus=false;
	/**
	 * Holds the proxies registered by ConfigureProxy and decides which one becomes the default.
	 */
	CProxyStore proxyStore=new CProxyStore();
	
	/**
	 * Builds an empty handle map and a fresh config; nothing is read until Init supplies the XML.
	 */
	public CAmazonS3Library()
	{
		amzonLogger = Logger.getLogger(CAmazonS3Library.class);
		m_objectList = new HashMap<String, CCloudObject>();
		m_Config = new CAmazonS3PlugInConfig();
		
	}
	
	/**
	 * Reads the children of a ProxyDetails element into proxies, keyed by PreferenceOrder. Each
	 * Proxy child becomes one ProxyDetails. A proxy without a PreferenceOrder stays at -1 and is
	 * dropped, and when two proxies share an order only the later one stays in the map.
	 */
	private void ParseProxyDetails(NodeList proxyDetailsList, Map<Integer, ProxyDetails> proxies)
	{
		int i;
		String szKey = "";
		// Whitespace between elements arrives as text nodes whose names match no key, so those
		// nodes fall through every branch.
		for(i = 0; i < proxyDetailsList.getLength(); i++)
		{
			szKey = proxyDetailsList.item(i).getNodeName();
			
			String szValue = null;
			if(szKey.equalsIgnoreCase("ProxyCount"))
			{
				szValue = proxyDetailsList.item(i).getFirstChild().getNodeValue();
				
				if(szValue.length() > 0)
				{
					// Only validated; the count itself is not used
					Integer.valueOf(szValue).intValue();
				}
			}
			else if(szKey.equalsIgnoreCase("Proxy"))
			{
				int iPreferenceOrder = -1;
				ProxyDetails item = new ProxyDetails();
				
				NodeList pairNodes = proxyDetailsList.item(i).getChildNodes();
			
				int pairIndex;
				for(pairIndex = 0; pairIndex < pairNodes.getLength(); pairIndex++)
				{
					szKey = pairNodes.item(pairIndex).getNodeName();
					
					String sztempValue = null;
					
					// A PreferenceOrder element with no child text leaves the order at -1. One
					// whose first child has a null value stops reading the rest of this proxy's
					// fields, because break leaves the inner loop.
					if(szKey.equalsIgnoreCase("PreferenceOrder"))
					{
						if(pairNodes.item(pairIndex).getFirstChild() != null)
						{
							sztempValue = pairNodes.item(pairIndex).getFirstChild().getNodeValue();
							if(sztempValue == null)
							{
								amzonLogger.debug("PreferenceOrder Empty");
								break;
							}
							// Non-numeric text throws NumberFormatException, a RuntimeException,
							// which ParseXML rethrows as UNKNOWN_ERROR, so Init fails.
							iPreferenceOrder = Integer.parseInt(sztempValue);
						}
					}
					else if(szKey.equalsIgnoreCase("ProxyDomain"))
					{
						if(pairNodes.item(pairIndex).getFirstChild() != null)
						{
							sztempValue = pairNodes.item(pairIndex).getFirstChild().getNodeValue();
							if(sztempValue != null)
							{
								item.ProxyDomain = sztempValue;
							}
						}
					}
					else if(szKey.equalsIgnoreCase("ProxyUserName"))
					{
						if(pairNodes.item(pairIndex).getFirstChild() != null)
						{
							sztempValue = pairNodes.item(pairIndex).getFirstChild().getNodeValue();
							if(sztempValue != null)
							{
								item.ProxyUserName = sztempValue;
							}
						}
					}
					else if(szKey.equalsIgnoreCase("ProxyPassword"))
					{
						if(pairNodes.item(pairIndex).getFirstChild() != null)
						{
							sztempValue = pairNodes.item(pairIndex).getFirstChild().getNodeValue();
							if(sztempValue != null)
							{
								item.ProxyPassword = sztempValue;
							}
						}
					}
					else if(szKey.equalsIgnoreCase("ProxyServerURL"))
					{
						if(pairNodes.item(pairIndex).getFirstChild() != null)
						{
							sztempValue = pairNodes.item(pairIndex).getFirstChild().getNodeValue();
							if(sztempValue != null)
							{
								String szProxyPort = "";
								String szProxyHost = sztempValue;
								if(szProxyHost.length() <= 0)
								{
									// An empty URL moves on to the next field and leaves the host
									// and port at whatever ProxyDetails starts with.
									continue;
								}
						
								int index = szProxyHost.indexOf('/');
								int nextindex = 	szProxyHost.indexOf(':', index+1);
								if(nextindex==-1)
								{
									szProxyPort = "80";
									item.ProxyHost = szProxyHost.substring(index+2);
								}
								else
								{
									szProxyPort = szProxyHost.substring(nextindex+1);
									item.ProxyHost = szProxyHost.substring(index+2, nextindex);
								}		
			
								if(szProxyPort.length() > 0)
								{
									// A non-numeric port throws NumberFormatException, which
									// ParseXML reports as UNKNOWN_ERROR.
									item.ProxyPort = Integer.parseInt(szProxyPort);
								}
							}
						}
					}
				}
				
				// Only proxies with an explicit order are kept; the TreeMap that Init passes in
				// then yields them in ascending order.
				if(iPreferenceOrder != -1)
				{
					amzonLogger.debug("Preference Order: " + iPreferenceOrder + " ProxyDetails: " + item.toString());
					proxies.put(iPreferenceOrder, item);
				}
			}
		}
	}
	
	/**
	 * Reads the live plug-in XML into m_Config, the Walrus fields and proxies. Each VendorName
	 * element that has child elements and an AmazonS3 or WalrusS3 attribute value is read in turn,
	 * so a later matching element overwrites values set by an earlier one. Any parse or conversion
	 * failure is rethrown as a CCloudException carrying UNKNOWN_ERROR and the original message.
	 */
	private void ParseXML(String plugInXML,Map<Integer, ProxyDetails> proxies) throws CCloudException
	{
		try {
		StringBufferInputStream is = new StringBufferInputStream(plugInXML);
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Keep external entities and DTDs out of the parsed plug-in XML
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc = db.parse(is);
		// normalize merges adjacent text nodes, so getFirstChild().getNodeValue() below yields the
		// whole text of each element.
		doc.getDocumentElement().normalize();

		//For AmazonS3 
		NodeList nList = doc.getElementsByTagName("VendorName");

		for (int temp = 0; temp < nList.getLength(); temp++) {

			Node nNode = nList.item(temp);
			
			NamedNodeMap map = nNode.getAttributes();
			// Any attribute of the element may carry the vendor kind, because the attribute name
			// is never checked.
			for(int i =0; i<map.getLength(); i++)
			{
				String value =map.item(i).getNodeValue();
				if((nNode.hasChildNodes() && value.equalsIgnoreCase("AmazonS3")) || (nNode.hasChildNodes() && value.equalsIgnoreCase("WalrusS3")))
				{
					//For WalrusS3
					if(value.equalsIgnoreCase("WalrusS3")){
						bWalrusS3 =true;
					}
					else{
						bWalrusS3 = false;
					}
				
				NodeList pairList = nNode.getChildNodes();
				int pairIndex = 0;
				for(pairIndex = 0; pairIndex < pairList.getLength(); pairIndex++)
				{
					String key = pairList.item(pairIndex).getNodeName();
					if(key.equalsIgnoreCase("BucketName"))
					{
						String szValue = null;
						if(pairList.item(pairIndex).getFirstChild() != null)
						{
							szValue = pairList.item(pairIndex).getFirstChild().getNodeValue();
							// The bucket text is normalized by StringConversionforBucket before it
							// is stored; an empty BucketName element leaves the config field
							// unchanged.
							m_Config.sz_BuckteName = CAAmazonUtils.StringConversionforBucket(szValue);
						}
						amzonLogger.debug("Bucket Name :- " + m_Config.sz_BuckteName);
					}
					else if(key.equalsIgnoreCase("Region")){
						
						String szValue = null;
						if(pairList.item(pairIndex).getFirstChild() != null)
						{
							szValue = pairList.item(pairIndex).getFirstChild().getNodeValue();
							m_Config.amzRegion = CAAmazonUtils.GetAmzRegion(szValue);
						}
						amzonLogger.debug("Region Name :- " + m_Config.amzRegion);
					}
					
					else if(key.equalsIgnoreCase("RRS")){
						
						String szValue = null;
						if(pairList.item(pairIndex).getFirstChild() != null)
						{
							szValue = pairList.item(pairIndex).getFirstChild().getNodeValue();
							// A value of 0 selects StorageClass.Standard and any other integer
							// selects ReducedRedundancy; non-numeric text throws and fails the
							// parse.
							int iRRS = Integer.parseInt(szValue);
							
							if(iRRS == 0){
								m_Config.stgClass = StorageClass.Standard;
							}
							else{
								m_Config.stgClass = StorageClass.ReducedRedundancy;
							}
						}
						amzonLogger.debug("RRS flag :- " + m_Config.stgClass);
					}
					
					else if(key.equalsIgnoreCase("VendorURL"))
					{
						Node InterNode = pairList.item(pairIndex);
						if(InterNode.getFirstChild() != null)
						{
							String szValue = InterNode.getFirstChild().getNodeValue();
							if((szValue != null) && (szValue.length() > 0))
							{
								// A VendorURL without a scheme is stored as given; the protocol is
								// then HTTPS for AmazonS3 and HTTP for Walrus.
								if(!(szValue.startsWith("http://") || szValue.startsWith("https://")))
								{
									m_Config.sz_VendorURL = szValue;	
									amzonLogger.debug("VendorURL Name :- " + m_Config.sz_VendorURL);
									if(!bWalrusS3){
										m_Config.protocol = Protocol.HTTPS;
									}
									else {
										m_Config.protocol = Protocol.HTTP;
									}
								}
								else
								{
									int index = szValue.indexOf('/');
									m_Config.sz_VendorURL = szValue.substring(index+2,szValue.length());
									amzonLogger.debug("VendorURL Name :- " + m_Config.sz_VendorURL);
									if(!bWalrusS3){
									m_Config.protocol = Protocol.HTTPS;
								}
								//For walrus protocol
								else if(szValue.startsWith("https://"))
								{
									m_Config.protocol = Protocol.HTTPS;
								}
								else{
									m_Config.protocol = Protocol.HTTP;
								}
								
								}
								//For WalrusS3
								if(bWalrusS3 && !szValue.endsWith("/"))	
								{
									m_Config.sz_VendorURL = m_Config.sz_VendorURL.concat("/");
									
								}
                            }
						}
					}		
					else if(key.equalsIgnoreCase("ProxyDetails")){
						// Nested proxies are gathered into proxies for ConfigureProxy; they are
						// not written to m_Config here.
						ParseProxyDetails(pairList.item(pairIndex).getChildNodes(), proxies);
					}
					else if(key.equalsIgnoreCase("UserName")){
						// UserName and UserPassword read getFirstChild without a null test, so an
						// empty element throws NullPointerException and the parse fails with
						// UNKNOWN_ERROR.
						m_Config.sz_UserName = pairList.item(pairIndex).getFirstChild().getNodeValue();
						amzonLogger.debug("Access Key :- " + m_Config.sz_UserName);
					}
					else if(key.equalsIgnoreCase("UserPassword")){
						m_Config.sz_Password = pairList.item(pairIndex).getFirstChild().getNodeValue();
					}
					else if(key.equalsIgnoreCase("UseOldDecoding")){
					
						String string=pairList.item(pairIndex).getFirstChild().getNodeValue();
						if(string.equals("1")){
							useOldDecoding = true;
						}
						else {
							useOldDecoding = false;
						}
					}
					else if(key.equalsIgnoreCase("MaxPathForWalrus"))
					{
						String Name=pairList.item(pairIndex).getFirstChild().getNodeValue();
						// Integer.valueOf is auto-unboxed here, so non-numeric text fails the
						// whole parse.
						int MaxPath=Integer.valueOf(Name);
						if(MaxPath<=0)
						{
							MaxPath=CAAmazonUtils.MAX_WALRUS_SUPPORTED_SIZE;
						}
						maxPathForWalrus=MaxPath;
						
					}
					else if(key.equalsIgnoreCase("DoNotVerifyObjectForWalrus")){
						String string=pairList.item(pairIndex).getFirstChild().getNodeValue();
						if(string.equals("0")){
							DoNotverifyObjectForWalrus = false;
						}
						else {
							DoNotverifyObjectForWalrus = true;
						}
					}
				}
			}
		  }	
	    }
	}
		catch(RuntimeException e)
		{
			// Runtime failures, such as bad numbers or empty required elements, also log a stack
			// trace at debug level; checked parser failures log only the message, at error level.
			ERRORID error = ERRORID.UNKNOWN_ERROR;;
			CCloudException ex=new CCloudException(error);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			amzonLogger.debug(ex.ErrorValue.ErrorMsg);
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw ex;
		}
		catch(Exception e)
		{
			ERRORID error = ERRORID.UNKNOWN_ERROR;;
			CCloudException ex=new CCloudException(error);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			amzonLogger.error(ex.ErrorValue.ErrorMsg);
			throw ex;
		}
	} 
	
	/**
	 * Fills the given config from the XML so that two documents can be compared. The kind and
	 * decoding it reads are kept in locals, so the live account's bWalrusS3 and useOldDecoding stay
	 * as they are.
	 */
	private void ParseXML(String plugInXML, CAmazonS3PlugInConfig mconfig) throws CCloudException
	{
		// bWalrusS3 still drives the VendorURL protocol and trailing-slash rules within this
		// parse, exactly as in the live parser.
		boolean bWalrusS3 = false;
		boolean useOldDecoding = false;
		try {
		StringBufferInputStream is = new StringBufferInputStream(plugInXML);
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Keep external entities and DTDs out of the parsed plug-in XML
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc = db.parse(is);
		doc.getDocumentElement().normalize();

		//For AmazonS3 
		NodeList nList = doc.getElementsByTagName("VendorName");

		for (int temp = 0; temp < nList.getLength(); temp++) {

			Node nNode = nList.item(temp);
			
			NamedNodeMap map = nNode.getAttributes();
			for(int i =0; i<map.getLength(); i++)
			{
				String value =map.item(i).getNodeValue();
				if((nNode.hasChildNodes() && value.equalsIgnoreCase("AmazonS3")) || (nNode.hasChildNodes() && value.equalsIgnoreCase("WalrusS3")))
				{
					//For WalrusS3
					if(value.equalsIgnoreCase("WalrusS3")){
						bWalrusS3 =true;
					}
					else{
						bWalrusS3 = false;
					}
				
				NodeList pairList = nNode.getChildNodes();
				int pairIndex = 0;
				for(pairIndex = 0; pairIndex < pairList.getLength(); pairIndex++)
				{
					String key = pairList.item(pairIndex).getNodeName();
					if(key.equalsIgnoreCase("BucketName"))
					{
						String szValue = null;
						if(pairList.item(pairIndex).getFirstChild() != null)
						{
							szValue = pairList.item(pairIndex).getFirstChild().getNodeValue();
							mconfig.sz_BuckteName = CAAmazonUtils.StringConversionforBucket(szValue);
						}
					}
					else if(key.equalsIgnoreCase("VendorURL"))
					{
						Node InterNode = pairList.item(pairIndex);
						if(InterNode.getFirstChild() != null)
						{
							String szValue = InterNode.getFirstChild().getNodeValue();
							if((szValue != null) && (szValue.length() > 0))
							{
								if(!(szValue.startsWith("http://") || szValue.startsWith("https://")))
								{
									mconfig.sz_VendorURL = szValue;		
									if(!bWalrusS3){
										mconfig.protocol = Protocol.HTTPS;
									}
									else {
										mconfig.protocol = Protocol.HTTP;
										
									}
								}
								else
								{
									int index = szValue.indexOf('/');
									mconfig.sz_VendorURL = szValue.substring(index+2,szValue.length());
									if(!bWalrusS3){
										mconfig.protocol = Protocol.HTTPS;
									}
									else if(szValue.startsWith("https://"))
									{
										mconfig.protocol = Protocol.HTTPS;
									}
								
									else{
										mconfig.protocol = Protocol.HTTP;
									}
									
								}
								//For WalrusS3
								if(bWalrusS3 && !szValue.endsWith("/")){
									mconfig.sz_VendorURL = mconfig.sz_VendorURL + "/";
								}
                            }
						}
					}		
					else if(key.equalsIgnoreCase("ProxyServer")){
						
						// Unlike the live parser, this one reads a single ProxyServer element
						// straight into mconfig and reads no Region, RRS or Walrus limits.
						NodeList chlist = pairList.item(pairIndex).getChildNodes();
						for(int index = 0; index< chlist.getLength(); index++){
							// key is reused here for the child names; the outer loop reads its own
							// key afresh on each pass.
							key = chlist.item(index).getNodeName();
							String szValue = null;
							if(key.equalsIgnoreCase("ProxyDomain")){
								
								if(chlist.item(index).getFirstChild() != null)
								{
									szValue = chlist.item(index).getFirstChild().getNodeValue();
									mconfig.sz_ProxyDomain = szValue;
								}
							}
							else if(key.equalsIgnoreCase("ProxyUserName")){
							
								if(chlist.item(index).getFirstChild() != null)
								{
									szValue = chlist.item(index).getFirstChild().getNodeValue();
									mconfig.sz_ProxyUsername = szValue;
								}
							}
							else if(key.equalsIgnoreCase("ProxyPassword")){
								
								if(chlist.item(index).getFirstChild() != null)
								{
									szValue = chlist.item(index).getFirstChild().getNodeValue();
									mconfig.sz_ProxyPassword = szValue;
								}
							}
							else if(key.equalsIgnoreCase("ProxyServerURL")){
								if(chlist.item(index).getFirstChild() != null)
								{
								szValue = chlist.item(index).getFirstChild().getNodeValue();
								String szProxyHost = szValue; 
								String szProxyPort="";
								if(szProxyHost.length() > 0)
								{
						
									// This uses the same host and port split as ParseProxyDetails:
									// the host starts two characters after the first slash, and
									// the port follows the next colon or else defaults to "80".
									int index1 = szProxyHost.indexOf('/');
									int nextindex = 	szProxyHost.indexOf(':', index1+1);
									if(nextindex==-1)
									{
										szProxyPort ="80";
										mconfig.sz_ProxyHost= szProxyHost.substring(index1+2);
									}
									else
									{
										szProxyPort = szProxyHost.substring(nextindex+1);
										mconfig.sz_ProxyHost = szProxyHost.substring(index1+2,nextindex);
									}		
									amzonLogger.debug("sz_ProxyHost Name :- " + mconfig.sz_ProxyHost);
			
									if(szProxyPort.length() > 0)
									{
										mconfig.ProxyPort = Integer.parseInt(szProxyPort);
										amzonLogger.debug("ProxyPort Name :- " + mconfig.ProxyPort);
									}
								}
							}
							}
						}
					}
					else if(key.equalsIgnoreCase("UserName")){
						
						// Like the live parser, an empty UserName or UserPassword element throws
						// here and is reported as UNKNOWN_ERROR.
						mconfig.sz_UserName = pairList.item(pairIndex).getFirstChild().getNodeValue();
					}
					else if(key.equalsIgnoreCase("UserPassword")){
						mconfig.sz_Password = pairList.item(pairIndex).getFirstChild().getNodeValue();
					}
					else if(key.equalsIgnoreCase("UseOldDecoding")){
					
						String string=pairList.item(pairIndex).getFirstChild().getNodeValue();
						if(string.equals("1")){
							useOldDecoding = true;
						}
						else {
							useOldDecoding = false;
						}
					}
			
				}
			}}	
	}}
		catch(RuntimeException e)
		{
			// Failures are rethrown as UNKNOWN_ERROR without logging, and IsSameAccount turns them
			// into its return value.
			ERRORID error = ERRORID.UNKNOWN_ERROR;;
			CCloudException ex=new CCloudException(error);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			throw ex;
		}
				
		catch(Exception e)
		{
			ERRORID error = ERRORID.UNKNOWN_ERROR;;
			CCloudException ex=new CCloudException(error);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			throw ex;
		}
	} 
	/**
	 * Registers every parsed proxy with proxyStore in the map's iteration order, which is
	 * ascending preference for the TreeMap from Init. The store then tests the proxies with a
	 * TestProxy built from the current config, and the winner is copied into m_Config. This must
	 * run after ParseXML, because TestProxy is built from the endpoint and Walrus flag set there.
	 */
	private void ConfigureProxy(Map<Integer, ProxyDetails> proxies)
	{
		Iterator<Map.Entry<Integer, ProxyDetails>> it = proxies.entrySet().iterator();
		while(it.hasNext())
		{
			Map.Entry<Integer, ProxyDetails> pairs = it.next();
			proxyStore.RegisterProxy(pairs.getKey(), pairs.getValue());
		}
		
		TestProxy testProxy = new TestProxy(m_Config, bWalrusS3);
		proxyStore.CheckDefaultProxy(testProxy);
		ProxyDetails defaultProxy = proxyStore.GetDefaultProxy();
		// With no usable proxy, every proxy field is cleared, so helpers built later connect
		// directly rather than through stale settings.
		if(defaultProxy == null)
		{
			m_Config.sz_ProxyHost = null;
			m_Config.ProxyPort = 0;
			m_Config.sz_ProxyDomain = null;
			m_Config.sz_ProxyUsername = null;
			m_Config.sz_ProxyPassword = null;
			amzonLogger.debug("Direct connection will be used");
		}
		else
		{
			m_Config.sz_ProxyHost = defaultProxy.ProxyHost;
			m_Config.ProxyPort = defaultProxy.ProxyPort;
			m_Config.sz_ProxyDomain = defaultProxy.ProxyDomain;
			m_Config.sz_ProxyUsername = defaultProxy.ProxyUserName;
			m_Config.sz_ProxyPassword = defaultProxy.ProxyPassword;
			amzonLogger.debug("Proxy Server used. Proxy: " + defaultProxy.toString());
		}		
	}
	/**
	 * Sets up the account from the plug-in XML: parse it, choose a proxy, then check or create the
	 * bucket and fix the endpoint. The result is NOERROR, the id of a caught CCloudException,
	 * CreateBucket's error, or UNKNOWN_ERROR. With no bucket name configured, only parsing and
	 * proxy selection take place.
	 */
	public ERRORID Init(String plugInXML,String provderXML)
	{
		ERRORID error = ERRORID.NOERROR;
		CCloudException ex=null;
		try
		{
			amzonLogger.debug("Init Is called");
			// The TreeMap keeps the proxies sorted by PreferenceOrder for ConfigureProxy.
			Map<Integer, ProxyDetails> proxies = new TreeMap<Integer, ProxyDetails>();
			
			ParseXML(plugInXML, proxies);
			
			ConfigureProxy(proxies);
					
				CSearchObject searchObj = null;
		if(m_Config.getBucket() != null && m_Config.getBucket().length() > 0){
			searchObj = new CSearchObject(m_Config.getBucket(), m_Config, bWalrusS3);
				// Only BUCKET_NOT_EXISTED triggers creation; any other result from IsBucketExit
				// takes the else branch.
				if(searchObj.IsBucketExit() == ERRORID.BUCKET_NOT_EXISTED)
				{
					amzonLogger.debug("Bucket is not existed");
					CAmazonMiscFunctions obj = new CAmazonMiscFunctions(m_Config, bWalrusS3);
					error = obj.CreateBucket();
					// The endpoint is rewritten only after a successful create; if creation fails,
					// its error is returned and sz_VendorURL keeps the parsed value.
					if(error == ERRORID.NOERROR)
					{
						m_Config.sz_VendorURL= GetVendorURL();
						amzonLogger.debug("sz_VendorURL Is called" + m_Config.sz_VendorURL );
						
					}
					amzonLogger.debug("Bucket is created " + error);
				
				}
				else
				{
						m_Config.sz_VendorURL= GetVendorURL();
						amzonLogger.debug("sz_VendorURL Bucket not existed called" + m_Config.sz_VendorURL );
		
				}
		}
			
		}
		catch(CCloudException e)
		{
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			error = e.ErrorValue.ErrorId;
		}
		
		
		catch(RuntimeException e)
		{
			ERRORID err = ERRORID.UNKNOWN_ERROR;;
			ex=new CCloudException(err);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			amzonLogger.debug(ex.ErrorValue.ErrorMsg);
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			error = ex.ErrorValue.ErrorId;
		}
			
			return error;
	
	}
	
/**
 * Maps the generic US standard endpoint to the endpoint of the configured region; any other
 * endpoint, compared ignoring case, is returned unchanged. Example: an endpoint equal to
 * szUSStandardRegion with amzRegion EU_Ireland gives szEUorpeRegion, and a region not listed here
 * keeps szUSStandardRegion.
 */
private String GetVendorURL()
{
	if( m_Config.sz_VendorURL.compareToIgnoreCase(CAAmazonUtils.szUSStandardRegion) ==0)
	{
		if(m_Config.amzRegion==Region.AP_Singapore)
		{
			return  CAAmazonUtils.szSingaporeRegion;
			
		}
		 else if(m_Config.amzRegion==Region.EU_Ireland)
		{
			return CAAmazonUtils.szEUorpeRegion;
				
		}
		 else if(m_Config.amzRegion==Region.US_West)
		{
			return  CAAmazonUtils.szUSWestRegion;
				
		}
		else if(m_Config.amzRegion==Region.AP_Tokyo)
		{
			return  CAAmazonUtils.szAPTokyoRegion;
		}
		else if(m_Config.amzRegion==Region.US_West_2)
		{
			return  CAAmazonUtils.szUSWestOrgeonRegion;
				 	    
		}
		else if(m_Config.amzRegion==Region.SA_SaoPaulo)
		{
			return  CAAmazonUtils.szSAEastRegion;
				 	    
		}
		else
		{
			return CAAmazonUtils.szUSStandardRegion;
		}
	
		
	}
	else
	{
		return m_Config.sz_VendorURL;
	}
	
}
	
	
	/**
	 * Drops every open handle; the objects are only forgotten and no cloud call is made. The
	 * result is NOERROR unless a runtime failure occurs.
	 */
	public ERRORID DeInit()
	{
		ERRORID error = ERRORID.NOERROR;
		ERRORID err = ERRORID.NOERROR;
		CCloudException ex=null;
		try
		{
			synchronized (m_objectList) {
				if(m_objectList!=null)
				{
					m_objectList.clear();
				}
				
			}
		}
		catch(RuntimeException e)
		{
			err = ERRORID.UNKNOWN_ERROR;;
			ex=new CCloudException(err);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			error = ex.ErrorValue.ErrorId;
		}
		return error;
	}
	
	/**
	 * Opens a write handle for a new object. The checks run in this order: null name, then the
	 * Walrus length limit (a length at or above maxPathForWalrus gives OBJECTNAME_TOOLONG), then
	 * name conversion and a non-empty bucket. The converted name is both the map key and the text
	 * prepended to handle. A name already open under that key gives OBJECT_OPENED_ALREADY and
	 * leaves handle untouched.
	 */
	public ERRORID CreateObject(String objectname, StringBuilder handle)
	{
		ERRORID error = ERRORID.NOERROR;
		CCloudException ex=null;
		String objectname_conv;
		try
		{
		if(objectname == null)
		{
			return ERRORID.INVALID_OBJECT_NAME;
		}
		if(bWalrusS3 && objectname.length()>=maxPathForWalrus)
		{
			amzonLogger.error(objectname+ "is too long");
			return ERRORID.OBJECTNAME_TOOLONG;
		}
		else
		{
			// Walrus names go through StringConversionforWalrus with the decoding flag, and others
			// through StringConversionforS3. Every name-taking method here converts the same way,
			// so a given name maps to one key while the flags stay the same.
			if(bWalrusS3)
				objectname_conv = CAAmazonUtils.StringConversionforWalrus(objectname,this.useOldDecoding);
			else{
				objectname_conv = CAAmazonUtils.StringConversionforS3(objectname);
			}
		
		if(m_Config.getBucket().length() > 0)
		{
		
				synchronized (m_objectList) {
				
				if(!m_objectList.containsKey(objectname_conv))
				{
					// The write object receives both the converted key and the original name.
					CCloudObject obj = new CWriteObject(objectname_conv, m_Config.getBucket(), m_Config, objectname, bWalrusS3);
					m_objectList.put(objectname_conv, obj);
					// insert(0, …) prepends, so the caller must pass an empty builder to get
					// exactly the handle.
					handle.insert(0, objectname_conv);
				}
				else
				{			
					error = ERRORID.OBJECT_OPENED_ALREADY;
				}
				
			}
		}
		else
		{	
				return ERRORID.INVALID_BUKET_NAME;
		    	
		}
		}
		}
		catch(RuntimeException e)
		{
			ERRORID err = ERRORID.UNKNOWN_ERROR;;
			ex=new CCloudException(err);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			error = ex.ErrorValue.ErrorId;
		}
	return error;
	}
	
	
	/**
	 * Writes the buffer through the write object registered under hdl exactly as given, with no
	 * conversion, so hdl must be a handle returned by CreateObject. For Walrus, unless
	 * DoNotverifyObjectForWalrus is set, the object is then looked up in the bucket, and
	 * OBJECT_VERIFICATION_FAILED is returned if it is absent. A thrown failure closes the handle,
	 * so the caller has to create it again before retrying.
	 */
	public final ERRORID WriteObject(String hdl,byte[] buffer,long size)
	{
		ERRORID error = ERRORID.NOERROR;
		CCloudException ex=null;
		try
		{
			if(hdl == null || hdl.length() <= 0)
			{	
				return ERRORID.INVALIDHANDLE;
			}
			CCloudObject obj = null;
			synchronized (m_objectList) {
				obj = m_objectList.get(hdl);
			}
			
			if(obj != null)
			{	
				obj.WriteObject(buffer, size);
				Boolean value =false;
				if(bWalrusS3 && !DoNotverifyObjectForWalrus)
				{
				CSearchObject search = new CSearchObject(m_Config.sz_BuckteName, m_Config, bWalrusS3);
				// The existence check uses hdl directly, which is already the converted name.
				value = search.IsObjectExist(hdl);
				if(value==false)
				{
					error=ERRORID.OBJECT_VERIFICATION_FAILED;
					amzonLogger.debug("Object Verification Failed for: "+ hdl);	
						
				}
				else
				{
					amzonLogger.debug(" is object true"+ hdl);
				}
				amzonLogger.debug("Object Verification walrus: "+DoNotverifyObjectForWalrus+"  " + value +"Object Name"+ hdl  );	
				}
				amzonLogger.debug("Object Verification Failed for: "+DoNotverifyObjectForWalrus+"  " + value +"Object Name"+ hdl +"Wlarus"+ bWalrusS3 );	
					
				
			}
			else
			{
				error = ERRORID.INVALIDHANDLE;
			}
			
		}
		catch(CCloudException e)
		{
			CloseObject(hdl);
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
		    error = e.ErrorValue.ErrorId;
		}
		catch(RuntimeException e)
		{
			CloseObject(hdl);
			ERRORID err = ERRORID.UNKNOWN_ERROR;;
			ex=new CCloudException(err);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			error = ex.ErrorValue.ErrorId;
		}
		return error;
		
		
	}
	
	/**
	 * Opens an existing object for reading, after checking the bucket, the name and the handle
	 * builder in that order. The converted name is looked up in the bucket first; an absent object
	 * gives OBJECTNOTPRESENT and registers nothing. An object already open keeps its existing
	 * entry, so two opens of one name share a single read object, and one CloseObject removes it
	 * for both.
	 */
	public final ERRORID OpenObject(String objectname, StringBuilder handle)
	{
		ERRORID error = ERRORID.NOERROR;
		CCloudException ex=null;
		String objectname_conv;
		try
		{
			if(m_Config.getBucket().length() <= 0)
			{
				return ERRORID.INVALID_BUKET_NAME;
		    	
			}
			if(objectname == null || objectname.length() <= 0)
			{
				return ERRORID.INVALID_OBJECT_NAME;
			}
			if(handle == null)
			{
				return ERRORID.PROVIDER_PROGRAMMING_ERROR;
			}
			if(bWalrusS3)
				objectname_conv = CAAmazonUtils.StringConversionforWalrus(objectname,this.useOldDecoding);
			else{
				objectname_conv = CAAmazonUtils.StringConversionforS3(objectname);
			}
			CSearchObject searchObj = new CSearchObject(m_Config.getBucket(), m_Config, bWalrusS3);
			if(searchObj.IsObjectExist(objectname_conv))
			{
				// only insert the object to the list
				synchronized (m_objectList) {
					
					if(!m_objectList.containsKey(objectname_conv))
					{
						CCloudObject obj = new CReadObject(objectname_conv, m_Config.getBucket(), m_Config, bWalrusS3);
						m_objectList.put(objectname_conv, obj);
						amzonLogger.debug("Object Handle:-  " + objectname_conv);
					}
					else
					{
						amzonLogger.debug("Object is already opened");
					}
					
				}
				handle.insert(0, objectname_conv);
			}
			else
			{
				amzonLogger.debug("Object is not existed in the cloud:- " + objectname_conv);
				return ERRORID.OBJECTNOTPRESENT;
				
			}
			
			
		}
		catch(CCloudException e)
		{
			amzonLogger.debug(e.getErrorID().ErrorId);
			error = e.ErrorValue.ErrorId;
		}
		catch(RuntimeException e)
		{
			ERRORID err = ERRORID.UNKNOWN_ERROR;;
			ex=new CCloudException(err);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			error = ex.ErrorValue.ErrorId;
		}
		
		
	return error;
	
	}
	
	/**
	 * Reads from the object registered under the converted form of hdl, starting at offset, into
	 * buffer, and puts the count read in bytesReadRef. The lookup finds the entry only when
	 * converting hdl yields the stored key again. On a CCloudException or runtime failure,
	 * CloseObject is called for the handle.
	 */
	public final ERRORID ReadObject(String hdl, byte[] buffer, long offset, CARefObject<Long> bytesReadRef)
	{
		ERRORID error = ERRORID.NOERROR;
		CCloudException ex=null;
		try
		{
			if(hdl == null || hdl.length() <= 0)
			{	
				error = ERRORID.INVALIDHANDLE;
				
			}
			
			CCloudObject obj = null;
			synchronized (m_objectList) {
				if(bWalrusS3)
					obj = m_objectList.get(CAAmazonUtils.StringConversionforWalrus(hdl,this.useOldDecoding));	
				else{
					obj = m_objectList.get(CAAmazonUtils.StringConversionforS3(hdl));	    
				}
			}
			if(obj != null)
			{
				obj.ReadObjectContent(buffer, offset, bytesReadRef);
			}
			else
			{
				error = ERRORID.INVALIDHANDLE;
			}
			
		}
		catch(CCloudException e)
		{
			CloseObject(CAAmazonUtils.StringConversionforS3(hdl));
			amzonLogger.error(" Read Object is failed "+ e);
			error = e.ErrorValue.ErrorId;
		}
		
		catch(RuntimeException e)
		{
			CloseObject(CAAmazonUtils.StringConversionforS3(hdl));
			ERRORID err = ERRORID.UNKNOWN_ERROR;;
			ex=new CCloudException(err);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			error = ex.ErrorValue.ErrorId;
		}
		
		return error;
	}
	
	/**
	 * Removes the entry for the converted handle from m_objectList and simply drops the object. A
	 * null or empty handle gives INVALIDHANDLE; otherwise the result is NOERROR whether or not an
	 * entry was found.
	 */
	public final ERRORID CloseObject(String hdl)
	{
		ERRORID error = ERRORID.NOERROR;
		CCloudException ex=null;
		String objectname_conv;
		try
		{
			if(hdl == null || hdl.length() <= 0)
			{	
				error = ERRORID.INVALIDHANDLE;
				return error;
			}
			
			if(bWalrusS3)
				objectname_conv = CAAmazonUtils.StringConversionforWalrus(hdl,this.useOldDecoding);
			else{
				objectname_conv = CAAmazonUtils.StringConversionforS3(hdl);
			}
			
			CCloudObject cloudObj = null;
			synchronized (m_objectList) {
				cloudObj = m_objectList.get(objectname_conv);
				
				
				if(cloudObj != null)
				{
					// UnRegister the object in the mapping table
					m_objectList.remove(objectname_conv);
				}
				
			}
			
		}
		
		
		
		catch(RuntimeException e)
		{
			ERRORID err = ERRORID.UNKNOWN_ERROR;;
			ex=new CCloudException(err);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			error = ex.ErrorValue.ErrorId;
		}
		
		return ERRORID.NOERROR;
		
	}
	
	//////////////// Provider Api functions/////////////////////////
	public ERRORID WriteObject(String objectPath, byte[] buffer, long fileSize, JMetaDataList metaData, StringBuilder handle)
	{
		// Path-based write: it opens a write handle, applies each metadata entry, writes the
		// buffer, and closes the handle on every path without an exception, so nothing stays in
		// m_objectList. The caller's handle receives the converted name only when the write
		// succeeds. The result is CreateObject's error or, after that, the result of the write.
		StringBuilder iHandle=new StringBuilder();
		ERRORID eid = ERRORID.NOERROR;
		
		try
		{
			//Get a handle to Write
			eid = CreateObject(objectPath,iHandle);
			amzonLogger.debug(iHandle.toString());
			if(iHandle!=null && eid == ERRORID.NOERROR)
			{
				//Set the meta data
				if(metaData != null)
				{
					// The raw cast lets each metadata entry reach the Map.Entry overload of
					// SetObjectMetaData, which stores the value's toString().
					for(Map.Entry s: (Set<Map.Entry>) (Set) metaData.metaDataList.entrySet())
					{
						SetObjectMetaData(iHandle.toString(), s);
					}
				}
				else
				{
					amzonLogger.debug("No meta Data Set for the object" + iHandle.toString());
				}
				//Write data using CreateObject handle
				eid = WriteObject(iHandle.toString(), buffer, fileSize);
				
				if(eid == ERRORID.NOERROR)
				{
					amzonLogger.debug(handle.toString());
					handle.insert(0, iHandle.toString());
				}
			}	
			amzonLogger.debug(eid);
			
			//Close Create handle
			CloseObject(iHandle.toString());
		}
		catch(RuntimeException e)
		{
			ERRORID err = ERRORID.UNKNOWN_ERROR;;
			CCloudException ex=new CCloudException(err);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			eid = ex.ErrorValue.ErrorId;
		}
		return eid;
	}
	
	
	/**
	 * Stores one property on the object registered under handle, used as given. A failure while
	 * storing closes that handle, so later calls with it return INVALIDHANDLE.
	 */
	public ERRORID SetObjectMetaData(String handle, String key, String value)
	{
		CCloudException ex=null;
		ERRORID eid = ERRORID.NOERROR;
		try
		{
			CCloudObject obj =null;
			synchronized (m_objectList) {
				obj = m_objectList.get(handle);
			}
			if(obj != null)
			{
				amzonLogger.debug("SetMetaData Key "+key+ "Value " + value);
				obj.SetObjectProperties(key, value);
			}
			else
			{
				eid = ERRORID.INVALIDHANDLE;
			}
		}
		catch(CCloudException e)
		{
			CloseObject(handle);
			eid = e.ErrorValue.ErrorId;
		}
		
		catch(RuntimeException e)
		{
			CloseObject(handle);
			ERRORID err = ERRORID.UNKNOWN_ERROR;;
			ex=new CCloudException(err);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			eid = ex.ErrorValue.ErrorId;
		}
		
		return eid;
	}
	
	
	/**
	 * Works like the three-argument form but takes a map entry. A null value throws on toString,
	 * which closes the handle and is reported as UNKNOWN_ERROR.
	 */
	public ERRORID SetObjectMetaData(String hdl,Map.Entry<String, Object> data)
	{
		CCloudException ex=null;
		ERRORID eid = ERRORID.NOERROR;
		try
		{
			CCloudObject obj =null;
			synchronized (m_objectList) {
				obj = m_objectList.get(hdl);
			}
			if(obj != null)
			{
				obj.SetObjectProperties(data.getKey(), data.getValue().toString());
			}
			else
			{
				eid = ERRORID.INVALIDHANDLE;
			}
		}
		catch(CCloudException e)
		{
			CloseObject(hdl);
			eid = e.ErrorValue.ErrorId;
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
		}
		
		catch(RuntimeException e)
		{
			CloseObject(hdl);
			ERRORID err = ERRORID.UNKNOWN_ERROR;;
			ex=new CCloudException(err);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			eid = ex.ErrorValue.ErrorId;
		}
		
		return eid;
	}
	
	
	/**
	 * Rewrites an object by name through the path-based WriteObject and discards the handle it
	 * produces.
	 */
	public final ERRORID UpdateCachedObjectByName(String oName,byte[] buffer, long fileSize, JMetaDataList data)
	{
		ERRORID eid = ERRORID.NOERROR;
		StringBuilder handle= new StringBuilder();
		try
		{
			eid = WriteObject(oName,buffer, fileSize, data, handle);
		}
		catch(RuntimeException e)
		{
			ERRORID err = ERRORID.UNKNOWN_ERROR;;
			CCloudException ex=new CCloudException(err);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			eid = ex.ErrorValue.ErrorId;
		}
		return eid;
	}
	/**
	 * Treats cPath as a bucket name: the name must first pass validateBucketName, and then
	 * IsBucketExit gives the result. An invalid name gives INVALID_BUKET_NAME without any lookup.
	 */
	public final ERRORID IsValidContainer(String cPath)
	{
		ERRORID eid = ERRORID.NOERROR;
		try
		{
			
				CAmazonMiscFunctions obj = new CAmazonMiscFunctions(m_Config, bWalrusS3);
				
				if(obj.validateBucketName(cPath)){
				CSearchObject searchObj = new CSearchObject(cPath, m_Config, bWalrusS3);
				eid = searchObj.IsBucketExit();
				}
				else {
					amzonLogger.error("Invalid Bucket Name"+ cPath);
					eid=ERRORID.INVALID_BUKET_NAME;
				}
		}
		catch(CCloudException e)
		{
			amzonLogger.error("Exception  "+e.ErrorValue.ErrorId);
			eid = e.ErrorValue.ErrorId;
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
		}
		
		
		catch(RuntimeException e)
		{
			ERRORID er = ERRORID.UNKNOWN_ERROR;;
			CCloudException ex=new CCloudException(er);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			eid = ex.ErrorValue.ErrorId;
		}
		return eid;
	}
	
	
	/**
	 * Reads one property, as a string, from the object under handle, used unconverted. A null or
	 * empty handle gives UNKNOWN_ERROR, and a missing key or objectValue gives
	 * INVALID_PROPERTY_NAME. An unknown handle gives INVALIDHANDLE after every open handle is
	 * logged. A null property makes toString throw, which closes the handle and gives
	 * UNKNOWN_ERROR.
	 */
	public final ERRORID GetObjectMetaData(String handle,String key, CObjectPropertyValue objectValue)
	{
		ERRORID eid = ERRORID.NOERROR;
		CCloudException ex=null;
		try
		{
			
			if(handle == null || handle.length() <=0)
			{
				return ERRORID.UNKNOWN_ERROR;
			}
			if(key== null || key.length() <=0 || objectValue==null)
			{
				return ERRORID.INVALID_PROPERTY_NAME;
			}		
			CCloudObject obj = null;
			synchronized (m_objectList) {
				 obj = m_objectList.get(handle);		
			}
			if(obj != null && objectValue != null)
			{
				amzonLogger.debug("Key Name" + key);
				
				objectValue.setValue(obj.GetObjectProperty(key).toString());
				objectValue.valueType=CPropertyTYPE.CPluginTYPE_STRING;
			}
			else
			{
				synchronized (m_objectList) {
					for(Map.Entry<String, CCloudObject> s:m_objectList.entrySet())
					{
						amzonLogger.debug("Object Handles:- " + s.getKey());
					}
					amzonLogger.debug("CloudObject Value :- " + objectValue);
				}
				
				eid = ERRORID.INVALIDHANDLE;
			}
		}
		catch(CCloudException e)
		{
			CloseObject(handle);
			amzonLogger.error("Exception  "+e.ErrorValue.ErrorId);
			eid = e.ErrorValue.ErrorId;
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
		}
		
		
		catch(RuntimeException e)
		{
			CloseObject(handle);
			ERRORID er = ERRORID.UNKNOWN_ERROR;;
			ex=new CCloudException(er);
			ex.ErrorValue.ErrorMsg=e.getMessage();
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			eid = ex.ErrorValue.ErrorId;
		}
		
		return eid;
	}
	
	
	/**
	 * Behaves the same as DeleteObject.
	 */
	public ERRORID DeleteObjectByName(String oName)
	{
		
		  return DeleteObject(oName); 
		 
	}
	
	/**
	 * Deletes the object with the converted name straight from the bucket. It neither consults nor
	 * changes m_objectList, so an open handle for that object stays registered.
	 */
	public ERRORID DeleteObject(String Name)
	{
			ERRORID eid = ERRORID.NOERROR;
			String objectName_conv;
			if(bWalrusS3)
			objectName_conv = CAAmazonUtils.StringConversionforWalrus(Name,this.useOldDecoding);
			else{
				objectName_conv = CAAmazonUtils.StringConversionforS3(Name);
			}
			try
			{
				amzonLogger.debug("Delete Object Name"+ objectName_conv);
				CDeleteObject obj = new CDeleteObject(m_Config.getBucket(), m_Config, bWalrusS3);
				obj.DeleteObject(objectName_conv);
			}
			catch(CCloudException e)
			{
				amzonLogger.debug(e.getMessage());
				amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
				eid = e.ErrorValue.ErrorId;
			}
			
			
			catch(RuntimeException e)
			{
				ERRORID er = ERRORID.UNKNOWN_ERROR;;
				amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
				eid = er;
			}
			return eid;
	}
	
	public ERRORID CreateCachedObject(String objectPath, StringBuilder handle)
	{
		return CreateObject(objectPath, handle);
	}
	public ERRORID DeleteCachedObject(String oPath)
	{
		return DeleteObject(oPath);
	}
	
	public ERRORID DeleteObjectByHandle(String oHandle)
	{
		return DeleteObject(oHandle);
	}
	/**
	 * Walrus objects are deleted one call at a time, and the loop stops at the first failure and
	 * returns its error; objects removed before it stay deleted. An empty array returns NOERROR
	 * without any call. For other stores, every handle is converted and the whole array goes to
	 * CDeleteObject in one call. GetCloudPluginCapabilities reports 1 and 1000 objects per request
	 * for these two cases.
	 */
	public ERRORID DeleteObjectByHandle(String[] objectHandles)
	{
		ERRORID eid = ERRORID.NOERROR;
		try
		{
			if(bWalrusS3)
			{
				for(int i = 0; i < objectHandles.length; i++)
				{	
					amzonLogger.debug("DeleteObjectByHandle"+ objectHandles[i]);
					// DeleteObjectByHandle converts each handle itself, through DeleteObject.
					eid = DeleteObjectByHandle(objectHandles[i]);
					if(eid != ERRORID.NOERROR)
					{
						amzonLogger.debug("DeleteObjectByHandle is failed: "+eid);
						break;
					}
					
				}
				return eid;
			}
			else
			{	
		// The converted names keep the same order as the handles passed in.
		String objectName_conv[] = new String[objectHandles.length];
		amzonLogger.debug("HandlesCount: "+objectHandles.length);
		for(int i = 0; i < objectHandles.length; i++)
		{
			if(bWalrusS3)
				objectName_conv[i] = CAAmazonUtils.StringConversionforWalrus(objectHandles[i],this.useOldDecoding);
			else{
				objectName_conv[i] = CAAmazonUtils.StringConversionforS3(objectHandles[i]);
			}
		}
		try
		{
			CDeleteObject obj = new CDeleteObject(m_Config.getBucket(), m_Config, bWalrusS3);
			obj.DeleteObject(objectName_conv);
		}
		catch(CCloudException e)
		{
			amzonLogger.debug(e.getMessage());
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			eid = e.ErrorValue.ErrorId;
		}
		
		
		catch(RuntimeException e)
		{
			ERRORID er = ERRORID.UNKNOWN_ERROR;;
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			eid = er;
		}
		return eid;
		
		}
		}
		
		
		 catch(RuntimeException e)
			{
				ERRORID er = ERRORID.UNKNOWN_ERROR;;
				amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
				eid = er;
			}
			
			return eid;
	}
	
	public ERRORID DeleteCachedObjectByName(String oPath)
	{
		return DeleteObject(oPath);
	}
	
	/**
	 * Lists the objects under the converted dFolder via CSearchObject and merges them into
	 * metaData with putAll. Existing keys are overwritten and other entries are kept.
	 */
	public ERRORID GetObjectSubList(String dFolder,TreeMap<String, JMetaDataList> metaData)
	{
		ERRORID eid = ERRORID.NOERROR;
		String objectname_conv;
		try
		{
			
		if(m_Config.getBucket().length() <= 0)
		{
			return ERRORID.INVALID_BUKET_NAME;
	    	
		}
		if(bWalrusS3)
			objectname_conv = CAAmazonUtils.StringConversionforWalrus(dFolder, this.useOldDecoding);
		else{
			objectname_conv = CAAmazonUtils.StringConversionforS3(dFolder);
		}
		CSearchObject searchObj = new CSearchObject(m_Config.getBucket(), m_Config, bWalrusS3);
		metaData.putAll(searchObj.GetObjectSubList(objectname_conv));
		}
		catch(CCloudException e)
		{
			eid = e.ErrorValue.ErrorId;
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
		}
		
		
		catch(RuntimeException e)
		{
			ERRORID er = ERRORID.UNKNOWN_ERROR;;
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			eid = er;
		}
		return eid;
	}
	
	
	/**
	 * Writes by oPath through the path-based WriteObject and discards the new handle.
	 */
	public ERRORID UpdateCachedObjectByHandle(String oHandle, String oPath,byte[] buffer, long fileSize, JMetaDataList metaData)
	{
		
		ERRORID eid = ERRORID.NOERROR;
		StringBuilder handle = new StringBuilder();
		try
		{
			eid = WriteObject(oPath, buffer, fileSize, metaData, handle);
		}
		catch(RuntimeException e)
		{
			ERRORID err = ERRORID.UNKNOWN_ERROR;
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			eid = err;
		}
		return eid;
	}
	
	/**
	 * Delegates to the path-based WriteObject; handle receives the converted name when the write
	 * succeeds.
	 */
	public ERRORID WriteCachedObject(String objectPath,byte[] buffer, long fileSize, JMetaDataList data,StringBuilder handle)
	{
		
		ERRORID eid = ERRORID.NOERROR;
		try
		{
			 
			eid = WriteObject(objectPath, buffer, fileSize, data, handle);
		}
		catch(RuntimeException e)
		{
			ERRORID err = ERRORID.UNKNOWN_ERROR;;
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			eid = err;
		}
		return eid;
	}

	/**
	 * Converts path, asks the bucket whether that object exists, and stores the answer in exists.
	 * A null path gives INVALID_OBJECT_NAME, and a CCloudException returns its id and leaves
	 * exists unchanged.
	 */
	public ERRORID IsObjectExist(String path, CARefObject<Boolean> exists)
	{
		ERRORID eid= ERRORID.NOERROR;
		String objPath_conv="";
		try
		{
			if(path == null)
			{
				return ERRORID.INVALID_OBJECT_NAME;
			}
			else
			{	
			
				if(bWalrusS3)
					objPath_conv = CAAmazonUtils.StringConversionforWalrus(path,this.useOldDecoding);
				else{
					objPath_conv = CAAmazonUtils.StringConversionforS3(path);
				}
				CSearchObject obj = new CSearchObject(m_Config.getBucket(), m_Config, bWalrusS3);
				amzonLogger.debug(objPath_conv);
				exists.argvalue =  obj.IsObjectExist(objPath_conv);
				amzonLogger.debug(exists.argvalue);
			}
		
		}
		catch(CCloudException e)
		{
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			 return e.ErrorValue.ErrorId;
		}
		
		
		catch(RuntimeException e)
		{
			ERRORID er = ERRORID.UNKNOWN_ERROR;;
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			eid = er;
		}
		return eid;
	
	}
	
	/**
	 * Path-based read: it opens the object, reads from offset, fetches each requested metadata
	 * name into metaData, and closes the handle. Metadata reading stops at the first name that
	 * fails, and that error becomes the result even though the data was read. If opening produced
	 * no handle, the open error is returned and nothing is closed.
	 */
	public ERRORID ReadObject(String objectPath, byte[] buffer, long offset, CARefObject<Long> bytesRead, String[] metaDataName, JMetaDataList metaData)
{
	ERRORID eid = ERRORID.NOERROR;
	StringBuilder handle = new StringBuilder();
	try
	{
		amzonLogger.debug("ReadObject is Started size "+(bytesRead != null ? bytesRead.argvalue : null));
		if(objectPath == null || objectPath.length()<=0)
		{
			return ERRORID.INVALIDHANDLE;
		}
		
		if(metaDataName==null || metaData==null)
		{
			amzonLogger.debug("Metadata is passed null   "+ objectPath);
		}
		if(bytesRead == null )
		{
		return ERRORID.INVLAID_ARGUMENTS;
		}
		
		ERRORID openEid = OpenObject(objectPath, handle);
		// OpenObject fills handle only on success, so an empty handle means openEid holds the
		// reason.
		if(handle == null || handle.toString().length() <= 0)
		{
			amzonLogger.debug("Open Object is failed" + handle.toString());
			return openEid;
		}
		//Get data buffer and Read data
		eid = ReadObject(handle.toString(), buffer, offset, bytesRead);
		if(eid == ERRORID.NOERROR)
		{
			//Get the meta data
			if(metaDataName!=null)
			{
				for(int i=0;i< metaDataName.length;i++)
				{
					CObjectPropertyValue nValue=new CObjectPropertyValue();
					eid =GetObjectMetaData(handle.toString(), metaDataName[i],nValue);
					if(nValue==null || eid != ERRORID.NOERROR)
					{
						amzonLogger.debug("GetObjectMetaData is failed   "+ objectPath+"Error ID"+eid);
						break;
					}
					// Values are stored under the requested names, so metaData must be non-null
					// whenever metaDataName is.
					metaData.metaDataList.put(metaDataName[i], nValue);
				}
			}
			else
			{
				amzonLogger.debug("Metadata is passed null   "+ objectPath);
			}
		}
		else
		{
			amzonLogger.debug("Read Object is Failed"+eid);
		}
		//Close Object
		CloseObject(handle.toString());
	}
	catch(RuntimeException e)
	{
		ERRORID err = ERRORID.UNKNOWN_ERROR;;
		amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
		eid = err;
	}

	return eid;
	}

	/**
	 * Behaves the same as ReadObject, which converts the path.
	 */
	public ERRORID ReadObjectByName(String objectPath, byte[] buffer, long offset, CARefObject<Long> bytesRead, String[] metaDataName, JMetaDataList metaData)
	{
		return ReadObject(objectPath, buffer, offset, bytesRead, metaDataName, metaData);
			
	}
	/**
	 * Behaves the same as ReadObject: ohandle is treated as an object path and opened afresh.
	 */
	public ERRORID ReadObjectByHandle(String ohandle, byte[] buffer, long offset, CARefObject<Long> bytesRead, String[] metaDataName, JMetaDataList metaData)
	{		
			return ReadObject(ohandle, buffer, offset, bytesRead, metaDataName, metaData);
	}
	/**
	 * Copies all properties of the object under the converted handle into metData. An unknown
	 * handle gives INVALIDHANDLE, and a failure closes the handle.
	 */
	public final  ERRORID GetObjectMetaData(String handle,JMetaDataList metData)
	{
		ERRORID eid = ERRORID.NOERROR;
		try
		{
			CCloudObject obj = null;
			synchronized (m_objectList) {
				if(bWalrusS3)
					obj = m_objectList.get(CAAmazonUtils.StringConversionforWalrus(handle,this.useOldDecoding));    
				else {
					obj = m_objectList.get(CAAmazonUtils.StringConversionforS3(handle));    
				}
			}
			if(obj != null)
			{
				obj.GetObjectProperties(metData);		
			}
			else
			{
				eid = ERRORID.INVALIDHANDLE;
			}
		}
		catch(CCloudException e)
		{
			CloseObject(CAAmazonUtils.StringConversionforS3(handle));
			eid = e.ErrorValue.ErrorId;
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
		}
		
		catch(RuntimeException e)
		{
			CloseObject(CAAmazonUtils.StringConversionforS3(handle));
			ERRORID err = ERRORID.UNKNOWN_ERROR;;
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			eid = err;
		}
		
		return eid;
	}
	
	/**
	 * Asks CAmazonMiscFunctions to reach the store. Only a thrown exception changes the result, so
	 * NOERROR is returned whether the check answers true or false.
	 */
	public final  ERRORID CheckConnectivity()
	{
		ERRORID eid = ERRORID.NOERROR;
		try
		{
			CAmazonMiscFunctions obj = new CAmazonMiscFunctions(m_Config, bWalrusS3);
			Boolean bol=obj.CheckConnectivity();
			if(bol==true)
			{
				amzonLogger.debug("Connectivity is existed");
				eid= ERRORID.NOERROR;
			}
		}
		catch(CCloudException e)
		{
			eid =e.ErrorValue.ErrorId;
		}
		
		catch(RuntimeException e)
		{
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			eid = ERRORID.UNKNOWN_ERROR;
		}
		
		return eid;
	}

	public final ERRORID UpdateObject(String handle,String objectPath,byte[] buffer, long filesize, JMetaDataList list, StringBuilder nhandle)
	{
		ERRORID eid = ERRORID.NOERROR;
		try
		{
			eid=WriteObject(objectPath, buffer, filesize, list, nhandle);
		}
		catch(RuntimeException e)
		{
			amzonLogger.debug(e);
			eid = ERRORID.UNKNOWN_ERROR;
		}
		return eid;
	}
	
	/**
	 * Stores the total size reported by CAmazonAccountInfo in TotalSize; on failure TotalSize is
	 * left unchanged.
	 */
	public final ERRORID GetAllObjectsSize(final CARefObject<Long> TotalSize ) {
	
		ERRORID eid = ERRORID.NOERROR;
		try
		{
			
			CAmazonAccountInfo account = new CAmazonAccountInfo(m_Config, bWalrusS3);
			long cSize=account.GetAllObjectsSize();
			TotalSize.argvalue = cSize;
			
		}
		catch(CCloudException e)
		{
			eid =e.ErrorValue.ErrorId;
		}
		
		catch(RuntimeException e)
		{
			eid = ERRORID.UNKNOWN_ERROR;
		}
		
		return eid;
	}
	
	
	public ERRORID GetBucketRegion(String bucketName, StringBuilder regionName) {
	
		ERRORID eid = ERRORID.NOERROR;
		
		try
		{
			// An empty name is refused before any cloud call; otherwise the reported region is
			// prepended to regionName.
			if (bucketName== null || bucketName.length()<=0)
			{
				return ERRORID.INVALID_BUKET_NAME;
				
			}
			CAmazonAccountInfo account = new CAmazonAccountInfo(m_Config, bWalrusS3);
			String region=account.GetBucketRegion(bucketName);
			if(null == regionName)
			{
				regionName = new StringBuilder();
			}
			
			regionName.insert(0, region);
		}
		catch(CCloudException e)
		{
			eid =e.ErrorValue.ErrorId;
		}
		
		catch(RuntimeException e)
		{
			eid = ERRORID.UNKNOWN_ERROR;
		}
		
		return eid;
	}
	
	
	
	
	/**
	 * Prepends the configured user name, the value ParseXML logs as the access key, without any
	 * cloud call.
	 */
	public final ERRORID GetUniqueAccountName(StringBuilder szUniqueName) {
		
		ERRORID eid = ERRORID.NOERROR;
		
		try
		{
			String accountName=m_Config.getUserName();
			if(null == szUniqueName)
			{
				szUniqueName = new StringBuilder();
			}
			
			szUniqueName.insert(0, accountName);
		}
		
		catch(RuntimeException e)
		{
			eid = ERRORID.UNKNOWN_ERROR;;
		}
		
		return eid;
	}

	/**
	 * Prepends the account name that CAmazonAccountInfo reports.
	 */
	public final ERRORID GetOwnerName(StringBuilder szOwnerName) {
	
		ERRORID eid = ERRORID.NOERROR;
		
		try
		{
			
			CAmazonAccountInfo account = new CAmazonAccountInfo(m_Config, bWalrusS3);
			String accountName=account.GetUniqueAccountName();
			if(null == szOwnerName)
			{
				szOwnerName = new StringBuilder();
			}
			
			szOwnerName.insert(0, accountName);
		}
		catch(CCloudException e)
		{
			eid =e.ErrorValue.ErrorId;
		}
		
		catch(RuntimeException e)
		{
			eid = ERRORID.UNKNOWN_ERROR;
		}
		
		return eid;
	}
	
		
	/**
	 * Parses both XML strings into fresh configs and reports the same account when the bucket name
	 * and the user name both match, ignoring case; differences in proxy, endpoint or password do
	 * not count. Parsing leaves m_Config and the live flags alone, so this can be called before or
	 * after Init. A parse failure returns its error and leaves isSame unchanged.
	 */
	public final ERRORID IsSameAccount(String xml1, String xml2, CARefObject<Boolean> isSame) {
	
		ERRORID eid = ERRORID.NOERROR;
		
		try
		{
			CAmazonS3PlugInConfig mconfig_1 = new CAmazonS3PlugInConfig();
			CAmazonS3PlugInConfig mconfig_2 = new CAmazonS3PlugInConfig();
			ParseXML(xml1, mconfig_1);
			ParseXML(xml2, mconfig_2);
			amzonLogger.debug("mconfig_2.sz_BuckteName:"+mconfig_2.sz_BuckteName.toString());
			amzonLogger.debug("mconfig_1.sz_BuckteName:"+mconfig_1.sz_BuckteName.toString());
			if(mconfig_1.sz_BuckteName.compareToIgnoreCase(mconfig_2.sz_BuckteName)==0 && mconfig_1.sz_UserName.compareToIgnoreCase(mconfig_2.sz_UserName)==0)
			{
				eid = ERRORID.NOERROR;
				isSame.argvalue = true;
				}
			else {
				eid = ERRORID.NOERROR;
				isSame.argvalue = false;
			}
			}
			
		catch(CCloudException e)
		{
			eid =e.ErrorValue.ErrorId;
		}
		
		catch(Exception e)
		{
			eid = ERRORID.UNKNOWN_ERROR;
		}
		
		return eid;	
	}
	
	
	//For ListBuckets
	
	public final ERRORID ListBuckets(CARefObject<CAS3Bucket[]> buckObj) throws CCloudException {
	
		// Fills buckObj with the account's buckets through CAmazonMiscFunctions; errors come back
		// as ids rather than being thrown.
		ERRORID eid = ERRORID.NOERROR;
	try
	{
		CAmazonMiscFunctions obj = new CAmazonMiscFunctions(m_Config, bWalrusS3);
		
		obj.ListBuckets(buckObj);
		}
	
	catch(CCloudException e)
	{
		amzonLogger.debug(e.getErrorID().ErrorId);
		eid =e.ErrorValue.ErrorId;
	}
	
	catch(RuntimeException e)
	{
		eid = ERRORID.UNKNOWN_ERROR;
	}
	
	return eid;
}
	
	/**
	 * True after Init has read a WalrusS3 vendor.
	 */
	public boolean IsWalrusCloud(){
		
		return bWalrusS3;
	}
	
/**
 * Reports how many objects one delete request may carry: 1 for Walrus, matching its one-by-one
 * path in DeleteObjectByHandle, and 1000 otherwise.
 */
public CloudPluginCapabilities GetCloudPluginCapabilities()
{
	CloudPluginCapabilities obj= new CloudPluginCapabilities();
	if(bWalrusS3){
		obj.NoOfObjectsCanBeDeletedAtOneRequest=1;
	}
	else
	{
		obj.NoOfObjectsCanBeDeletedAtOneRequest=1000;
	}
	
	return obj;
}	
}
