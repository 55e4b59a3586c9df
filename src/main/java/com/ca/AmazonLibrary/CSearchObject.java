/*
 * Queries one S3 bucket through the client that the constructor prepares with the inherited Init
 * and SetS3Client. It can test whether an exact key exists, build sorted maps of object properties
 * from paged listings, and probe whether the bucket can be reached. The listing methods open a
 * CReadObject for each returned key to read that key's properties. Every query turns SDK failures
 * into CCloudException and logs them before rethrowing: S3 and service errors are mapped by error
 * code through CAAmazonUtils.GetPlugInError, and runtime failures become UNKNOWN_ERROR.
 */
package com.ca.AmazonLibrary;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.ca.CACloudPluginInterface.CCloudException;
import com.ca.CACloudPluginInterface.ERRORID;
import com.ca.CACloudPluginInterface.JMetaDataList;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class CSearchObject extends CCloudObject {
  /**
   * Kept so that each listed key can be opened as a CReadObject with the same configuration this
   * search was built with.
   */
  private CAmazonS3PlugInConfig m_Config;
  Logger                        searchLogger;

  /**
   * Sets the Walrus flag and the bucket name, then runs the inherited Init and SetS3Client with
   * the same Config; every query below goes through the inherited m_s3Client.
   */
  public CSearchObject(String BucketName, CAmazonS3PlugInConfig Config, boolean walrusS3)
  {
    bWalrusS3 = walrusS3;
    m_szBucketName = BucketName;
    Init(Config);
    SetS3Client(Config);
    m_Config = Config;
    searchLogger = Logger.getLogger(CSearchObject.class);

  }

  /**
   * Lists the keys that start with ObjectName and returns true only if one of them equals it,
   * ignoring case. For example, with the prefix "a/b", the keys "a/b1" and "a/b" give true through
   * the second key, while "a/b1" alone gives false. Only the page returned by this single
   * listObjects call is scanned.
   */
  @Override
  public Boolean IsObjectExist(String ObjectName) throws CCloudException {
    try {
      searchLogger.debug(ObjectName);
      searchLogger.debug(m_szBucketName);
      ListObjectsRequest r = new ListObjectsRequest();
      r.withBucketName(m_szBucketName);
      r.withPrefix(ObjectName);
      ObjectListing objects = m_s3Client.listObjects(r);
      searchLogger.debug(ObjectName);

      List<S3ObjectSummary> summaries = objects.getObjectSummaries();

      for (int i = 0; i < summaries.size(); i++) {
        searchLogger.debug(summaries.get(i).getKey());
        if (ObjectName.equalsIgnoreCase(summaries.get(i).getKey())) {

          return true;
        }
      }
      return false;
    }
    catch (AmazonS3Exception s3exception) {
      CCloudException cc = new CCloudException(s3exception, CAAmazonUtils.GetPlugInError(s3exception.getErrorCode()));
      cc.ErrorValue.ErrorMsg = s3exception.getMessage();
      searchLogger.error("Error Code" + s3exception.getErrorCode() + "Error Message :-" + s3exception.getMessage());
      searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(s3exception));
      throw cc;
    }
    catch (AmazonServiceException serviceexc) {
      CCloudException cc = new CCloudException(serviceexc, CAAmazonUtils.GetPlugInError(serviceexc.getErrorCode()));
      cc.ErrorValue.ErrorMsg = serviceexc.getMessage();
      searchLogger.error("Error Code" + serviceexc.getErrorCode() + "Error Message :-" + serviceexc.getMessage());
      searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(serviceexc));
      throw cc;
    }
    catch (AmazonClientException clientexc) {
      CCloudException cc = new CCloudException(clientexc, ERRORID.HTTPERROR);
      cc.ErrorValue.ErrorMsg = clientexc.getMessage();
      searchLogger.error(clientexc.getMessage());
      searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(clientexc));
      throw cc;
    }
    catch (RuntimeException runtimeexc) {
      ERRORID iErrorID = ERRORID.UNKNOWN_ERROR;
      CCloudException cc = new CCloudException(iErrorID);
      cc.ErrorValue.ErrorMsg = runtimeexc.getMessage();
      searchLogger.debug(cc.ErrorValue.ErrorMsg);
      searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(runtimeexc));

      throw cc;
    }

  }

  /**
   * Walks every page of the listing under PrefixName and returns the properties of each listed
   * object, keyed by the value of its root property. An object whose properties have no root
   * property entry is not added. For example, a key "job42" whose root property holds "Job 42.dat"
   * is stored under "Job 42.dat".
   */
  @Override
  public TreeMap<String, JMetaDataList> GetObjectSubList(String PrefixName) throws CCloudException {
    // TreeMap keeps the result sorted by natural String order of the root property values.
    TreeMap<String, JMetaDataList> subList = new TreeMap<String, JMetaDataList>();
    // get all objects in that buckets
    ListObjectsRequest r = new ListObjectsRequest();
    try {
      ObjectListing objects = null;
      // One request object is reused for every page. Its fields are set again on each pass, and
      // the marker copied from the previous page makes the next listObjects call resume after it.
      // The loop ends at the first page that is not truncated.
      do {
        r.withBucketName(m_szBucketName);
        // Only keys that start with the given prefix are listed; an empty prefix lists the bucket.
        r.withPrefix(PrefixName);
        // The page size for each call comes from MAX_KEYS_TRANSACTION.
        r.setMaxKeys(CAAmazonUtils.MAX_KEYS_TRANSACTION);
        // With a delimiter set, keys that contain it are folded into common prefixes and left out
        // of the summaries. For an empty prefix only top-level objects come back, which are the ones
        // CWriteObject tags with the root property.
        r.setDelimiter(CAAmazonUtils.SZ_DELIMETER);
        objects = m_s3Client.listObjects(r);
        if (objects != null) {
          // S3 returns NextMarker for a truncated listing when a delimiter is set, as it is here,
          // so a non-empty value moves the marker forward.
          if ((objects.getNextMarker() != null) && (objects.getNextMarker().length() > 0)) {
            r.setMarker(objects.getNextMarker());
          }
        }
        List<S3ObjectSummary> summaries = objects.getObjectSummaries();

        for (int i = 0; i < summaries.size(); i++) {
          CCloudObject object;
          // Each key is opened with this bucket, configuration and Walrus flag, and its properties
          // are read into a fresh list.
          object = new CReadObject(summaries.get(i).getKey(), m_szBucketName, m_Config, bWalrusS3);
          JMetaDataList objectpropertoes = new JMetaDataList();
          object.GetObjectProperties(objectpropertoes);
          if (objectpropertoes != null) {
            if (!subList.containsKey(summaries.get(i).getKey())) {
              // Looks for the root property name, ignoring case, and files the whole property list
              // under that property's value; the scan stops at the first match.
              for (Map.Entry<String, Object> val : objectpropertoes.metaDataList.entrySet()) {
                if (CAAmazonUtils.RootPropertyName.equalsIgnoreCase(val.getKey())) {
                  subList.put(val.getValue().toString(), objectpropertoes);
                  break;
                }
              }
            }
          }
          else {
            if (!subList.containsKey(summaries.get(i).getKey())) {
              subList.put(summaries.get(i).getKey(), new JMetaDataList());
            }
          }

        }

      } while (objects.isTruncated());
      searchLogger.debug(subList.size());
      return subList;

    }
    catch (AmazonS3Exception s3exception) {
      CCloudException cc = new CCloudException(s3exception, CAAmazonUtils.GetPlugInError(s3exception.getErrorCode()));
      cc.ErrorValue.ErrorMsg = s3exception.getMessage();
      searchLogger.error("Error Code" + s3exception.getErrorCode() + "Error Message :-" + s3exception.getMessage());
      searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(s3exception));
      throw cc;
    }
    catch (AmazonServiceException serviceexc) {
      CCloudException cc = new CCloudException(serviceexc, CAAmazonUtils.GetPlugInError(serviceexc.getErrorCode()));
      cc.ErrorValue.ErrorMsg = serviceexc.getMessage();
      searchLogger.error("Error Code" + serviceexc.getErrorCode() + "Error Message :-" + serviceexc.getMessage());
      searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(serviceexc));
      throw cc;
    }
    catch (AmazonClientException clientexc) {
      CCloudException cc = new CCloudException(clientexc, ERRORID.HTTPERROR);
      cc.ErrorValue.ErrorMsg = clientexc.getMessage();
      searchLogger.error(clientexc.getMessage());
      searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(clientexc));
      throw cc;
    }
    catch (RuntimeException runtimeexc) {
      ERRORID iErrorID = ERRORID.UNKNOWN_ERROR;
      CCloudException cc = new CCloudException(iErrorID);
      cc.ErrorValue.ErrorMsg = runtimeexc.getMessage();
      searchLogger.debug(cc.ErrorValue.ErrorMsg);
      searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(runtimeexc));

      throw cc;
    }
  }

  /**
   * Lists every page of the bucket root, with the delimiter and no prefix, and reads the
   * properties of each top-level object. Every put uses the same key, RootObjectName, so the map
   * ends with no entry if there are no objects, or with one entry holding the properties of the
   * last object listed.
   */
  public final TreeMap<String, JMetaDataList> GetObjectSubList(String RootObjectName, String[] ObjectV, JMetaDataList objectproperties) throws CCloudException {
    TreeMap<String, JMetaDataList> subList = new TreeMap<String, JMetaDataList>();
    ListObjectsRequest r = new ListObjectsRequest();
    try {
      ObjectListing objectlist = null;
      do {
        r.withBucketName(m_szBucketName);
        r.setMaxKeys(CAAmazonUtils.MAX_KEYS_TRANSACTION);
        r.setDelimiter(CAAmazonUtils.SZ_DELIMETER);
        // listObjects runs while holding the client object's monitor, the same lock that
        // CWriteObject takes around its setters and putObject.
        synchronized (m_s3Client) {
          objectlist = m_s3Client.listObjects(r);
        }
        if (objectlist != null) {
          if ((objectlist.getNextMarker() != null) && (objectlist.getNextMarker().length() > 0)) {
            r.setMarker(objectlist.getNextMarker());
          }
        }
        List<S3ObjectSummary> summaries = objectlist.getObjectSummaries();

        for (int i = 0; i < summaries.size(); i++) {
          CCloudObject object;
          object = new CReadObject(summaries.get(i).getKey(), m_szBucketName, m_Config, bWalrusS3);
          JMetaDataList objectpropertoes = new JMetaDataList();
          object.GetObjectProperties(objectpropertoes);
          subList.put(RootObjectName, objectpropertoes);
        }
      } while (objectlist.isTruncated());
      return subList;

    }
    catch (AmazonS3Exception s3exception) {
      CCloudException cc = new CCloudException(s3exception, CAAmazonUtils.GetPlugInError(s3exception.getErrorCode()));
      cc.ErrorValue.ErrorMsg = s3exception.getMessage();
      searchLogger.error("Error Code" + s3exception.getErrorCode() + "Error Message :-" + s3exception.getMessage());
      searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(s3exception));
      throw cc;
    }
    catch (AmazonServiceException serviceexc) {
      CCloudException cc = new CCloudException(serviceexc, CAAmazonUtils.GetPlugInError(serviceexc.getErrorCode()));
      cc.ErrorValue.ErrorMsg = serviceexc.getMessage();
      searchLogger.error("Error Code" + serviceexc.getErrorCode() + "Error Message :-" + serviceexc.getMessage());
      searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(serviceexc));
      throw cc;
    }
    catch (AmazonClientException clientexc) {
      CCloudException cc = new CCloudException(clientexc, ERRORID.HTTPERROR);
      cc.ErrorValue.ErrorMsg = clientexc.getMessage();
      searchLogger.error(clientexc.getMessage());
      searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(clientexc));
      throw cc;
    }
    catch (RuntimeException runtimeexc) {
      ERRORID iErrorID = ERRORID.UNKNOWN_ERROR;
      CCloudException cc = new CCloudException(iErrorID);
      cc.ErrorValue.ErrorMsg = runtimeexc.getMessage();
      searchLogger.debug(cc.ErrorValue.ErrorMsg);
      searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(runtimeexc));

      throw cc;
    }

  }

  /*
   * Checks whether the bucket exists by listing zero objects in it. Returns BUCKET_EXISTED on success,
   * BUCKET_EXISTED_ANOTHER_ACCOUNT on a 403 with AccessDenied or AllAccessDisabled, and the mapped plug-in
   * error for other service errors. Client and runtime errors are thrown as CCloudException.
   */
  public ERRORID IsBucketExit() throws CCloudException {
    ERRORID error = ERRORID.NOERROR;
    try {
      // if Bucket Name is null throw exception
      if (m_szBucketName == null) {
        throw new CCloudException(ERRORID.INITALIZATION_ERROR);
      }
      // Check the existence of bucket by listing 0 Objects in
      // that
      m_s3Client.listObjects(new ListObjectsRequest(m_szBucketName, null, null, null, 0));
      return ERRORID.BUCKET_EXISTED;

    }
    catch (AmazonServiceException exc) {
      CCloudException iec = null;

      switch (exc.getStatusCode()) {
        case 403:
          searchLogger.error("Error Code" + exc.getErrorCode() + "Error Message :-" + exc.getMessage());
          searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(exc));
          if (exc.getErrorCode().equals("AccessDenied") || exc.getErrorCode().equals("AllAccessDisabled")) {
            return ERRORID.BUCKET_EXISTED_ANOTHER_ACCOUNT;
          }
          else {
            error = CAAmazonUtils.GetPlugInError(exc.getErrorCode());
          }
          break;
        // A 404, such as NoSuchBucket, returns whatever GetPlugInError maps its code to; it is
        // logged and not thrown.
        case 404:
          searchLogger.error("Error Code" + exc.getErrorCode() + "Error Message :-" + exc.getMessage());
          searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(exc));
          error = CAAmazonUtils.GetPlugInError(exc.getErrorCode());
          break;

        default:
          iec = new CCloudException(exc, CAAmazonUtils.GetPlugInError(exc.getErrorCode()));
          iec.ErrorValue.ErrorMsg = exc.getMessage();
          searchLogger.error("Error Code" + exc.getErrorCode() + "Error Message :-" + exc.getMessage());
          searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(exc));
          error = CAAmazonUtils.GetPlugInError(exc.getErrorCode());
      }
      return error;

    }
    catch (AmazonClientException exc) {
      ERRORID iErrorID; // create error id
      // Unlike the listing methods, client failures here are mapped by the GetPlugInError overload
      // that takes the exception, not set to a fixed HTTPERROR.
      iErrorID = CAAmazonUtils.GetPlugInError(exc);
      CCloudException iec = new CCloudException(exc, iErrorID);
      iec.ErrorValue.ErrorMsg = exc.getMessage();
      searchLogger.error(exc.getMessage());
      searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(exc));
      throw iec;
    }
    catch (RuntimeException exc) {
      ERRORID iErrorID = ERRORID.UNKNOWN_ERROR;
      CCloudException iec = new CCloudException(iErrorID);
      iec.ErrorValue.ErrorMsg = exc.getMessage();
      searchLogger.debug(iec.ErrorValue.ErrorMsg);
      searchLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(exc));
      throw iec;
    }

  }

}
