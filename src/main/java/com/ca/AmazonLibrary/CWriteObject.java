/*
 * Uploads one S3 object together with user metadata. The constructor supplies the key, bucket and
 * original name. Callers add metadata through either SetObjectProperties overload and then call
 * WriteObject. WriteObject copies the collected entries into the request's user metadata, checks
 * the buffer and size, and puts the bytes with the inherited storage class. For keys without a
 * slash it first records the original name under the root property, which
 * CSearchObject.GetObjectSubList later uses as the map key.
 */
package com.ca.AmazonLibrary;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.ca.CACloudPluginInterface.CCloudException;
import com.ca.CACloudPluginInterface.ERRORID;
import com.ca.CACloudPluginInterface.JMetaDataList;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.apache.log4j.Logger;

public class CWriteObject extends CCloudObject {

  /**
   * Metadata gathered by the setters; it is not cleared after a write, so a second WriteObject on
   * the same instance sends the same entries again.
   */
  private JMetaDataList m_MeataDtalist;
  /**
   * Value stored under the root property for keys that contain no slash.
   */
  private String        m_SzOriginalObjectName = "";

  Logger                amzonLogger;
  /**
   * Leaves the object and bucket names empty and does not call Init or SetS3Client; WriteObject
   * then stops with INVALIDHANDLE at its first check.
   */
  public CWriteObject() // Default constructor
  {
    m_MeataDtalist = new JMetaDataList();
    m_szObjName = "";
    m_szBucketName = "";
    m_SzOriginalObjectName = "";
    amzonLogger = Logger.getLogger(CWriteObject.class);
  }

  /**
   * Sets the Walrus flag, key and bucket before running the inherited Init and SetS3Client with
   * Config, and keeps the original name for the root property.
   */
  public CWriteObject(String objectName, String p_szBucketName, CAmazonS3PlugInConfig Config, String OriginalObjectName, boolean walrusS3) // constructor
  {

    bWalrusS3 = walrusS3;
    m_szObjName = objectName;
    m_MeataDtalist = new JMetaDataList();
    m_szBucketName = p_szBucketName;
    Init(Config);
    SetS3Client(Config);
    m_SzOriginalObjectName = OriginalObjectName;
    amzonLogger = Logger.getLogger(CWriteObject.class);

  }

  /*
   * Stores a user defined metadata entry for this object. The collected entries are sent as user metadata
   * when the object is written.
   */

  public  void SetObjectProperties(Map.Entry<String, Object> metadata) throws CCloudException {

    try {
     
      // The name check and the insert run under the client's monitor, the same lock that
      // WriteObject holds around putObject.
      synchronized(m_s3Client) {  
      if (m_szObjName.length() == 0) {
        throw new CCloudException(ERRORID.INVALIDHANDLE);
      }

      // A repeated key replaces the earlier value.
      m_MeataDtalist.metaDataList.put(metadata.getKey(), metadata.getValue());
      }

    }
    catch (CCloudException exc) {

      throw exc;
    }

    catch (RuntimeException runtimeExec) {

      ERRORID iErrorID = ERRORID.UNKNOWN_ERROR;
      CCloudException iec = new CCloudException(iErrorID);
      iec.ErrorValue.ErrorMsg = runtimeExec.getMessage();
      throw iec;

    }

  }
  /**
   * Works like the Map.Entry overload, but also logs the pair, and logs the empty name before
   * failing with INVALIDHANDLE.
   */
  @Override
  public  void SetObjectProperties(String Key, String Value) throws CCloudException
  {
    
    try {
      amzonLogger.debug("Key "+Key + "Value  "+Value);
      synchronized(m_s3Client) 
        {  
          if(m_szObjName.length()==0)
          {
            amzonLogger.debug("Invalid Handle is passed"+m_szObjName);
            throw new CCloudException(ERRORID.INVALIDHANDLE);
          }
          
          m_MeataDtalist.metaDataList.put(Key, Value);
        }
    
    }
    catch (CCloudException exc) {
      
       throw exc;
    }
    
    catch(RuntimeException runtimeExec)
    {
      amzonLogger.debug(runtimeExec);
      ERRORID iErrorID = ERRORID.UNKNOWN_ERROR;
      CCloudException iec = new CCloudException(iErrorID);
      iec.ErrorValue.ErrorMsg = runtimeExec.getMessage();
      throw iec;
    
    }
 
   
  }

  @Override
  public void WriteObject(byte[] ObjectData, long size) throws CCloudException {
    
    /*
    * if object name is empty throw an invalid handle error
    * if object size reaches the maximum throw a size exceeded error
    * if object data is null throw a null buffer error
    * if object size is zero throw a size is zero error
    * check if byte array size is smaller than value which
    * is passed by the user
    * put the object in the cloud
    * 
    */
    try {

      if(m_szObjName.length()==0)
      {
        throw new CCloudException(ERRORID.INVALIDHANDLE);
      }
  
      ObjectMetadata metadata = new ObjectMetadata();
      // Only keys without a slash get the root property: "job42" is tagged with
      // m_SzOriginalObjectName, while "job42/part1" is not. The value goes through the setter, so
      // it takes the client lock as well.
      if (!m_szObjName.contains("/")) {
        SetObjectProperties(CAAmazonUtils.RootPropertyName, m_SzOriginalObjectName);
      }
  
      if (m_MeataDtalist.metaDataList.size() > 0) {
        for (Map.Entry<String, Object> metaDataValue : m_MeataDtalist.metaDataList.entrySet()) {
          // Each value is sent as its toString() text.
          metadata.addUserMetadata(metaDataValue.getKey(), metaDataValue.getValue().toString());
        }
  
      }
  
      // The size checks run after the metadata is gathered, so a call rejected here may already
      // have added the root property to m_MeataDtalist. A size equal to MaxS3ObjectSize is also
      // rejected.
      if (size >= CAAmazonUtils.MaxS3ObjectSize) {
        throw new CCloudException(ERRORID.OBJECTMAXSIZE_EXCEEDED);
      }
  
      if (ObjectData == null) {
        throw new CCloudException(ERRORID.NULLBUFFER);
      }
      if (size <= 0) {
        throw new CCloudException(ERRORID.SIZE_IS_ZERO);
      }
  
      // The buffer may be longer than size, and only the first size bytes are sent; for example, a
      // 1024-byte array with size 100 uploads 100 bytes.
      if (ObjectData.length < size)
        throw new CCloudException(ERRORID.NOT_ENOUGH_BUFFER);
  
      // The int cast cannot truncate, because the check above keeps size within the array length.
      ByteArrayInputStream input = new ByteArrayInputStream(ObjectData, 0, (int) size);
  
      PutObjectRequest putrequest = new PutObjectRequest(m_szBucketName, m_szObjName, input, metadata);
      putrequest.setStorageClass(m_StorageClss);
      
      synchronized(m_s3Client) {  
        m_s3Client.putObject(putrequest);
      }
      
    }
    catch (CCloudException exc) {
      throw exc;
    }
    catch (AmazonS3Exception s3exception) {
      CCloudException iec = new CCloudException(s3exception, CAAmazonUtils.GetPlugInError(s3exception.getErrorCode()));
      iec.ErrorValue.ErrorMsg = s3exception.getMessage();
      amzonLogger.error("Error Code" + s3exception.getErrorCode() + "Error Message :-" + s3exception.getMessage());
      amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(s3exception));
      throw iec;
    }
    catch (AmazonServiceException exc) {
      CCloudException iec = new CCloudException(exc, CAAmazonUtils.GetPlugInError(exc.getErrorCode()));
      iec.ErrorValue.ErrorMsg = exc.getMessage();
      amzonLogger.error("Error Code" + exc.getErrorCode() + "Error Message :-" + exc.getMessage());
      amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(exc));
      throw iec;
    }
    catch (AmazonClientException clientExc) {
      CCloudException iec = new CCloudException(clientExc, ERRORID.HTTPERROR);
      iec.ErrorValue.ErrorMsg = clientExc.getMessage();
      amzonLogger.error(clientExc.getMessage());
      amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(clientExc));
      throw iec;
    }
    catch (RuntimeException runtimeExec)
    {
      ERRORID iErrorID = ERRORID.UNKNOWN_ERROR;
      CCloudException iec = new CCloudException(iErrorID);
      iec.ErrorValue.ErrorMsg = runtimeExec.getMessage();
      amzonLogger.debug(iec.ErrorValue.ErrorMsg);
      amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(runtimeExec));
      throw iec;

    }

  }

}
