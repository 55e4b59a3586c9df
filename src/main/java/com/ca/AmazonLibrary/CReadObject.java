/*
 * Reads one S3 object's content and user metadata for the cloud plugin interface. The
 * four-argument constructor stores the object and bucket names and sets up the S3 client from the
 * plugin config. ReadObjectContent copies a byte range into a caller's buffer, while
 * GetObjectProperties and GetObjectProperty return user metadata. All three share m_MeataDtalist
 * as a cache: the first metadata request or content read fills it, and later lookups reuse it
 * without a request. SDK, I/O and runtime failures are logged and rethrown as CCloudException
 * carrying a plugin error id.
 */
package com.ca.AmazonLibrary;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.GetObjectMetadataRequest;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3Object;
import com.ca.CACloudPluginInterface.CCloudException;
import com.ca.CACloudPluginInterface.ERRORID;
import com.ca.CACloudPluginInterface.JMetaDataList;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Amazon S3 Specific Object for Reading the object.  inherits information from {@link com.ca.AmazonLibrary.CCloudObject}
*/
public class CReadObject extends CCloudObject {
	/**
	 * Cache of the object's user metadata, shared by the three public methods; once it holds any
	 * entry, this class reads from it and does not fetch again.
	 */
	private JMetaDataList	m_MeataDtalist;
	Logger					amzLogger;

	/**
	 * Leaves m_s3Client null, so GetObjectProperties and ReadObjectContent fail when they lock on
	 * it, and that failure is reported as UNKNOWN_ERROR by their RuntimeException handlers.
	 */
	public CReadObject() {
		m_MeataDtalist = new JMetaDataList();
		m_szObjName = "";
		m_szBucketName = "";
		amzLogger = Logger.getLogger(CReadObject.class);
		m_s3Client = null;
	}

	/**
	 * 	constructor which takes Object name,Bucket Name,credentials
	 * @param objName :- Object name to read
	 * @param bucketName:-  Bucket Name 
	 * @param userInfo  CAmazonS3PlugInConfig(Contains access key & secret key)
	 * @param bWalrusS3 this Variable is used to determine if it is for Eucalyptus cloud
	 */
	
	public CReadObject(String objName, String bucketName, CAmazonS3PlugInConfig userInfo, boolean bWalrusS3) {
		// The Walrus flag decides how ReadObjectContent reaches the offset: by a ranged request
		// for S3, or by skipping through the stream for Walrus.
		this.bWalrusS3 = bWalrusS3;
		m_szObjName = objName;
		m_MeataDtalist = new JMetaDataList();
		m_szBucketName = bucketName;
		amzLogger = Logger.getLogger(CReadObject.class);
		// Both calls take the same config, and the client must be set before any read or metadata
		// call, since those lock on it and use it.
		Init(userInfo);
		SetS3Client(userInfo);
	}

	/**
	 *  GetObjectProperty This function is used to get the property of an object. 
	 *  @param propertyName :- Property name of which we  want to get the value
	 */
	@Override
	public Object GetObjectProperty(String propertyName) throws CCloudException {
		// Stays null unless a key matches, and a null at the end is turned into
		// PROPERTY_NOT_FOUND.
		Object propertyValue = null;
		Iterator iterator;
		JMetaDataList propertyList = new JMetaDataList();
		ERRORID error = ERRORID.NOERROR;
		try {
			// A null object or property name returns null instead of throwing, unlike a property
			// that is simply absent.
			if (m_szObjName == null || propertyName == null) {
				return null;
			}

			// With an empty cache the metadata is fetched from S3, and GetObjectProperties also
			// fills the cache, so the next lookup makes no request.
			if (m_MeataDtalist.metaDataList.size() == 0) {

				GetObjectProperties(propertyList);
			} else {
				propertyList = m_MeataDtalist;
			}

			if (propertyList != null && propertyList.metaDataList.size() != 0) {
				iterator = propertyList.metaDataList.entrySet().iterator();
				Map.Entry keyValuePair;
				{
					while (iterator.hasNext()) {
						keyValuePair = (Map.Entry) iterator.next();

						// Keys match without regard to case, so asking for "Owner" finds a stored
						// "owner", and the first match ends the scan.
						if (((String) keyValuePair.getKey()).compareToIgnoreCase(propertyName) == 0) {
							propertyValue = keyValuePair.getValue();
							break;
						}
					}

				}

			}
			if (propertyValue == null) {
				error = ERRORID.PROPERTY_NOT_FOUND;
				amzLogger.error("Property Not found :- " + propertyName + m_szObjName);
				throw new CCloudException(error);
			}
		} catch (CCloudException e) {
			amzLogger.error("Error occured" + e.ErrorValue.ErrorMsg);
			throw e;
		} catch (AmazonS3Exception e) {
			error = CAAmazonUtils.GetPlugInError(e.getErrorCode());
			CCloudException cloudError = new CCloudException(e, error);
			cloudError.ErrorValue.ErrorMsg = e.getMessage();
			amzLogger.error("Error Code" + e.getErrorCode() + "Error Message :-" + e.getMessage());
			amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw cloudError;
		} catch (AmazonServiceException e) {
			error = CAAmazonUtils.GetPlugInError(e.getErrorCode());
			CCloudException cloudError = new CCloudException(e, error);
			cloudError.ErrorValue.ErrorMsg = e.getMessage();
			amzLogger.error("Error Code" + e.getErrorCode() + "Error Message :-" + e.getMessage());
			amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw cloudError;
		} catch (AmazonClientException e) {
			error = ERRORID.HTTPERROR;
			CCloudException cloudError = new CCloudException(e, error);
			cloudError.ErrorValue.ErrorMsg = e.getMessage();
			amzLogger.error(e.getMessage());
			amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw cloudError;
		} catch (java.lang.RuntimeException e) {
			// Any other runtime failure, such as a null client, becomes UNKNOWN_ERROR with the
			// original message, though the cause is not attached.
			error = ERRORID.UNKNOWN_ERROR;
			CCloudException cloudError = new CCloudException(error);
			cloudError.ErrorValue.ErrorMsg = e.getMessage();
			amzLogger.debug(cloudError.ErrorValue.ErrorMsg);
			amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw cloudError;
		}
		return propertyValue;
	}

	/**
	 *GetObjectProperties This function is used to get the all properties(meta data) of an object.
	 *@param metaDataList contains the MetaData list
	*/
	@Override
	public void GetObjectProperties(JMetaDataList metaDataList) throws CCloudException {
		// Thrown before the try block, so this error is not logged here.
		if (m_szObjName == null) {
			throw new CCloudException(ERRORID.INVALIDHANDLE);
		}
		ERRORID error = ERRORID.NOERROR;
		try {
			// The cache check and fill run under the client's monitor, which serializes them with
			// other calls that lock the same client.
			synchronized (m_s3Client) {
				if(this.m_MeataDtalist.metaDataList.size() != 0)
					metaDataList.metaDataList = m_MeataDtalist.metaDataList;
				else
					{	
						GetObjectMetadataRequest request = new GetObjectMetadataRequest(m_szBucketName, m_szObjName);
						ObjectMetadata objRef = null;
						if(m_MeataDtalist.metaDataList.size() == 0)
						{
							// Fetches only the object's metadata, not its content; each user
							// metadata pair then goes into both the caller's list and the cache.
							objRef =  m_s3Client.getObjectMetadata(request);
							
							for(Map.Entry<String, String> values: objRef.getUserMetadata().entrySet())
							{
								String strPropertyName  = values.getKey();
		
								metaDataList.metaDataList.put(strPropertyName, values.getValue());
								m_MeataDtalist.metaDataList.put(strPropertyName, values.getValue());	
							}
						}
						else
						{
							metaDataList.metaDataList = m_MeataDtalist.metaDataList;
						}
			
					}
				}
			}catch (AmazonS3Exception e) {
				// Same error mapping as in GetObjectProperty.
				error = CAAmazonUtils.GetPlugInError(e.getErrorCode());
				CCloudException cloudError = new CCloudException(e, error);
				cloudError.ErrorValue.ErrorMsg = e.getMessage();
				amzLogger.error("Error Code" + e.getErrorCode() + "Error Message :-" + e.getMessage());
				amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
				throw cloudError;
			} catch (AmazonServiceException e) {
				error = CAAmazonUtils.GetPlugInError(e.getErrorCode());
				CCloudException cloudError = new CCloudException(e, error);
				cloudError.ErrorValue.ErrorMsg = e.getMessage();
				amzLogger.error("Error Code" + e.getErrorCode() + "Error Message :-" + e.getMessage());
				amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
				throw cloudError;
			} catch (AmazonClientException e) {
				error = ERRORID.HTTPERROR;
				CCloudException cloudError = new CCloudException(e, error);
				cloudError.ErrorValue.ErrorMsg = e.getMessage();
				amzLogger.error(e.getMessage());
				amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
				throw cloudError;
			} catch (java.lang.RuntimeException e) {
				error = ERRORID.UNKNOWN_ERROR;
				CCloudException cloudError = new CCloudException(error);
				cloudError.ErrorValue.ErrorMsg = e.getMessage();
				amzLogger.debug(cloudError.ErrorValue.ErrorMsg);
				amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
				throw cloudError;
			}	

	}
	private void removeAmazonPreFix(String strInput) throws CCloudException
	{
		ERRORID error = ERRORID.NOERROR;
		try {
		// A null or empty input returns at once.
		if(strInput == null || strInput.length() <= 0 )
			return;
		String strTemp = strInput;
		  String strToRemoved = "x-amz-meta-";
		  if(strTemp.contains(strToRemoved))
		  {
			  // Joins the text before and after the first "x-amz-meta-", so "x-amz-meta-color"
			  // gives "color".
			  String tmpStr = strTemp.substring(0,strTemp.indexOf(strToRemoved))+strTemp.substring(strTemp.indexOf(strToRemoved)+strToRemoved.length());
		  }
		  
		}catch (AmazonS3Exception e) {
			error = CAAmazonUtils.GetPlugInError(e.getErrorCode());
			CCloudException cloudError = new CCloudException(e, error);
			cloudError.ErrorValue.ErrorMsg = e.getMessage();
			amzLogger.error("Error Code" + e.getErrorCode() + "Error Message :-" + e.getMessage());
			amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw cloudError;
		} catch (AmazonServiceException e) {
			error = CAAmazonUtils.GetPlugInError(e.getErrorCode());
			CCloudException cloudError = new CCloudException(e, error);
			cloudError.ErrorValue.ErrorMsg = e.getMessage();
			amzLogger.error("Error Code" + e.getErrorCode() + "Error Message :-" + e.getMessage());
			amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw cloudError;
		} catch (AmazonClientException e) {
			error = ERRORID.HTTPERROR;
			CCloudException cloudError = new CCloudException(e, error);
			cloudError.ErrorValue.ErrorMsg = e.getMessage();
			amzLogger.error(e.getMessage());
			amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw cloudError;
		} catch (java.lang.RuntimeException e) {
			error = ERRORID.UNKNOWN_ERROR;
			CCloudException cloudError = new CCloudException(error);
			cloudError.ErrorValue.ErrorMsg = e.getMessage();
			amzLogger.debug(cloudError.ErrorValue.ErrorMsg);
			amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw cloudError;
		}	
		
	}

	/**
	 * Reads object content
	 * @param buffer :- data to be read into 
	 * @param offset :- offset from or start location
	 * @param sizeToRead  :- size to be read
	 * @throws 		CCloudException if any error occurs 
	 */
	
	@Override
	public void ReadObjectContent(byte[] buffer, long offset, CARefObject<Long> sizeToRead) throws CCloudException {
		InputStream input;
		S3Object s3Object = null;
		ERRORID error = ERRORID.NOERROR;
		try {
			// sizeToRead works both ways: it holds the requested count on entry, and if the stream
			// ends early it holds the count actually read on return; otherwise it is left
			// unchanged.
			long sizeTobeRead = sizeToRead.argvalue;
			if (buffer == null) {
				throw new CCloudException(ERRORID.NULLBUFFER);
			}
			// The buffer must hold size bytes, since data lands at index 0. For example, offset 100
			// and size 50 need a length of at least 50.
			if (buffer.length < sizeToRead.argvalue) {
				throw new CCloudException(ERRORID.NOT_ENOUGH_BUFFER);
			}

			GetObjectRequest request = new GetObjectRequest(m_szBucketName, m_szObjName);
			ObjectMetadata metaData = null;
			// For S3 the range covers bytes offset through offset+size-1 inclusive, e.g. offset
			// 100 and size 50 fetch bytes 100 to 149; a size of 0 or less sets no range.
			if (bWalrusS3 == false && sizeToRead.argvalue > 0) 
				{request.setRange(offset, (offset + sizeToRead.argvalue - 1));}

			// Only the request is made under the lock; the content stream is read after the lock
			// is released.
			synchronized (m_s3Client) {
				s3Object = m_s3Client.getObject(request);
			}

			input = s3Object.getObjectContent();
			// Without a range the stream starts at the object's first byte, so the bytes before
			// offset are skipped.
			long skipped = 0;
			while (bWalrusS3 == true && skipped < offset) {
				long skipLength = input.skip(offset - skipped);
				// If skip makes no progress the loop stops, and reading starts wherever the stream
				// then stands.
				if (skipLength <= 0)
					break;
				skipped += skipLength;
			}

			long sizeNeedToCopied = sizeTobeRead;
			// The buffer check above caps the size at an array length, so these casts cannot
			// truncate; a negative size makes read throw IndexOutOfBoundsException, which is
			// reported as UNKNOWN_ERROR.
			int contentLengthNeeded = (int) sizeNeedToCopied;
			int readSize = (int) sizeNeedToCopied;
			int sizeToCopied = 0;
			// read until the requested size is filled or the stream ends
			do {
				// readSize only shrinks to what is still needed, so each read lands right after
				// the previous one, e.g. with 50 needed and a first read of 30, the next read asks
				// for 20 at index 30.
				if (contentLengthNeeded < readSize)
					readSize = contentLengthNeeded;
				int readLength = input.read(buffer, sizeToCopied, readSize);
				// -1 marks the end of the stream; for example, 50 bytes at offset 100 of a
				// 120-byte object give 20 bytes, and sizeToRead becomes 20.
				if (readLength == -1)
					{	sizeToRead.argvalue = (long) sizeToCopied;
						break;}
				sizeToCopied += readLength;
				contentLengthNeeded -= readLength;

			} while (contentLengthNeeded > 0);
			
			// The response's user metadata fills the cache only while it is empty, so a content
			// read can spare a later metadata request.
			metaData = s3Object.getObjectMetadata();
			if (metaData != null && metaData.getUserMetadata().size() > 0 && m_MeataDtalist.metaDataList.size() == 0) 
			{
				for (final Map.Entry<String, String> entry : metaData.getUserMetadata().entrySet()) 
					{m_MeataDtalist.metaDataList.put(entry.getKey(), entry.getValue());	}
			}
		} catch (CCloudException e) {
			amzLogger.error("Error occured" + e.ErrorValue.ErrorMsg);
			throw e;

		} catch (AmazonS3Exception e) {
			error = CAAmazonUtils.GetPlugInError(e.getErrorCode());
			CCloudException plugInError = new CCloudException(e, error);
			plugInError.ErrorValue.ErrorMsg = e.getMessage();
			amzLogger.error("Error Code" + e.getErrorCode() + "Error Message :-" + e.getMessage());
			amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInError;
		} catch (AmazonServiceException e) {
			error = CAAmazonUtils.GetPlugInError(e.getErrorCode());
			CCloudException plugInError = new CCloudException(e, error);
			plugInError.ErrorValue.ErrorMsg = e.getMessage();
			amzLogger.error("Error Code" + e.getErrorCode() + "Error Message :-" + e.getMessage());
			amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInError;
		} catch (AmazonClientException e) {
			error = ERRORID.HTTPERROR;
			CCloudException plugInError = new CCloudException(e, error);
			plugInError.ErrorValue.ErrorMsg = e.getMessage();
			amzLogger.error(e.getMessage());
			amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInError;
		} catch (java.lang.RuntimeException e) {
			error = ERRORID.UNKNOWN_ERROR;
			CCloudException plugInError = new CCloudException(error);
			plugInError.ErrorValue.ErrorMsg = e.getMessage();
			amzLogger.debug(plugInError.ErrorValue.ErrorMsg);
			amzLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInError;
		} catch (IOException e1) {
			// I/O failures while skipping or reading are reported as HTTPERROR.
			error = ERRORID.HTTPERROR;
			CCloudException plugInError = new CCloudException(error);
			plugInError.ErrorValue.ErrorMsg = e1.getMessage();
			amzLogger.debug(plugInError.ErrorValue.ErrorMsg);
			throw plugInError;
		} finally {
			// Closing the object gives its HTTP connection back to the client's pool.
			try {
				if (s3Object != null)
					s3Object.close();
			} catch (IOException e) {
				amzLogger.debug(e.getMessage());
			}
		}
	}

}
