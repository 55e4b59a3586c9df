/*
 * Deletes S3 buckets and objects through the m_s3Client inherited from CCloudObject. A constructor
 * stores the bucket and object names and sets bWalrusS3, then calls Init and SetS3Client with the
 * config. Each delete method then sends one request. Every delete method maps failures onto
 * CCloudException the same way, copying the message into ErrorValue.ErrorMsg and logging the stack
 * trace at debug. S3 and service errors take the plugin error for the service's error code, client
 * errors become HTTPERROR, and any other runtime error becomes UNKNOWN_ERROR.
 */
package com.ca.AmazonLibrary;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.DeleteBucketRequest;
import com.amazonaws.services.s3.model.DeleteObjectRequest;
import com.amazonaws.services.s3.model.DeleteObjectsRequest;
import com.ca.CACloudPluginInterface.CCloudException;
import com.ca.CACloudPluginInterface.ERRORID;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CDeleteObject extends CCloudObject
{
	Logger deleteLogger=Logger.getLogger(CDeleteObject.class);

	/**
	 * Only blanks the two names and calls neither Init nor SetS3Client, so this constructor does
	 * nothing to set m_s3Client before a delete method uses it.
	 */
	public CDeleteObject()
	{
		m_szObjName="";
		m_szBucketName="";
	
	}
	
	/**
	 * Sets neither name, so of the delete methods only DeleteBucket, which takes its bucket as an
	 * argument, gets everything it needs from its parameters.
	 */
	public CDeleteObject(CAmazonS3PlugInConfig plugInistance , boolean bIsWalRusS3)
	{
		// bWalrusS3 is assigned before Init and SetS3Client run, in every constructor that calls
		// them.
		bWalrusS3=bIsWalRusS3;
		Init(plugInistance);
		SetS3Client(plugInistance);
	}

	public CDeleteObject(String szObjName,String szBucketName,CAmazonS3PlugInConfig config, boolean bIsWalRusS3)
	{
		bWalrusS3=bIsWalRusS3;
		m_szObjName=szObjName;
		m_szBucketName=szBucketName;
		Init(config);
		SetS3Client(config);
	}


	/**
	 * Bucket-only form: the object name is blank, so it suits DeleteObject(String) and
	 * DeleteObject(String[]), which take object names as arguments.
	 */
	public CDeleteObject(String szBucketName,CAmazonS3PlugInConfig plugInistance, boolean bIsWalRusS3)
	{
		bWalrusS3=bIsWalRusS3;
		m_szObjName="";
		m_szBucketName=szBucketName;
		Init(plugInistance);
		SetS3Client(plugInistance);
	}

	//To delete only bucket 
	public void DeleteBucket(String bucketName) throws CCloudException
	{
		// Handlers run from most to least specific: in the SDK, AmazonS3Exception extends
		// AmazonServiceException, which extends AmazonClientException, a RuntimeException, so
		// reordering them would make later catches unreachable and fail to compile.
		try
		{
			// Deletes the bucket named by the argument; m_szBucketName is neither read nor
			// changed.
			DeleteBucketRequest Request= new DeleteBucketRequest(bucketName);
			m_s3Client.deleteBucket(Request);
		}
		catch(AmazonS3Exception e)
		{
			// Service errors keep the original exception as the cause and map its S3 error code to
			// a plugin ERRORID.
			CCloudException plugInException=new CCloudException(e,CAAmazonUtils.GetPlugInError(e.getErrorCode()));
			plugInException.ErrorValue.ErrorMsg=e.getMessage();
			deleteLogger.error(("Error Code"+e.getErrorCode()+"Error Message :-"+e.getMessage()));
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}catch(AmazonServiceException e)
		{
			CCloudException plugInException=new CCloudException(e,CAAmazonUtils.GetPlugInError(e.getErrorCode()));
			plugInException.ErrorValue.ErrorMsg=e.getMessage();
			deleteLogger.error(("Error Code"+e.getErrorCode()+"Error Message :-"+e.getMessage()));
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}catch(AmazonClientException e)
		{
			// Client-side failures carry no service error code, so they are all reported as
			// HTTPERROR.
			CCloudException plugInException=new CCloudException(e,ERRORID.HTTPERROR);
			plugInException.ErrorValue.ErrorMsg=e.getMessage();
			deleteLogger.error((e.getMessage()));
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}catch(RuntimeException e)
		{
			ERRORID rc = ERRORID.UNKNOWN_ERROR;
			// Built without the cause, so the original exception survives only in the debug stack
			// trace. Both log calls here are at debug, so this path writes nothing at error level.
			CCloudException plugInException =new CCloudException(rc);
			plugInException.ErrorValue.ErrorMsg = e.getMessage();
			deleteLogger.debug(plugInException.ErrorValue.ErrorMsg);
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}
	}

	public void DeleteObject() throws CCloudException
	{
		try
		{
			// Reads both names from the fields, so of the constructors only the four-argument one
			// fills everything this call needs.
			DeleteObjectRequest Request= new DeleteObjectRequest(m_szBucketName,m_szObjName);
			m_s3Client.deleteObject(Request);
		}
		catch(AmazonS3Exception e)
		{
			CCloudException plugInException=new CCloudException(e,CAAmazonUtils.GetPlugInError(e.getErrorCode()));
			plugInException.ErrorValue.ErrorMsg=e.getMessage();
			deleteLogger.error(("Error Code"+e.getErrorCode()+"Error Message :-"+e.getMessage()));
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}catch(AmazonServiceException e)
		{
			CCloudException plugInException=new CCloudException(e,CAAmazonUtils.GetPlugInError(e.getErrorCode()));
			plugInException.ErrorValue.ErrorMsg=e.getMessage();
			deleteLogger.error(("Error Code"+e.getErrorCode()+"Error Message :-"+e.getMessage()));
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}catch(AmazonClientException e)
		{
			CCloudException plugInException=new CCloudException(e,ERRORID.HTTPERROR);
			plugInException.ErrorValue.ErrorMsg=e.getMessage();
			deleteLogger.error((e.getMessage()));
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}catch(RuntimeException e)
		{
			ERRORID rc = ERRORID.UNKNOWN_ERROR;
			CCloudException plugInException =new CCloudException(rc);
			plugInException.ErrorValue.ErrorMsg = e.getMessage();
			deleteLogger.debug(plugInException.ErrorValue.ErrorMsg);
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}
	}

	@Override
	public void DeleteObject(String szObjName) throws CCloudException 
	{
		// The bucket still comes from m_szBucketName, so the object must have been built with a
		// constructor that set it.
		try
		{
			//Object name is passed as a parameter instead of using m_szObjName
			DeleteObjectRequest Request= new DeleteObjectRequest(m_szBucketName,szObjName);
			m_s3Client.deleteObject(Request);
		}
		catch(AmazonS3Exception e)
		{
			CCloudException plugInException=new CCloudException(e,CAAmazonUtils.GetPlugInError(e.getErrorCode()));
			plugInException.ErrorValue.ErrorMsg=e.getMessage();
			deleteLogger.error(("Error Code"+e.getErrorCode()+"Error Message :-"+e.getMessage()));
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}catch(AmazonServiceException e)
		{
			CCloudException plugInException=new CCloudException(e,CAAmazonUtils.GetPlugInError(e.getErrorCode()));
			plugInException.ErrorValue.ErrorMsg=e.getMessage();
			deleteLogger.error(("Error Code"+e.getErrorCode()+"Error Message :-"+e.getMessage()));
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}catch(AmazonClientException e)
		{
			CCloudException plugInException=new CCloudException(e,ERRORID.HTTPERROR);
			plugInException.ErrorValue.ErrorMsg=e.getMessage();
			deleteLogger.error((e.getMessage()));
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}catch(RuntimeException e)
		{
			ERRORID rc = ERRORID.UNKNOWN_ERROR;
			CCloudException plugInException =new CCloudException(rc);
			plugInException.ErrorValue.ErrorMsg = e.getMessage();
			deleteLogger.debug(plugInException.ErrorValue.ErrorMsg);
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}
	}

	@Override
	public void DeleteObject(String[] szObjName) throws CCloudException 
	{
		try
		{
			// An empty bucket name is rejected before any request is built. A null one throws
			// NullPointerException here, which the RuntimeException handler turns into
			// UNKNOWN_ERROR.
			if(m_szBucketName.length() <= 0)
    		{
    			throw new CCloudException(ERRORID.INVALID_BUKET_NAME);
    		}	
			DeleteObjectsRequest request = new DeleteObjectsRequest(m_szBucketName);
			List<DeleteObjectsRequest.KeyVersion> deleteArrayList = new ArrayList<DeleteObjectsRequest.KeyVersion>();
			// Builds one key per name, with no version id, in array order. For example, {"a.txt",
			// "b.txt"} yields two KeyVersion entries sent in a single request. A null array throws
			// NullPointerException on length and ends as UNKNOWN_ERROR.
			for(int index = 0;index<szObjName.length;index++)
				deleteArrayList.add(new DeleteObjectsRequest.KeyVersion(szObjName[index]));
			request.setKeys(deleteArrayList);
			m_s3Client.deleteObjects(request);
			// Logged only if deleteObjects returned without throwing.
			deleteLogger.debug("Successfully deleted objects");
		}
		catch(CCloudException ec)
		{
			// Passes the bucket-name error through as is, ahead of the wrapping handlers.
			throw ec;
		}
		catch(AmazonS3Exception e)
		{
			CCloudException plugInException=new CCloudException(e,CAAmazonUtils.GetPlugInError(e.getErrorCode()));
			plugInException.ErrorValue.ErrorMsg=e.getMessage();
			deleteLogger.error(("Error Code"+e.getErrorCode()+"Error Message :-"+e.getMessage()));
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}catch(AmazonServiceException e)
		{
			CCloudException plugInException=new CCloudException(e,CAAmazonUtils.GetPlugInError(e.getErrorCode()));
			plugInException.ErrorValue.ErrorMsg=e.getMessage();
			deleteLogger.error(("Error Code"+e.getErrorCode()+"Error Message :-"+e.getMessage()));
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}catch(AmazonClientException e)
		{
			CCloudException plugInException=new CCloudException(e,ERRORID.HTTPERROR);
			plugInException.ErrorValue.ErrorMsg=e.getMessage();
			deleteLogger.error((e.getMessage()));
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}
		catch(RuntimeException e)
		{
			ERRORID rc = ERRORID.UNKNOWN_ERROR;
			CCloudException plugInException =new CCloudException(rc);
			plugInException.ErrorValue.ErrorMsg = e.getMessage();
			deleteLogger.debug(plugInException.ErrorValue.ErrorMsg);
			deleteLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(e));
			throw plugInException;
		}
	}
	
}
