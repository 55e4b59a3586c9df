/*
 * Performs account-level S3 operations on top of the client built by CCloudObject: creating the
 * configured bucket, listing bucket names that pass a local naming check, and probing the
 * credentials by fetching the account owner. The constructor must run Init before SetS3Client, so
 * that the shared ClientConfiguration holds the proxy settings before the client is made from it.
 * The three network operations map failures the same way. Service errors carry a plug-in error
 * derived from their error code. Client errors carry HTTPERROR, or an id derived from the
 * exception when listing. Other runtime failures become UNKNOWN_ERROR, and each is rethrown as
 * CCloudException with the message copied into ErrorValue.
 */
package com.ca.AmazonLibrary;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.CreateBucketRequest;
import com.amazonaws.services.s3.model.Owner;
import com.amazonaws.services.s3.model.Region;
import com.ca.CACloudPluginInterface.CCloudException;
import com.ca.CACloudPluginInterface.ERRORID;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/*
 * CAmazonMiscFunctions class provides functionality for 
 * 1. Creating Create Bucket
 * 2. List Bucket
 * 3. Check for Connectivity etc
 */
public class CAmazonMiscFunctions extends CCloudObject {
	/*
	 * amzonLogger - is AmazonLogger 
	 */
	private Logger amzonLogger = null;
	/*
	 * m_Region - Specifies Region for Cloud Storage like US_West, EU etc
	 */
	private Region m_Region;
	
	/*
	 * Constructor accepts CAmazonS3PlugInConfig and checks whether it is a walarus call or not
	 */
	public CAmazonMiscFunctions(CAmazonS3PlugInConfig amzS3Config, boolean bWlrs)
	{
		// Must be set before SetS3Client below, which reads it to choose between the Walrus client
		// and the standard S3 client.
		bWalrusS3 = bWlrs;
		// Fills the inherited ClientConfiguration with proxy, protocol and timeout settings; it
		// has to precede SetS3Client because the client is constructed from that configuration.
		Init(amzS3Config);
		// Bucket name and region are captured here for CreateBucket only; ListBuckets and
		// CheckConnectivity do not use them.
		m_szBucketName =  amzS3Config.getBucket();
		m_Region = amzS3Config.getRegion();
		// Builds m_s3Client from the configured user name and password and points it at the vendor
		// URL as its endpoint.
		SetS3Client(amzS3Config);
		amzonLogger = Logger.getLogger(CAmazonMiscFunctions.class);
	}
	
    /*
     * CreateBucket - creates a Cloud Bucket used for Cloud Storage. It uses the corresponding Amazon Api to do so
     */
	public ERRORID CreateBucket() throws CCloudException
	{
		// Stays NOERROR on return because every failure path throws instead of returning an id.
		ERRORID errId = ERRORID.NOERROR;
		try
		{
			// The request names both bucket and region, so the bucket is created in m_Region,
			// which defaults to US_Standard in the config.
			CreateBucketRequest createBucketRequest = new CreateBucketRequest(m_szBucketName,m_Region);			
			m_s3Client.createBucket(createBucketRequest);
			amzonLogger.debug("Buket Created sucessfully"+m_szBucketName);
		}
		//Amazon AWS specific exceptions are constructed below
		catch (AmazonS3Exception ex)
		{
			// AmazonS3Exception is caught before AmazonServiceException, and that before
			// AmazonClientException, because each is a subclass of the next; reversing the order
			// would not compile. The service error code is translated to a plug-in ERRORID by
			// CAAmazonUtils.GetPlugInError.
			CCloudException cloudException = new CCloudException(ex,CAAmazonUtils.GetPlugInError(ex.getErrorCode()));
			cloudException.ErrorValue.ErrorMsg = ex.getMessage();
			amzonLogger.error("Error Code"+ex.getErrorCode() +"Error Message :-"+ex.getMessage());
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(ex));
			throw cloudException;
		}
		catch (AmazonServiceException ex)
		{
			CCloudException cloudException = new CCloudException(ex,CAAmazonUtils.GetPlugInError(ex.getErrorCode()));
			cloudException.ErrorValue.ErrorMsg = ex.getMessage();
			amzonLogger.error("Error Code"+ex.getErrorCode() +"Error Message :-"+ex.getMessage());
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(ex));
			throw cloudException;
		}
		catch (AmazonClientException ex)
		{
			// Client-side failures, raised when no usable service response is obtained, are all
			// reported as HTTPERROR without inspecting the exception.
			CCloudException cloudException = new CCloudException(ex,ERRORID.HTTPERROR);
			cloudException.ErrorValue.ErrorMsg = ex.getMessage();
			amzonLogger.error(ex.getMessage());
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(ex));
			throw cloudException;
		}
		catch(RuntimeException ex)
		{
			// Any other runtime failure is wrapped without its cause, so only its message survives
			// in ErrorValue and in the debug log.
			errId = ERRORID.UNKNOWN_ERROR;
			CCloudException cloudException = new CCloudException(errId);
			cloudException.ErrorValue.ErrorMsg = ex.getMessage();
			amzonLogger.debug(cloudException.ErrorValue.ErrorMsg);
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(ex));
			throw cloudException;
		}
		return errId;
	}
	
	/*
	 * ListBuckets() lists all Valid Cloud Storage Buckets for the Specified Account 
	 */
	public ERRORID ListBuckets(CARefObject<CAS3Bucket[]> cloudBuckets) throws CCloudException
	{
		ERRORID errId = ERRORID.NOERROR;
		try
		{
			// Returns every bucket the credentials own, regardless of m_szBucketName or m_Region.
			List<Bucket> buckets = m_s3Client.listBuckets();
			List<String> ValidVals = new ArrayList<String>();			
			for(int i=0;i<buckets.size();i++)
			{
				// Names failing validateBucketName are skipped, and each skip logs an error naming
				// the broken rule; a null name is dropped without logging.
				if(validateBucketName(buckets.get(i).getName()))
				{
					ValidVals.add(buckets.get(i).getName());
				}				
			}
			// The array is sized to the accepted names only, so with no buckets, or none valid,
			// the caller gets an empty array rather than null. Example: buckets "backup-01",
			// "My_Data" and "logs" yield two entries, "backup-01" and "logs", in listing order.
			cloudBuckets.argvalue = new CAS3Bucket[ValidVals.size()];
			for(int i=0;i<ValidVals.size();i++)
			{
				cloudBuckets.argvalue[i] = new CAS3Bucket();
				cloudBuckets.argvalue[i].bucketName = ValidVals.get(i);
				amzonLogger.debug("Valid Bucket Name"+cloudBuckets.argvalue[i].bucketName);
			}
		}
		//Amazon AWS specific exceptions are constructed below
		catch (AmazonS3Exception ex)
		{
			CCloudException cloudException = new CCloudException(ex,CAAmazonUtils.GetPlugInError(ex.getErrorCode()));
			cloudException.ErrorValue.ErrorMsg = ex.getMessage();
			amzonLogger.error("Error Code"+ex.getErrorCode() +"Error Message :-"+ex.getMessage());
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(ex));
			throw cloudException;
		}
		catch (AmazonServiceException ex)
		{
			CCloudException cloudException = new CCloudException(ex,CAAmazonUtils.GetPlugInError(ex.getErrorCode()));
			cloudException.ErrorValue.ErrorMsg = ex.getMessage();
			amzonLogger.error("Error Code"+ex.getErrorCode() +"Error Message :-"+ex.getMessage());
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(ex));
			throw cloudException;
		}
		catch (AmazonClientException ex)
		{
			// Unlike CreateBucket and CheckConnectivity, the error id here is derived from the
			// client exception itself instead of being fixed at HTTPERROR.
			ERRORID err = CAAmazonUtils.GetPlugInError(ex);
			CCloudException cloudException = new CCloudException(ex,err);
			cloudException.ErrorValue.ErrorMsg = ex.getMessage();
			amzonLogger.error(ex.getMessage());
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(ex));
			throw cloudException;
		}
		catch(RuntimeException ex)
		{
			errId = ERRORID.UNKNOWN_ERROR;
			CCloudException cloudException = new CCloudException(errId);
			cloudException.ErrorValue.ErrorMsg = ex.getMessage();
			amzonLogger.debug(cloudException.ErrorValue.ErrorMsg);
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(ex));
			throw cloudException;
		}
		// Only NOERROR is reachable here; the real result reaches the caller through
		// cloudBuckets.argvalue.
		return errId;
	}
	
	/*
	 * validateBucketName() validates each bucket name returned from the method ListBuckets()
	 * It validates on the bucket name returned from the corresponding Amazon Api 
	 */
	public boolean validateBucketName(String strBkt)
	{		
		// Checks run in a fixed order, and the first failure returns false, so only one rule is
		// logged per name; for example "My_Bucket" is reported for uppercase, not for its
		// underscore.
		if (strBkt == null) {            
			return false;        
			}        // Bucket names should not contain upper case characters        
		// Comparing with the lower-cased copy detects any uppercase letter: "Logs" lower-cases to
		// "logs", which differs, so it is rejected.
		if (!strBkt.toLowerCase().equals(strBkt)) {            
			amzonLogger.error("Bucket name should not contain uppercase characters");            
			
			return false;        
		}        // Bucket names should not contain underscores	        
		if (strBkt.contains("_")) {            
			amzonLogger.error("Bucket name should not contain '_'");            
			return false;        
		}        
		// Length counts characters: "ab" (2) fails, while "abc" (3) and any 63-character name pass
		// this step.
		if (strBkt.length() < 3 || strBkt.length() > 63) {            
			amzonLogger.error("Bucket name should be between 3 and 63 characters long");          	
			return false;        
		}        
		// Only the last character is tested here: "abc-" fails while "a-bc" passes.
		if (strBkt.endsWith("-")) {            
			amzonLogger.error("Bucket name should not end with '-'");            
			return false;        
		}        
		if (strBkt.contains("..")) {            
			amzonLogger.error("Bucket name should not contain two adjacent periods");            
			return false;        
		}        // Bucket names cannot contain dashes next to periods        
		// "a.-b" and "a-.b" both fail here; "a-b.c" passes because its dash and period are not
		// adjacent.
		if (strBkt.contains("-.") || strBkt.contains(".-")) {            
			amzonLogger.error("Bucket name should not contain dashes next to periods");            
			return false;        
		}	        
		return true;    
	}
	
	
	/*
	 * CheckConnectivity() Validates the User  Account for a specified User Name and password
	 */
	public Boolean CheckConnectivity() throws CCloudException
	{
		
		// Starts false and becomes true only when the owner lookup returns a non-null Owner; SDK
		// failures throw rather than return false.
		Boolean bStat = false;
		try
		{
			// An authenticated request, so it completes only when the endpoint is reachable and
			// the credentials are accepted; otherwise a catch below converts the SDK exception.
			Owner owner = m_s3Client.getS3AccountOwner();	
			if(owner != null)
			{
				amzonLogger.info("Account Owner"+owner.getDisplayName());
				bStat = true;
			}
		}
		//Amazon AWS specific exceptions are constructed below
		catch (AmazonS3Exception ex)
		{
			CCloudException cloudException = new CCloudException(ex,CAAmazonUtils.GetPlugInError(ex.getErrorCode()));
			cloudException.ErrorValue.ErrorMsg = ex.getMessage();
			amzonLogger.error("Error Code"+ex.getErrorCode() +"Error Message :-"+ex.getMessage());
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(ex));
			throw cloudException;
		}
		catch (AmazonServiceException ex)
		{
			CCloudException cloudException = new CCloudException(ex,CAAmazonUtils.GetPlugInError(ex.getErrorCode()));
			cloudException.ErrorValue.ErrorMsg = ex.getMessage();
			amzonLogger.error("Error Code"+ex.getErrorCode() +"Error Message :-"+ex.getMessage());
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(ex));
			throw cloudException;
		}
		catch (AmazonClientException ex)
		{
			// As in CreateBucket, client-side failures such as an unreachable endpoint map to
			// HTTPERROR.
			CCloudException cloudException = new CCloudException(ex,ERRORID.HTTPERROR);
			cloudException.ErrorValue.ErrorMsg = ex.getMessage();
			amzonLogger.error(ex.getMessage());
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(ex));
			throw cloudException;
		}
		catch(RuntimeException ex)
		{
			ERRORID errId = ERRORID.UNKNOWN_ERROR;
			CCloudException cloudException = new CCloudException(errId);
			cloudException.ErrorValue.ErrorMsg = ex.getMessage();
			amzonLogger.debug(cloudException.ErrorValue.ErrorMsg);
			amzonLogger.debug(CAAmazonUtils.AmazonPrintStacTrace(ex));
			throw cloudException;
		}	
		return bStat;	
	}
}
