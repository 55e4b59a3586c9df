/*
 * Reports storage facts for an S3 account through the client held in inherited fields: total
 * object bytes in one bucket or in every bucket, a bucket's region as a plug-in label, and the
 * owner's display name. Each client request runs inside synchronized(m_s3Client), so threads
 * sharing that client send one request at a time. SDK exceptions become CCloudException carrying
 * an ERRORID: service errors by error code through CAAmazonUtils.GetPlugInError, other client
 * errors as HTTPERROR and remaining runtime errors as UNKNOWN_ERROR, with the message copied into
 * ErrorValue.ErrorMsg. GetAmazonS3Size lists the buckets and adds up GetObjectsSize for each.
 */
package com.ca.AmazonLibrary;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.Owner;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.ca.CACloudPluginInterface.CCloudException;
import com.ca.CACloudPluginInterface.ERRORID;

import java.util.List;

import org.apache.log4j.Logger;

public class CAmazonAccountInfo extends CCloudObject {

	private Logger amzonLogger = null;

	/**
	 * Leaves m_s3Client null, so the query methods need a client before use; synchronizing on a
	 * null client throws NullPointerException, which their RuntimeException handlers report as
	 * UNKNOWN_ERROR.
	 */
	public CAmazonAccountInfo() {

		m_szObjName = "";
		m_szBucketName = "";
		m_s3Client = null;
		amzonLogger = Logger.getLogger(CAmazonAccountInfo.class);
	}

	/**
	 * Takes the bucket explicitly, whereas the next constructor reads it from config.getBucket();
	 * both store the Walrus flag and run Init before SetS3Client with the same config.
	 */
	public CAmazonAccountInfo(String szBucketName, CAmazonS3PlugInConfig config, boolean bWalrusS3) {

		this.bWalrusS3 = bWalrusS3;

		m_szObjName = "";

		m_szBucketName = szBucketName;

		Init(config);

		SetS3Client(config);

		amzonLogger = Logger.getLogger(CAmazonAccountInfo.class);
	}

	public CAmazonAccountInfo(CAmazonS3PlugInConfig config, boolean bWalrusS3) {

		this.bWalrusS3 = bWalrusS3;

		m_szObjName = "";

		m_szBucketName = config.getBucket();

		Init(config);

		SetS3Client(config);

		amzonLogger = Logger.getLogger(CAmazonAccountInfo.class);

	}

	/**
	 * Adds getSize() of every object summary in the bucket, page by page, into a long; pages
	 * holding objects of 10 and 20 bytes and then 5 bytes return 35, and an empty bucket returns
	 * 0. An empty name fails with INVALID_BUKET_NAME before any request, while a null name throws
	 * NullPointerException there, outside the try and so unconverted.
	 */
	private long GetObjectsSize(String szBucket) throws CCloudException {

		ListObjectsRequest listRequest;

		ObjectListing objects;

		long nSize = 0;

		if (szBucket.length() <= 0) {
			throw (new CCloudException(ERRORID.INVALID_BUKET_NAME));
		}
		try {

			listRequest = new ListObjectsRequest();

			// Page through the bucket listing, continuing from the next marker while truncated
			do {

				// Bucket name and page size are set again on every pass, though only the marker
				// changes between pages.
				listRequest.setBucketName(szBucket);

				listRequest.withMaxKeys(CAAmazonUtils.MAX_KEYS_TRANSACTION);

				// The lock covers one page request, not the whole loop, so other threads using the
				// client can interleave between pages.
				synchronized (m_s3Client) {

					objects = m_s3Client.listObjects(listRequest);

				}

				// An absent or empty next marker leaves the previous marker in place.
				if (objects != null && objects.getNextMarker() != null && objects.getNextMarker().length() > 0)
					listRequest.setMarker(objects.getNextMarker());

				if (objects.getObjectSummaries().size() > 0) {

					List<S3ObjectSummary> Objectsummary = objects.getObjectSummaries();

					for (int i = 0; i < Objectsummary.size(); i++) {
						S3ObjectSummary s3ObjSummary = Objectsummary.get(i);
						nSize += s3ObjSummary.getSize();
					}

				}

			} while (objects.isTruncated());

		}

		catch (AmazonS3Exception e) {

			// Handlers go from AmazonS3Exception to AmazonServiceException to
			// AmazonClientException to RuntimeException, subclass before superclass, which Java
			// requires for the later handlers to be reachable.
			CCloudException amazonException = new CCloudException(e,
					CAAmazonUtils.GetPlugInError(e.getErrorCode()));

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.error("Error Code" + (e.getErrorCode()) + "Error Message :-" + e.getMessage());

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		}

		catch (AmazonServiceException e) {

			CCloudException amazonException = new CCloudException(e,
					CAAmazonUtils.GetPlugInError(e.getErrorCode()));

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.error("Error Code" + e.getErrorCode() + "Error Message :-" + e.getMessage());

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		}

		catch (AmazonClientException e) {

			// Client-side failures carry no S3 error code, so they are reported as HTTPERROR.
			CCloudException amazonException = new CCloudException(e, ERRORID.HTTPERROR);

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.error(e.getMessage());

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		} catch (RuntimeException e) {

			// The original exception is not passed to CCloudException here, so only its message
			// and the debug stack trace keep its details.
			CCloudException amazonException = new CCloudException(ERRORID.UNKNOWN_ERROR);

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.debug(amazonException.ErrorValue.ErrorMsg);

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		}

		return nSize;

	}

	/**
	 * Sizes the bucket stored at construction and logs the total at debug level. Errors already
	 * converted by GetObjectsSize are logged and rethrown unchanged; a null bucket name reaches
	 * the RuntimeException handler as NullPointerException and ends as UNKNOWN_ERROR.
	 */
	public final long GetAllObjectsSize() throws CCloudException {
		long nSize = 0;

		try {

			nSize = GetObjectsSize(m_szBucketName);

			amzonLogger.debug("Size of the bucketName" + nSize);

			return nSize;

		} catch (CCloudException cloudException) {

			amzonLogger.error("Error Code" + cloudException.ErrorValue.ErrorId + "Error Message :-"
					                  + cloudException.getMessage());

			throw cloudException;

		}

		catch (AmazonS3Exception e) {

			CCloudException amazonException = new CCloudException(e,
					CAAmazonUtils.GetPlugInError(e.getErrorCode()));

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.error("Error Code" + (e.getErrorCode()) + "Error Message :-" + e.getMessage());

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		}

		catch (AmazonServiceException e) {

			CCloudException amazonException = new CCloudException(e,
					CAAmazonUtils.GetPlugInError(e.getErrorCode()));

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.error("Error Code" + e.getErrorCode() + "Error Message :-" + e.getMessage());

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		}

		catch (AmazonClientException e) {

			CCloudException amazonException = new CCloudException(e, ERRORID.HTTPERROR);

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.error(e.getMessage());

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		} catch (RuntimeException e) {

			CCloudException amazonException = new CCloudException(ERRORID.UNKNOWN_ERROR);

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.debug(amazonException.ErrorValue.ErrorMsg);

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		}

	}

	/**
	 * Asks S3 for the bucket's location code and translates it with ConvertRegiontoCCI, so "EU"
	 * becomes "EU_Ireland"; an empty location is returned as is, and an unrecognized code also
	 * comes back empty.
	 */
	public String GetBucketRegion(String szBkt) throws CCloudException {

		String szReg = "";

		try {

			synchronized (m_s3Client) {

				szReg = m_s3Client.getBucketLocation(szBkt);
			}

			if (szReg.length() > 0)

				szReg = CAAmazonUtils.ConvertRegiontoCCI(szReg);

		}
		catch (AmazonS3Exception e) {

			CCloudException amazonException = new CCloudException(e,
					CAAmazonUtils.GetPlugInError(e.getErrorCode()));

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.error("Error Code" + (e.getErrorCode()) + "Error Message :-" + e.getMessage());

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		}

		catch (AmazonServiceException e) {

			CCloudException amazonException = new CCloudException(e,
					CAAmazonUtils.GetPlugInError(e.getErrorCode()));

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.error("Error Code" + e.getErrorCode() + "Error Message :-" + e.getMessage());

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		}

		catch (AmazonClientException e) {

			CCloudException amazonException = new CCloudException(e, ERRORID.HTTPERROR);

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.error(e.getMessage());

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		} catch (RuntimeException e) {

			CCloudException amazonException = new CCloudException(ERRORID.UNKNOWN_ERROR);

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.debug(amazonException.ErrorValue.ErrorMsg);

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		}

		return szReg;

	}

	/**
	 * Returns the owner's display name, or "Amazon S3" when there is no owner or the name is
	 * missing or empty.
	 */
	public String GetUniqueAccountName() throws CCloudException {

		String szOwner = "";

		try {

			synchronized (m_s3Client) {

				Owner PsOwner;

				PsOwner = m_s3Client.getS3AccountOwner();

				if (PsOwner != null && PsOwner.getDisplayName() != null && PsOwner.getDisplayName().length() > 0)

					szOwner = PsOwner.getDisplayName();

				else

					szOwner = "Amazon S3";

			}

		}

		catch (AmazonS3Exception e) {

			CCloudException amazonException = new CCloudException(e,
					CAAmazonUtils.GetPlugInError(e.getErrorCode()));

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.error("Error Code" + (e.getErrorCode()) + "Error Message :-" + e.getMessage());

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		}

		catch (AmazonServiceException e) {

			CCloudException amazonException = new CCloudException(e,
					CAAmazonUtils.GetPlugInError(e.getErrorCode()));

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.error("Error Code" + e.getErrorCode() + "Error Message :-" + e.getMessage());

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		}

		catch (AmazonClientException e) {

			CCloudException amazonException = new CCloudException(e, ERRORID.HTTPERROR);

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.error(e.getMessage());

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		} catch (RuntimeException e) {

			CCloudException amazonException = new CCloudException(ERRORID.UNKNOWN_ERROR);

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			amzonLogger.debug(amazonException.ErrorValue.ErrorMsg);

			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));

			throw amazonException;

		}

		return szOwner;

	}
	
	/**
	 * Lists every bucket once under the lock, then sizes each with GetObjectsSize, which locks
	 * again per page; the first failing bucket aborts the whole total. Only AmazonS3Exception is
	 * mapped by error code here, other SDK failures from listBuckets fall to the RuntimeException
	 * handler as UNKNOWN_ERROR, and nothing in this method logs.
	 */
	public final long GetAmazonS3Size() throws CCloudException {
		long nAllObjectSize = 0;

		List<Bucket> allbuckets;
		long ObjectSize = 0;

		try {

			synchronized (m_s3Client) {

				allbuckets = m_s3Client.listBuckets();

			}

			for (int i = 0; i < allbuckets.size(); i++)
			{
				Bucket s3Bkt = allbuckets.get(i);

				String BucketName = s3Bkt.getName();

				ObjectSize = GetObjectsSize(BucketName);

				nAllObjectSize = nAllObjectSize + ObjectSize;
			}

		} catch (AmazonS3Exception e) {
			CCloudException amazonException = new CCloudException(e,
					CAAmazonUtils.GetPlugInError(e.getErrorCode()));

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			throw amazonException;
		}
		catch (CCloudException e) {
			// Passes the error already converted inside GetObjectsSize through unchanged, keeping
			// its ERRORID.
			throw e;
		}
		catch (RuntimeException e) {
			CCloudException amazonException = new CCloudException(ERRORID.UNKNOWN_ERROR);

			amazonException.ErrorValue.ErrorMsg = e.getMessage();

			throw amazonException;
		}

		return nAllObjectSize;
	}

}
