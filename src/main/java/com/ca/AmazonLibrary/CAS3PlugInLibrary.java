package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CCloudException;
import com.ca.CACloudPluginInterface.CErrorValue;
import com.ca.CACloudPluginInterface.CloudPluginCapabilities;
import com.ca.CACloudPluginInterface.ERRORID;
import com.ca.CACloudPluginInterface.JMetaDataList;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Thin wrapper over CAmazonS3Library that turns every call into a result object carrying an
 * ERRORID, so callers get error codes instead of exceptions.
 */
public class CAS3PlugInLibrary 
{
		private CAmazonS3Library amzLibrary;
		/**
		 * Set before S3Init, so a missing log settings file leaves a working logger.
		 */
		Logger amzonLogger = Logger.getLogger(CAS3PlugInLibrary.class);
		String m_SzInstallationPath;
		/**
		 * Reads log4j-Amazon.properties from the Config folder under the installation path and
		 * overrides the file of the "logout" appender so the log goes to
		 * PlugIn\Amazon\Log\Amazon.log. The property must be set before
		 * PropertyConfigurator.configure, which applies the whole set at once. Paths are joined
		 * with File.separator, a backslash on the Windows host. Any failure is swallowed here.
		 */
		private void configLogger()
		{
			try {
				String szLoggerFilePath = m_SzInstallationPath + File.separator + "Config" + File.separator + "log4j-Amazon.properties";
				File file = new File(szLoggerFilePath);
				System.out.println(file.getAbsolutePath());
				String szlogPath = m_SzInstallationPath + File.separator + "PlugIn" + File.separator + "Amazon" + File.separator + "Log" + File.separator +  "Amazon.log";
				Properties p = new Properties();
				try (FileInputStream fs = new FileInputStream(szLoggerFilePath)) {
					p.load(fs);
				}
				p.setProperty("log4j.appender.logout.File",szlogPath);
				System.out.println(szlogPath);
				PropertyConfigurator.configure(p);
			} catch (Exception e) {
				
			}
		}

	
	public CAS3PlugInLibrary() {
		amzLibrary = new CAmazonS3Library();
	}
	/**
	 * Stores the path but does not configure logging; S3Init sets the path again and configures
	 * logging.
	 */
	public CAS3PlugInLibrary(String SzInstallationPath) {
		m_SzInstallationPath = SzInstallationPath;
		amzLibrary =  new CAmazonS3Library();

	}

	/** 
	 *  S3Init configures logging and initializes the Amazon library with the given account details
	 *  @return ERRORID.NOERROR, if initialization is successful
	 *  		error value, given by ERRORID, if initialization is failed
	*/

	public CErrorValue S3Init(String szAccountDetails,String szInstallationPath)
	{
		CErrorValue errRetValue = new CErrorValue();
		errRetValue.ErrorId = ERRORID.NOERROR;
		try
		{
			// configLogger reads m_SzInstallationPath, so the field must be set before that call.
			m_SzInstallationPath = szInstallationPath;
			configLogger();
			errRetValue.ErrorId = amzLibrary.Init(szAccountDetails,szInstallationPath); // call api of Amazon Library for S3
				
			amzonLogger.debug("S3Init is ended");
		}
		catch(RuntimeException err)
		{
			amzonLogger.error(err);
			errRetValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		catch(Exception ex1)
		{
			amzonLogger.error(ex1);
			errRetValue.ErrorId = ERRORID.UNKNOWN_ERROR;
		}
		amzonLogger.debug(errRetValue.ErrorId);
		return errRetValue;
	}
	/** 
	 *  S3DeInit deinitializes the Amazon library
	 *  @return  ERRORID.NOERROR, if deinitialization is successful
	 *  		 error value, given by ERRORID, if deinitialization is failed
	*/
	public CErrorValue S3DeInit()
	{
		CErrorValue errRetValue  = new  CErrorValue();
		try
		{
			amzonLogger.debug("S3DeInit is called");
			errRetValue.ErrorId = amzLibrary.DeInit();// call api of Amazon Library for S3
			amzonLogger.debug("S3DeInit is Ended" + errRetValue.ErrorId);
		}
		catch(RuntimeException err)
		{
			amzonLogger.error(err);
			errRetValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		catch(Exception ex1)
		{
			amzonLogger.error(ex1);
			errRetValue.ErrorId = ERRORID.UNKNOWN_ERROR;
		}
		return errRetValue;
	}
	
	/** 
	 *  CreateObject creates an object and returns the handle to that object.
	 *  @param szObjectName name against which S3 server locates the object.
	 *  @return error value and the object handle on success.
	*/
	public CCreateFnValue CreateObject(String szObjectName)
	{
		CCreateFnValue createfnvalue  = new CCreateFnValue();
		try
		{
			StringBuilder szObjectHandle= new  StringBuilder();	// Stores handle returned by api
			amzonLogger.debug("CreateObject is called");
			createfnvalue.errorValue.ErrorId = amzLibrary.CreateObject(szObjectName,szObjectHandle); // call api of Amazon Library for S3
			if(createfnvalue.errorValue.ErrorId == ERRORID.NOERROR)
			{
				
				createfnvalue.objHandle = szObjectHandle.toString();
			}
			amzonLogger.debug("CreateObject is Ended");
			
		}
		catch(RuntimeException err)
		{
			amzonLogger.error(err);
			createfnvalue.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		catch(Exception ex1)
		{
			amzonLogger.error(ex1);
			createfnvalue.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;
		}
		return createfnvalue;
	}
	/** 
	 *  GetBucketRegion returns the region of the bucket for the given cloud file.
	 *  Walrus clouds always report "US_Standard".
	 *  @param szCloudFileName name against which S3 server locates the object.
	 *  @return error value and the region name on success.
	*/
	
	public CCreateFnValue GetBucketRegion(String szCloudFileName)
	{
		CCreateFnValue createfnvalue  = new CCreateFnValue();
		try
		{
			// A Walrus cloud has one fixed region, so szCloudFileName is ignored and the library
			// is not called. This matches the single entry GetRegions returns for Walrus.
			if(amzLibrary.IsWalrusCloud() == true)
			{
				amzonLogger.debug("GetBucketRegion is called");
				createfnvalue.objHandle = "US_Standard";
				createfnvalue.errorValue.ErrorId = ERRORID.NOERROR;
				return createfnvalue;
				
				
			}
			StringBuilder szRegion= new  StringBuilder();	// Stores region returned by api
			amzonLogger.debug("CreateObject is called");
			// The library fills the StringBuilder with the region; it is read back only on
			// NOERROR.
			createfnvalue.errorValue.ErrorId = amzLibrary.GetBucketRegion(szCloudFileName,szRegion); // call api of Amazon Library for S3
			if(createfnvalue.errorValue.ErrorId == ERRORID.NOERROR)
			{
				
				createfnvalue.objHandle = szRegion.toString();
			}
			amzonLogger.debug("CreateObject is Ended");
			
		}
		catch(RuntimeException err)
		{
			amzonLogger.error(err);
			createfnvalue.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;
			amzonLogger.error(err.getMessage());
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(err));
			

		}
		catch(Throwable ex1)
		{
			amzonLogger.error(ex1);
			createfnvalue.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;
			amzonLogger.error(ex1.getMessage());
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(ex1));
		}
		return createfnvalue;
	}
	/** 
	 *  WriteObject writes given number of bytes in the buffer into cloud.
	 *  @param szObjectHandle is IN parameter specifies the object handle returned by CreateObject() or OpenObject(). 
	 *  @return error value, given by ERRORID. 
	*/
	public CErrorValue WriteObject(String szObjectHandle, byte[] buffer, long nSize)
	{
		CErrorValue errRetValue  = new  CErrorValue();
		try
		{
			amzonLogger.debug("WriteObject is called");
			errRetValue.ErrorId = amzLibrary.WriteObject(szObjectHandle,buffer,nSize); // call api of Amazon Library for S3
			amzonLogger.debug("WriteObject is ended");
		}
		catch(RuntimeException err)
		{
			errRetValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return errRetValue;
	}
	
	/**
	 * Sets one metadata property on the object behind the handle and returns the library's error
	 * code.
	 */
	public CErrorValue SetObjectMetaData(String szObjectHandle,String szPropertyName,String szPropertyValue)
	{
		CErrorValue errRetValue  = new  CErrorValue();
		try
		{
			amzonLogger.debug("Prperty:-" + szPropertyName + "Value" + szPropertyValue);
			errRetValue.ErrorId = amzLibrary.SetObjectMetaData(szObjectHandle,szPropertyName,szPropertyValue);
			amzonLogger.debug("Return Error" + errRetValue.ErrorId );
		}
		catch(RuntimeException err)
		{
			amzonLogger.error("Error is occured in SetObjectMetaData");
			amzonLogger.error(err);
			errRetValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return errRetValue;
	}
	
	/** 
	 *  CloseObject closes the existing object. 
	 *  @param szObjectHandle is IN parameter specifies the object handle returned by CreateObject() or OpenObject(). 
	 *  @return  error value, given by ERRORID. 
	*/
	public CErrorValue CloseObject(String szObjectHandle)
	{
		CErrorValue errRetValue = new CErrorValue();
		try
		{
			amzonLogger.debug("CloseObject Handle" + szObjectHandle );
			errRetValue.ErrorId = amzLibrary.CloseObject(szObjectHandle); // call api of Amazon Library for S3
		}
		catch(RuntimeException err)
		{
			amzonLogger.error("Error is occured in CloseObject");
			amzonLogger.error(err);
			errRetValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return errRetValue;
	}
	/** 
	 *  OpenObject opens the object and returns its handle. 
	 *  @param szObjectName identifies the object to open.
	 *  @return  error value and the object handle on success. 
	*/
	public CCreateFnValue OpenObject(String szObjectName)
	{
		CCreateFnValue createfnvalue  = new CCreateFnValue();
		try
		{
			StringBuilder szObjectHandleReturn= new  StringBuilder();
			
			
			createfnvalue.errorValue.ErrorId = amzLibrary.OpenObject(szObjectName,szObjectHandleReturn); // call api of Amazon Library for S3
			if(createfnvalue.errorValue.ErrorId == ERRORID.NOERROR)
			{
				createfnvalue.objHandle = szObjectHandleReturn.toString();
			}
		}
		catch(RuntimeException err)
		{
			createfnvalue.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return createfnvalue;
	}
	
	/** 
	 *  ReadObject reads bytes of the object with the given handle into the buffer.
	 *  On success, sizeRead is set with the number of bytes read from the cloud to the buffer.
	 *  @param szObjectHandle is IN parameter specifies the object handle.
	 *  @param buffer to read data from cloud.
	 *  @param uiOffset position in the object where the read starts.
	 *  @return  error value, given by ERRORID, and the size read. 
	*/
	public CReadObjectFnValue ReadObject(String szObjectHandle, byte[] buffer, long uiSizeToRead , long uiOffset)
	{
		CReadObjectFnValue readfnvalue = new CReadObjectFnValue();
		try
		{
			if(buffer != null)
			{
				amzonLogger.debug("ReadObject is called   Handle "+ szObjectHandle + uiSizeToRead);
				
				// The reference object starts at uiSizeToRead and the library replaces its value
				// with the byte count.
				CARefObject<Long> sizeRead = new CARefObject<Long>(uiSizeToRead);
				
				readfnvalue.errorValue.ErrorId = amzLibrary.ReadObject(szObjectHandle,buffer,uiOffset,sizeRead);
				readfnvalue.sizeRead = sizeRead.argvalue;
				
				amzonLogger.debug("ReadObject is called   " + readfnvalue.sizeRead );
			}
			else
			{
				amzonLogger.debug("ReadObject is called  Buffer is Coming Null ");
			}
			
		}
		catch(RuntimeException err)
		{	
			amzonLogger.error("Error is occured in ReadObject");
			amzonLogger.error(err);
			readfnvalue.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return readfnvalue;
	}
	/** 
	 *  GetObjectMetaData get meta data for the given object. 
	 *  @param szAbsoluteName name against which S3 server locates the object.
	 *  @return  error value, given by ERRORID, and the meta data on success. 
	*/
	public CGObjectMetaDataFnValue GetObjectMetaData(String szAbsoluteName)
	{
		CGObjectMetaDataFnValue getmetadata = new CGObjectMetaDataFnValue();
		try
		{
			JMetaDataList jMap = new JMetaDataList();
			getmetadata.errorValue.ErrorId= amzLibrary.GetObjectMetaData(szAbsoluteName,jMap); // call api of Amazon Library for S3
			if( getmetadata.errorValue.ErrorId == ERRORID.NOERROR)
			{
				// The converter writes into existing elements and does not allocate them, so the
				// array is sized to the map and every slot is filled with a new CPluginMetaData
				// first.
				CPluginMetaData[] jniMData = new CPluginMetaData[jMap.metaDataList.size()];
				
				
				for (int dwindex = 0;  dwindex < jMap.metaDataList.size();  dwindex++)
				{
					jniMData[dwindex] = new CPluginMetaData();
				}
				ERRORID dwvalue;
				// Entries are copied in the map's iteration order. A conversion error is returned
				// as the method's error, and values is then left unset. The values are Strings,
				// so the String variant converts them, as in GetObjectSubList.
				dwvalue =	convertJavaObjectToJniJNIMDataObjectString(jMap,jniMData);
				if(dwvalue != ERRORID.NOERROR)
				{
					getmetadata.errorValue.ErrorId = dwvalue;
					return getmetadata;

				}
				getmetadata.values = jniMData;
			}
			
		}
		catch(RuntimeException err)
		{
			getmetadata.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return getmetadata;
	}
	
	/**
	 * Reads a single property. value is copied even when the library reports an error, so callers
	 * must check errorValue first.
	 */
	public CGetObjectMetaData GetObjectMetaData(String szAbsoluteName,String szPropertyName)
	{
		CGetObjectMetaData getmetadata = new CGetObjectMetaData();
		try
		{
			CObjectPropertyValue szPropertyValue = new  CObjectPropertyValue();
			getmetadata.errorValue.ErrorId= amzLibrary.GetObjectMetaData(szAbsoluteName,szPropertyName,szPropertyValue); // call api of Amazon Library for S3
			getmetadata.value = szPropertyValue.getValue();
			
		}
		catch(RuntimeException err)
		{
			getmetadata.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return getmetadata;
	}
	/** 
	 *  Remove (delete) the object from cloud. 
	 *  @param szAbsoluteName name against which S3 server locates the object.
	 *  @return error value, given by ERRORID. 
	*/
	public CErrorValue DeleteObjectByName(String szAbsoluteName)
	{
		CErrorValue errRetValue = new CErrorValue();;
		try
		{
			errRetValue.ErrorId = amzLibrary.DeleteObject(szAbsoluteName);; // call api of Amazon Library for S3
		}
		catch(RuntimeException err)
		{
			errRetValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return errRetValue;
	}
	/** 
	 *  @param szObjectHandle is IN parameter specifies the object handles to delete.
	 *  @return  error value, given by ERRORID. 
	*/

	public CErrorValue DeleteObjectByHandle(String szObjectHandle[])
	{
		CErrorValue errRetValue = new CErrorValue();
		try
		{
			errRetValue.ErrorId = amzLibrary.DeleteObjectByHandle(szObjectHandle); // call api of Amazon Library for S3
		}
		catch(RuntimeException err)
		{
			amzonLogger.error(err);
			errRetValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return errRetValue;
	}
/** 
 *  @param szObjectHandle is IN parameter specifies the object handle to delete.
 *  @return  error value, given by ERRORID. 
*/

	public CErrorValue DeleteObjectByHandle(String szObjectHandle)
	{
		CErrorValue errRetValue = new CErrorValue();
		try
		{
			errRetValue.ErrorId = amzLibrary.DeleteObjectByHandle(szObjectHandle); // call api of Amazon Library for S3
		}
		catch(RuntimeException err)
		{
			errRetValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return errRetValue;
	}
	
	
	/** 
	 *  Remove (delete) the cached object from cloud. 
	 *  @param szAbsoluteName name against which S3 server locates the object.
	 *  @return error value, given by ERRORID. 
	*/
	public CErrorValue DeleteCachedObjectByName(String szAbsoluteName)
	{
		CErrorValue errRetValue = new CErrorValue();;
		try
		{
			errRetValue.ErrorId = amzLibrary.DeleteCachedObjectByName(szAbsoluteName); // call api of Amazon Library for S3
		}
		catch(RuntimeException err)
		{
			errRetValue.ErrorId = ERRORID.UNKNOWN_ERROR;
		}
		return errRetValue;
	}
	
	
	/** 
	 *  GetObjectSubList returns the objects under the given path with their meta data
	*/
	public CRetGetSubMetaDataList GetObjectSubList(String szObjectPath)
	{
		CRetGetSubMetaDataList metadata = new CRetGetSubMetaDataList();
		try
		{
			// A TreeMap keeps entries sorted by key, so metaDat comes out in ascending file-name
			// order.
			TreeMap<String, JMetaDataList> szObjectList= new TreeMap<String, JMetaDataList>();
			 
			ERRORID errvalues = amzLibrary.GetObjectSubList(szObjectPath,szObjectList);
			metadata.errorValue.ErrorId  = errvalues;
			
			if(errvalues == ERRORID.NOERROR)
			{
			 	if(szObjectList.size() > 0)
			 	{
			 		metadata.metaDat = new CObjectSubListElement[szObjectList.size()];
			 		int indexCount = 0;
			 		// Every element must exist before the entry loop, which writes fields into
			 		// them by position.
			 		for(int i = 0; i< szObjectList.size(); i++)
			 		{
			 			metadata.metaDat[i] = new CObjectSubListElement();
			 		}
			 		for (Map.Entry<String, JMetaDataList> entry : szObjectList.entrySet()) 
			 		{
					   metadata.metaDat[indexCount].szFileName = entry.getKey();
					   
					   metadata.metaDat[indexCount].metaDat = new CPluginMetaData[entry.getValue().metaDataList.size()];
					   for(int i = 0; i< entry.getValue().metaDataList.size(); i++)
				 		{
					   		metadata.metaDat[indexCount].metaDat[i] = new CPluginMetaData(); 
				 		}

					   // Uses the String variant, which takes each value through toString()
					   // instead of casting to CObjectPropertyValue.
					   convertJavaObjectToJniJNIMDataObjectString(entry.getValue(),metadata.metaDat[indexCount].metaDat);
					   indexCount++;
					}
			 	}
			}
		}
		catch(RuntimeException err)
		{
			amzonLogger.error(err);
			metadata.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;
			amzonLogger.error(err.getMessage());
			amzonLogger.error(CAAmazonUtils.AmazonPrintStacTrace(err));

		}
		catch(Throwable ex1)
		{
			amzonLogger.error(ex1);
			metadata.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;
			amzonLogger.error(ex1.getMessage());
			amzonLogger.error(CAAmazonUtils.AmazonPrintStacTrace(ex1));

		}
		
		return metadata;
	}
	
	
	/** 
	 *  UpdateCachedObject updated the object with the new file. 
	 *  @param szPath is the string point to the cached file.
	 *  @return error value, given by ERRORID. 
	*/
	
	public CErrorValue UpdateCachedObjectByName(String szPath, byte[] buffer, long ullSize, CPluginMetaData[] meteData)
	{
		CErrorValue errRetValue  = new CErrorValue();
		try
		{
			JMetaDataList jObjectList = null;
			if(meteData != null)
			{
				jObjectList = new JMetaDataList();
				
				errRetValue.ErrorId = convertJNIMDataObjecttoJava(meteData,jObjectList);
			}
			if(errRetValue.ErrorId == ERRORID.NOERROR)
			{
				errRetValue.ErrorId = amzLibrary.UpdateCachedObjectByName(szPath,buffer,ullSize,jObjectList); // call api of Amazon Library for S3
			}
		}
		catch(RuntimeException err)
		{
			errRetValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return errRetValue;
	}
	
	
/**
 * Convert CPluginMetaData to Java JMetaDataList
 *  
 * @param jniData meta data to convert
 * @param jObject receives the converted properties
 * @return ERRORID.NOERROR on success, otherwise the error
 */
private ERRORID convertJNIMDataObjecttoJava(CPluginMetaData[] jniData,JMetaDataList jObject)
{
	ERRORID dwRetValue = ERRORID.NOERROR;

	try
	{
		if(jniData != null)
			amzonLogger.debug("Length " + jniData.length);
		else
		amzonLogger.debug("jniData is null");
		if (jniData == null || jObject == null)
		{
			dwRetValue = ERRORID.INVLAID_ARGUMENTS;
		}

		for(int dwIndex = 0; dwIndex < jniData.length; ++dwIndex)
		{
			amzonLogger.debug("Property" + jniData[dwIndex].szPropertyName + "Value " + jniData[dwIndex].val.szProperty);
			jObject.metaDataList.put(jniData[dwIndex].szPropertyName, jniData[dwIndex].val.szProperty);
		}
	
	}
	catch(RuntimeException err)
	{
		amzonLogger.debug("Exception is occured");
		dwRetValue = ERRORID.UNKNOWN_ERROR;

	}
	return dwRetValue;
}

/**
 * Convert JMetaData to CPluginMetaData
 */
private ERRORID convertJavaObjectToJniJNIMDataObjectString(JMetaDataList jObject,CPluginMetaData[] jniData)
{
	ERRORID dwRetValue = ERRORID.NOERROR;

	try
	{
		if(jObject == null || jniData == null)
		{
			amzonLogger.debug("Invalid Handle ");
			dwRetValue = ERRORID.INVLAID_ARGUMENTS;
		}
		
		int dwIndex = 0;
		for (Map.Entry entry : (Set<Map.Entry>) (Set) jObject.metaDataList.entrySet()) 
		{
			jniData[dwIndex].szPropertyName = (String) entry.getKey();
			jniData[dwIndex].val.szProperty = entry.getValue().toString();
			amzonLogger.debug("Property name" + jniData[dwIndex].szPropertyName + "Value " + jniData[dwIndex].val.szProperty);
			dwIndex++;
		}
	}
	catch(RuntimeException err)
	{
		amzonLogger.debug("exception is occured");
		amzonLogger.debug(err.getMessage() + err.getStackTrace().toString());
		
		dwRetValue = ERRORID.UNKNOWN_ERROR;

	}
	return dwRetValue;
}

/**
 * Convert JMetaData to CPluginMetaData
 */
private ERRORID convertJavaObjectToJniJNIMDataObject(JMetaDataList jObject,CPluginMetaData[] jniData)
{
	ERRORID dwRetValue = ERRORID.NOERROR;

	try
	{
		if(jObject == null || jniData == null)
		{
			amzonLogger.debug("Invalid Handle ");
			dwRetValue = ERRORID.INVLAID_ARGUMENTS;
		}
		
		CObjectPropertyValue objValue = null;
		int dwIndex = 0;
		for (Map.Entry entry : (Set<Map.Entry>) (Set) jObject.metaDataList.entrySet()) 
		{
			objValue = (CObjectPropertyValue) entry.getValue();
			jniData[dwIndex].szPropertyName = (String) entry.getKey();
			jniData[dwIndex].val.szProperty = objValue.getValue();
			amzonLogger.debug("Property name" + jniData[dwIndex].szPropertyName + "Value " + jniData[dwIndex].val.szProperty);
			dwIndex++;
		}
		
	
	}
	catch(RuntimeException err)
	{
		amzonLogger.debug("exception is occured");
		amzonLogger.debug(err.getMessage() + err.getStackTrace().toString());
		dwRetValue = ERRORID.UNKNOWN_ERROR;

	}
	return dwRetValue;
}

	/** 
	 *  UpdateCachedObjectByHandle updated the object with new object name. 
	 *  @param szOldObjectName source handle.
	 *  @param szNewObjectName destination object name
	 *  @return error value, given by ERRORID. 
	*/
	public CErrorValue UpdateCachedObjectByHandle(String szOldObjectName, String szNewObjectName, byte[] buffer, long ullSize, CPluginMetaData[] meteData)
	{
		CErrorValue errRetValue = new CErrorValue();;
		try
		{
			JMetaDataList jObjectList = null;
			if(meteData != null)
			{
				jObjectList = new JMetaDataList();
				
				errRetValue.ErrorId = convertJNIMDataObjecttoJava(meteData,jObjectList);
			}
			if(errRetValue.ErrorId == ERRORID.NOERROR)
			{
				errRetValue.ErrorId = amzLibrary.UpdateCachedObjectByHandle(szOldObjectName, szNewObjectName, buffer, ullSize,jObjectList); // call api of Amazon Library for S3
			}
		}
		catch(RuntimeException err)
		{
			errRetValue.ErrorId = ERRORID.UNKNOWN_ERROR;
		}
		return errRetValue;
	}
	/** 
	 * UpdateObject updates the object and returns the new object handle.
	 *  @return error value and the object handle on success.
	*/
	public CCreateFnValue UpdateObject(String szNewObjectName, String szOldObjectName, byte[] buffer, long ullSize, CPluginMetaData[] meteData)
	{
		CCreateFnValue createfnvalue  = new CCreateFnValue();
		try
		{
			JMetaDataList jObjectList = null;
			StringBuilder szObjectHandle = new StringBuilder();
			if(meteData != null)
			{
				jObjectList = new JMetaDataList();
				
				createfnvalue.errorValue.ErrorId = convertJNIMDataObjecttoJava(meteData,jObjectList);
			}
			if(createfnvalue.errorValue.ErrorId  == ERRORID.NOERROR)
			{
			createfnvalue.errorValue.ErrorId = amzLibrary.UpdateObject(szOldObjectName,szNewObjectName,buffer,ullSize,jObjectList,szObjectHandle); // call api of Amazon Library for S3 
			if(createfnvalue.errorValue.ErrorId  == ERRORID.NOERROR )
			{
				createfnvalue.objHandle = szObjectHandle.toString();
				amzonLogger.debug(" Update Object succeded " + createfnvalue.objHandle);
			}
			else
			{
				amzonLogger.debug("Update Object Failed" + createfnvalue.errorValue.ErrorId);
			}
			}
		}
		catch(RuntimeException err)
		{
			createfnvalue.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return createfnvalue;
	}
	
	
	/** 
	 *  CreateCachedObject creates the object the same way as CreateObject
	*/
	public CCreateFnValue CreateCachedObject(String szObjectname)
	{
		return CreateObject(szObjectname);
	}
	/**
	 * Writes data and optional metadata through a handle. The library returns the resulting handle
	 * in szBuffer, which is copied only on NOERROR.
	 */
	public CWObjectHandleFnValue WriteCachedObject(String szObjectHandle, byte[] buffer, long noOfBytes, CPluginMetaData[] meteData)
	{
		CWObjectHandleFnValue wobjecthandlefnvalue = new CWObjectHandleFnValue();
		try
		{
			
			JMetaDataList jObjectList = null;
			StringBuilder szBuffer = new StringBuilder();
			if(meteData != null)
			{
				jObjectList = new JMetaDataList();
				wobjecthandlefnvalue.errorValue.ErrorId = convertJNIMDataObjecttoJava(meteData,jObjectList);
			
			}
			if( wobjecthandlefnvalue.errorValue.ErrorId == ERRORID.NOERROR)
			{	
				wobjecthandlefnvalue.errorValue .ErrorId = amzLibrary.WriteCachedObject(szObjectHandle,buffer,noOfBytes,jObjectList,szBuffer);
		        
				
				if(wobjecthandlefnvalue.errorValue .ErrorId == ERRORID.NOERROR)
				{
					wobjecthandlefnvalue.objHandle = szBuffer.toString();
				}
			}
		}
		catch(RuntimeException err)
		{
			wobjecthandlefnvalue.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return wobjecthandlefnvalue;
	}
	
	
	/** 
	 *   Check the existing object by name
	 *  @param szObjectName object name against which S3 server checks existence of an object.
	 *  @return error value and whether the object exists
	*/
	public CIsObjectExistFnValue IsObjectExist(String szObjectName)
	{
		CIsObjectExistFnValue isExist = new CIsObjectExistFnValue();
		try
		{
			amzonLogger.debug("Object Name " + szObjectName);
			CARefObject<Boolean> exists = new CARefObject<Boolean>(false);
			isExist.errorValue.ErrorId = amzLibrary.IsObjectExist(szObjectName,exists);
			isExist.isExist = exists.argvalue;
			
			amzonLogger.debug("IsObjectExist return Value" +  exists.argvalue);
			
		}
		catch(RuntimeException err)
		{
			isExist.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return isExist;
	}
	
	
	/** 
	 *  WriteObject writes given number of bytes in the buffer into cloud with the given meta data
	 *  and returns the object handle.
	 *  @return error value and the object handle on success. 
	*/
	public CWObjectHandleFnValue WriteObject(String szObjectName, byte[] buffer, long noOfBytes, CPluginMetaData[] meteData)
	{
		CWObjectHandleFnValue wobjecthandle = new CWObjectHandleFnValue();
		try
		{
			JMetaDataList jObjectList = null;
			StringBuilder szObjectHndle = new StringBuilder();
			if(meteData != null)
			{
				jObjectList = new JMetaDataList();
				wobjecthandle.errorValue.ErrorId = convertJNIMDataObjecttoJava(meteData,jObjectList);
			}
			else
			amzonLogger.debug("Property not set");
			if(wobjecthandle.errorValue.ErrorId == ERRORID.NOERROR)
				{
				wobjecthandle.errorValue.ErrorId = amzLibrary.WriteObject(szObjectName,buffer,noOfBytes,jObjectList,szObjectHndle);
				if( (wobjecthandle.errorValue.ErrorId == 	ERRORID.NOERROR ))
				{
					wobjecthandle.objHandle  = szObjectHndle.toString();
				}
				}
		}
		catch(RuntimeException err)
		{
			CAAmazonUtils.AmazonPrintStacTrace(err);
			wobjecthandle.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		catch(Throwable err)
		{
			CAAmazonUtils.AmazonPrintStacTrace(err);
			wobjecthandle.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;
		}
		return wobjecthandle;
	}
	/** 
	 *  ReadObjectByName reads the object by name and returns the bytes read and its meta data
	*/
	public CRObjectByNameFnValue ReadObjectByName(String szObjectName, byte[] buffer, long ulloffset , long uisizetoRead, String[] szPropertyName)
	{
		CRObjectByNameFnValue robjectfnvalue = new CRObjectByNameFnValue();
		int dwindex = 0;
		try
		{
			JMetaDataList jMetaDataList = new JMetaDataList();
			// Starts at the requested size; the library replaces it with the byte count actually
			// read.
			CARefObject<Long> sizeRead = new CARefObject<Long>(uisizetoRead);
			
			robjectfnvalue.errorValue.ErrorId = amzLibrary.ReadObjectByName(szObjectName,buffer,ulloffset,sizeRead,szPropertyName,jMetaDataList);
			if(robjectfnvalue.errorValue.ErrorId  == ERRORID.NOERROR)
			{
				robjectfnvalue.bytesRead = sizeRead.argvalue;
				if(jMetaDataList.metaDataList.size() > 0)
				{
					CPluginMetaData[] jniMData = new CPluginMetaData[jMetaDataList.metaDataList.size()];
					
					
					for (dwindex = 0;  dwindex<jMetaDataList.metaDataList.size();  dwindex++)
					{
						jniMData[dwindex] = new CPluginMetaData();
					}
					ERRORID dwvalue;
					dwvalue =	convertJavaObjectToJniJNIMDataObject(jMetaDataList,jniMData);
					if(dwvalue != ERRORID.NOERROR)
					{
						robjectfnvalue.errorValue.ErrorId = dwvalue;
						return robjectfnvalue;
	
					}
					
					robjectfnvalue.values = jniMData;
				}
				else
				{
					amzonLogger.error("No meta data for this object" + szObjectName);
				}
			}
			else
			{
				amzonLogger.error("Read Object by Name is failed " + robjectfnvalue.errorValue.ErrorId);
			}	
		}	
		catch(RuntimeException err)
		{
			amzonLogger.error("Read Object by Name is failed" + err );
			robjectfnvalue.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return robjectfnvalue;
	}
	/** 
	 *  ReadObjectByHandle reads the object by handle and returns the bytes read and its meta data
	*/
	public CRObjectByNameFnValue ReadObjectByHandle(String szObjectHandle, byte[] buffer, long ulloffset , long uiSize, String[] szPropertyName)
	{
		CRObjectByNameFnValue robjectfnvalue = new CRObjectByNameFnValue();
		try
		{
			JMetaDataList jMetaDataList = new JMetaDataList();
			CARefObject<Long> sizeRead = new CARefObject<Long>(uiSize);
			
			robjectfnvalue.errorValue.ErrorId = amzLibrary.ReadObjectByHandle(szObjectHandle,buffer,ulloffset,sizeRead,szPropertyName,jMetaDataList);
			if(robjectfnvalue.errorValue.ErrorId == ERRORID.NOERROR)
			{
				robjectfnvalue.bytesRead = sizeRead.argvalue;
				int length = jMetaDataList.metaDataList.size();
				CPluginMetaData[] jniMData = new CPluginMetaData[length];
				

				for(int i = 0; i< length; i++)
				{
					jniMData[i] = new CPluginMetaData();
				}
				ERRORID dwvalue;
				dwvalue =	convertJavaObjectToJniJNIMDataObject(jMetaDataList,jniMData);
				if(dwvalue != ERRORID.NOERROR)
				{
					robjectfnvalue.errorValue.ErrorId = dwvalue;
					return robjectfnvalue;

				}
				
				robjectfnvalue.values = jniMData;
			}
			else
			{
				amzonLogger.error("Read Object by Name is failed " + robjectfnvalue.errorValue.ErrorId);
			}
		}	
		catch(RuntimeException err)
		{
			amzonLogger.error("Exception is occure" + err.getMessage());
			robjectfnvalue.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return robjectfnvalue;
	}
	
	
	/** 
	 *  CheckConnectivity checks the connection with the cloud
	*/
	public CErrorValue CheckConnectivity()
	{
		CErrorValue errRetValue = new CErrorValue();
		try
		{
			errRetValue.ErrorId = amzLibrary.CheckConnectivity();
			
		}
		catch(RuntimeException err)
		{
			errRetValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return errRetValue;
	}
	
	/** 
	 *  GetDefaultObjectSizeRange returns the default object size range values
	*/
	public CGDefaultObjSizeRangeValue GetDefaultObjectSizeRange()
	{
		CGDefaultObjSizeRangeValue defValue = new CGDefaultObjSizeRangeValue();
		return defValue;
	}
	
	/** 
	 *  GetAllObjectsSize gets the total size of all objects of the account
	 *  @return error value and the size on success.
	*/
	public CGetAccountSizeValue GetAllObjectsSize()
	{
		CGetAccountSizeValue accsize = new CGetAccountSizeValue();
		try
		{
			
			CARefObject<Long> totalSize = new CARefObject<Long>(0L);
			accsize.errorValue.ErrorId = amzLibrary.GetAllObjectsSize(totalSize);
			if(accsize.errorValue.ErrorId  == ERRORID.NOERROR)
			{
				amzonLogger.info("Account size" + totalSize.argvalue);
				accsize.size = totalSize.argvalue;
			}
		}
		catch(RuntimeException err)
		{
			amzonLogger.error(err.getMessage());
			accsize.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;

		}
		return accsize;
	}
	
	/**
	 * Gets the unique account name 
	 * 
	 */
	
	public CUniqueAccountValue GetUniqueAccountName()
	{
		amzonLogger.error("Unique account is called1");
		CUniqueAccountValue createfnvalue  = new CUniqueAccountValue();
		try
		{
			amzonLogger.error("Unique account is called");
			StringBuilder accName= new  StringBuilder();
		
			// The account name is copied only on NOERROR.
			createfnvalue.errorValue.ErrorId = amzLibrary.GetUniqueAccountName(accName); // call api of Amazon Library for S3
			if(createfnvalue.errorValue.ErrorId == ERRORID.NOERROR)
			{
				
				createfnvalue.accountName = accName.toString();
			}
			
			
		}
		catch(RuntimeException err)
		{
			amzonLogger.error(err.getMessage());
			createfnvalue.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;
		}
		amzonLogger.error("Uniqye is ended");
		return createfnvalue;
	}
	/**
	 * Same structure and logging as GetUniqueAccountName, but fills accountName from GetOwnerName.
	 */
	public CUniqueAccountValue GetOwnerName()
	{
		amzonLogger.error("Unique account is called1");
		CUniqueAccountValue createfnvalue  = new CUniqueAccountValue();
		try
		{
			amzonLogger.error("Unique account is called");
			StringBuilder accName= new  StringBuilder();
		
			createfnvalue.errorValue.ErrorId = amzLibrary.GetOwnerName(accName); // call api of Amazon Library for S3
			if(createfnvalue.errorValue.ErrorId == ERRORID.NOERROR)
			{
				
				createfnvalue.accountName = accName.toString();
			}
			
			
		}
		catch(RuntimeException err)
		{
			amzonLogger.error(err.getMessage());
			createfnvalue.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;
		}
		amzonLogger.error("Uniqye is ended");
		return createfnvalue;
	}
	
	/**
	 * A CCloudException from the library is caught and its own error ID is returned, so the
	 * declared throws clause is not triggered by this call.
	 */
	public CAListBuckets GetListBuckets() throws CCloudException
	{
		CAListBuckets returnValue = new CAListBuckets();
		try
		{
			CARefObject<CAS3Bucket[]> values = new CARefObject<CAS3Bucket[]>(null);
			returnValue.errorValue.ErrorId = amzLibrary.ListBuckets(values);
			// buckets is assigned whatever the library left in the reference, even when the error
			// ID is not NOERROR.
			returnValue.buckets = values.argvalue; 
		}
		catch(CCloudException err)
		{
			amzonLogger.debug(err.getErrorID().ErrorId);
			returnValue.errorValue.ErrorId = err.ErrorValue.ErrorId;
		}
		catch(RuntimeException err)
		{
			returnValue.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;
		}
		return returnValue;
	}
	
	/**
	 * Makes no library call. Walrus gets only "US_Standard"; otherwise a fixed list of seven
	 * labels is returned. These labels use the same form as the region from GetBucketRegion.
	 */
	public CAListRegions GetRegions() 
	{
		CAListRegions returnValue = new CAListRegions();
		if(amzLibrary.IsWalrusCloud() == true)
		{
			returnValue.regionsList = new String[1];
			returnValue.regionsList[0] = "US_Standard";
			returnValue.errorValue.ErrorId = ERRORID.NOERROR;
			return returnValue;
			
		}
		returnValue.regionsList = new String[7];
		returnValue.regionsList[0] = "AP_Singapore";
		returnValue.regionsList[1] = "EU_Ireland";
		returnValue.regionsList[2] = "US_Standard";
		returnValue.regionsList[3] = "US_West(Northern California)";
		returnValue.regionsList[4] = "AP_Tokyo";
		returnValue.regionsList[5] = "US_West(Oregon)";
		returnValue.regionsList[6] = "SA_East(Sao Paulo)";
		returnValue.errorValue.ErrorId = ERRORID.NOERROR;
		return returnValue;
	}
	
	/**
	 * Maps the library's container check to the result. BUCKET_EXISTED: isExist is true and the
	 * code stays BUCKET_EXISTED. BUCKET_NOT_EXISTED: isExist is true and the code becomes NOERROR.
	 * INVALID_BUKET_NAME: isExist is false. BUCKET_EXISTED_ANOTHER_ACCOUNT: isExist is false and
	 * the code is reported as BUCKET_EXISTED. Any other code passes through unchanged with isExist
	 * at its default.
	 */
	public CIsObjectExistFnValue IsValidContainer(String szObjectName)
	{
		CIsObjectExistFnValue isExist = new CIsObjectExistFnValue();
		try
		{
			isExist.errorValue.ErrorId = ERRORID.NOERROR;
			isExist.errorValue.ErrorId = amzLibrary.IsValidContainer(szObjectName);
			if(isExist.errorValue.ErrorId == ERRORID.BUCKET_EXISTED)
			{
				amzonLogger.debug("Isvalid Container existed with the same account" + isExist.errorValue.ErrorId);
				
				isExist.isExist = true;
				isExist.errorValue.ErrorId= isExist.errorValue.ErrorId;
			}
			else if(isExist.errorValue.ErrorId == ERRORID.BUCKET_NOT_EXISTED)
			{
				amzonLogger.debug("Isvalid Container is noy existed with the account" + isExist.errorValue.ErrorId);
				
				isExist.isExist = true;
				isExist.errorValue.ErrorId = ERRORID.NOERROR;
			}
			
			else if(isExist.errorValue.ErrorId == ERRORID.INVALID_BUKET_NAME )
			{
				amzonLogger.debug("Isvalid Container is invalid buket name" + isExist.errorValue.ErrorId);
				isExist.isExist = false;
				isExist.errorValue.ErrorId = ERRORID.INVALID_BUKET_NAME;
			}
			
			
			else if(isExist.errorValue.ErrorId == ERRORID.BUCKET_EXISTED_ANOTHER_ACCOUNT )
			{
				amzonLogger.debug("Isvalid Container is Bucket is existed with another account" + isExist.errorValue.ErrorId);
				isExist.isExist = false;
				isExist.errorValue.ErrorId = ERRORID.BUCKET_EXISTED;
			}
		}
		catch(RuntimeException err)
		{
			amzonLogger.error(err.getMessage());
			isExist.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;
		}
		return isExist;
	}
	/**
	 * Catches Exception, so any failure in the library call is reported as UNKNOWN_ERROR.
	 */
	public CIsObjectExistFnValue IsSameAccount(String basicU1,String basicU2)
	{
		CIsObjectExistFnValue isExist = new CIsObjectExistFnValue();
		try
		{
			CARefObject<Boolean> isSame = new CARefObject<Boolean>(false);
			ERRORID value  = amzLibrary.IsSameAccount(basicU1,basicU2,isSame);
			isExist.errorValue.ErrorId = value;
			isExist.isExist = isSame.argvalue;
		}
	
		catch(Exception ex1)
		{
			isExist.errorValue.ErrorId = ERRORID.UNKNOWN_ERROR;
		}
		return isExist;
	}

	/**
	 * No error wrapping here; anything the library throws reaches the caller.
	 */
	public CloudPluginCapabilities GetCloudPluginCapabilities()
	{
		return amzLibrary.GetCloudPluginCapabilities();
	}
}
