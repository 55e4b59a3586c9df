/*
 * Gathers stateless static helpers for the S3 plug-in: converting S3 location codes to plug-in
 * region labels and those labels to SDK Region values, turning file names into lowercase
 * slash-separated keys, mapping S3 error codes and exception causes to ERRORID values, and
 * rendering stack traces as strings for logs. ConvertRegiontoCCI emits exactly the labels
 * GetAmzRegion tests, so a location code can pass through both. The public non-final fields are
 * shared by all callers and can be reassigned at run time.
 */
package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CCloudException;
import com.ca.CACloudPluginInterface.ERRORID;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.URISyntaxException;

import javax.net.ssl.SSLHandshakeException;

public class CAAmazonUtils {

   

    /**
     * Page size set as the maximum key count on each listing request in CAmazonAccountInfo;
     * reassigning it changes every later listing.
     */
    public static int MAX_KEYS_TRANSACTION = 1000;

    public static int MAX_WALRUS_SUPPORTED_SIZE = 224;
    
    public static String SZ_DELIMETER = "/";
    
    public static String RootPropertyName = "CA_ROOT";
    public static final String HashPropertyName = "CA_Hash";
    
    /**
     * The Java escapes yield single backslashes, giving \Config\; the log path below is written
     * the same way.
     */
    public static final String configurtionFolder = "\\Config\\";
    
    public static final String szlogFileName = "\\PlugIn\\Amazon\\Log\\Amazon.log";
    
    /**
     * 5 × 2^30 = 5,368,709,120 bytes; Math.pow returns this double exactly, so the cast to long
     * loses nothing.
     */
    public static long MaxS3ObjectSize = 5L * (long) Math.pow(2, 30);
    
    public static final String szEUorpeRegion = "s3-external-3.amazonaws.com";
    
    public static final String szUSWestRegion = "s3-us-west-1.amazonaws.com";
    
    public static final String szSingaporeRegion = "s3-ap-southeast-1.amazonaws.com";
    
    public static final String szUSStandardRegion = "s3.amazonaws.com";
    
    public static final String szUSWestOrgeonRegion = "s3-us-west-2.amazonaws.com";
    
    public static final String szAPTokyoRegion = "s3-ap-northeast-1.amazonaws.com";
    
    public static final String szSAEastRegion = "s3-sa-east-1.amazonaws.com";
    
    /**
     * Case-insensitive map from an S3 location code to a plug-in label, for example "us-west-2" to
     * "US_West(Oregon)" and "US" to "US_Standard". Any other code yields "", and a null argument
     * throws NullPointerException at the first compareToIgnoreCase.
     */
    public static String ConvertRegiontoCCI(String szRegion){
    	String szCCIRegion = "";
    	if(szRegion.compareToIgnoreCase("ap-southeast-1")==0){
    		szCCIRegion = "AP_Singapore";
    	}else if(szRegion.compareToIgnoreCase("EU")==0){
    		szCCIRegion = "EU_Ireland";
    		
    	}else if(szRegion.compareToIgnoreCase("us-west-1")==0){
    		// The concatenations are compile-time constants; GetAmzRegion tests the same
    		// expressions, so both sides must change together.
    		szCCIRegion = "US_West"+"(Northern California)";
    		
    	}else if(szRegion.compareToIgnoreCase("US")==0){
    		szCCIRegion = "US_Standard";
    	}
    	else if(szRegion.compareToIgnoreCase("ap-northeast-1")==0){
    		szCCIRegion = "AP_Tokyo";
    	}
    	else if(szRegion.compareToIgnoreCase("us-west-2")==0){
    		szCCIRegion = "US_West"+"(Oregon)";
    	}
    	else if(szRegion.compareToIgnoreCase("sa-east-1")==0){
    		szCCIRegion = "SA_East"+"(Sao Paulo)";
    	}
    	return szCCIRegion;
    }
    /**
     * Case-insensitive inverse of ConvertRegiontoCCI; any unmatched label, including the ""
     * returned for unknown codes, falls back to US_Standard.
     */
    public static com.amazonaws.services.s3.model.Region GetAmzRegion(String szCCIRegion){
    	com.amazonaws.services.s3.model.Region szAmzRegion = com.amazonaws.services.s3.model.Region.US_Standard;
    	if(szCCIRegion.compareToIgnoreCase("AP_Singapore")==0){
    		szAmzRegion = com.amazonaws.services.s3.model.Region.AP_Singapore;
    	}else if(szCCIRegion.compareToIgnoreCase("EU_Ireland")==0){
    		szAmzRegion = com.amazonaws.services.s3.model.Region.EU_Ireland;
    		
    	}else if(szCCIRegion.compareToIgnoreCase("US_West"+"(Northern California)")==0){
    		szAmzRegion = com.amazonaws.services.s3.model.Region.US_West;
    		
    	}else if(szCCIRegion.compareToIgnoreCase("US_Standard")==0){
    		szAmzRegion = com.amazonaws.services.s3.model.Region.US_Standard;
    	}
    	else if(szCCIRegion.compareToIgnoreCase("AP_Tokyo")==0){
    		szAmzRegion = com.amazonaws.services.s3.model.Region.AP_Tokyo;
    	}
    	else if(szCCIRegion.compareToIgnoreCase("US_West"+"(Oregon)")==0){
    		szAmzRegion = com.amazonaws.services.s3.model.Region.US_West_2;
    	}
    	else if(szCCIRegion.compareToIgnoreCase("SA_East"+"(Sao Paulo)")==0){
    		szAmzRegion = com.amazonaws.services.s3.model.Region.SA_SaoPaulo;
    	}
    	
    	return szAmzRegion;
    	
    }
    
    /**
     * Swaps backslashes for slashes and lowercases, so "Dir\File.TXT" becomes "dir/file.txt";
     * names differing only in case map to the same key.
     */
    public static String StringConversionforS3(String szFileName){
    	
    	return szFileName.replace('\\', '/').toLowerCase();	
    	
    }
    
    /**
     * First replaces each '~' with '#' when bUisngHash is set, otherwise with '>', then converts
     * as for S3: "A~b\C" gives "a#b/c" or "a>b/c".
     */
    public static String StringConversionforWalrus(String szFileName, boolean bUisngHash){
    	String szConvertedFilename ="";
    	if(bUisngHash)
    		szConvertedFilename = szFileName.replace('~', '#');
    	else
    		szConvertedFilename = szFileName.replace('~', '>');
    	return szConvertedFilename.replace('\\', '/').toLowerCase();	
    	
    }
    
    public static String StringConversionforBucket( String szBucketName){
    	return szBucketName.toLowerCase();
    }
    
    	/**
    	 * Exact, case-sensitive match on an S3 error code; unlisted codes stay PROVIDERERROR and a
    	 * null code throws NullPointerException. AccountProblem, CredentialsNotSupported,
    	 * SignatureDoesNotMatch, InvalidAccessKeyId and NotSignedUp all give
    	 * PROVIDER_ACCOUNTERROR.
    	 */
    	public static ERRORID GetPlugInError( String szErrorCode){
    		ERRORID ErrorId = ERRORID.PROVIDERERROR;
    		if(szErrorCode.equals("AccessDenied")){
    			ErrorId = ERRORID.PROXYAUTHENTICATIONERROR;
    		}else if(szErrorCode.equals("AccountProblem")){
    			ErrorId = ERRORID.PROVIDER_ACCOUNTERROR; 
    		}else if(szErrorCode.equals("CredentialsNotSupported")){
    			ErrorId = ERRORID.PROVIDER_ACCOUNTERROR; 
    		}
    		else if(szErrorCode.equals("SignatureDoesNotMatch") || szErrorCode.equals("InvalidAccessKeyId") || szErrorCode.equals("NotSignedUp")){
    			ErrorId = ERRORID.PROVIDER_ACCOUNTERROR; 
    		}else if(szErrorCode.equals("NoSuchKey")){
    			ErrorId = ERRORID.OBJECTNOTPRESENT;
    		}else if(szErrorCode.equals("NoSuchBucket")){
    			ErrorId = ERRORID.BUCKET_NOT_EXISTED;
    		}else if(szErrorCode.equals("InvalidBucketName")){
    			ErrorId = ERRORID.INVALID_BUKET_NAME;
    		}else if(szErrorCode.equals("NotImplemented") || szErrorCode.equals("MethodNotAllowed")){
    			ErrorId = ERRORID.PROVIDER_NOTSUPPORTED;
    		}else if(szErrorCode.equals("BadDigest")){
    			ErrorId = ERRORID.RETRY;
    		}else if(szErrorCode.equals("BucketAlreadyExists")){
    			ErrorId = ERRORID.BUCKET_EXISTED;
    		}else if(szErrorCode.equals("RequestTimeTooSkewed")){
    			ErrorId = ERRORID.REQ_TIME_TOOSKEWED;
    		}else if(szErrorCode.equals("EntityTooLarge") || szErrorCode.equals("EntityTooSmall") ){
    			ErrorId = ERRORID.OBJECTMAXSIZE_EXCEEDED;
    		}else if(szErrorCode.equals("KeyTooLong")){
    			ErrorId = ERRORID.OBJECTNAME_TOOLONG;
    		}else if(szErrorCode.equals("MetadataTooLarge") || szErrorCode.equals("MaxMessageLengthExceeded")){
    			ErrorId = ERRORID.OBJECT_METADATA_LARGE;
    		}else if(szErrorCode.equals("TooManyBuckets")){
    			ErrorId = ERRORID.TOO_MANY_BKTS;
    		}
    		return ErrorId;
    	}
    	
    	/**
    	 * Classifies by getCause(), not by the exception itself. Every branch assigns, so the
    	 * initial PROVIDERERROR is never returned: a null cause or any unlisted cause type gives
    	 * HTTPERROR.
    	 */
    	public static ERRORID GetPlugInError( Exception CloudException){
    		ERRORID ErrorId = ERRORID.PROVIDERERROR;
    		Throwable ThrowableObj = CloudException.getCause();
    		
    		if((ThrowableObj instanceof ConnectException) || (ThrowableObj instanceof PortUnreachableException) ){
    			ErrorId = ERRORID.HTTP_CONNECT_FAILED;
    		}else if(ThrowableObj instanceof NoRouteToHostException){
    			ErrorId = ERRORID.NETWORK_ERROR;
    		}else if(ThrowableObj instanceof SSLHandshakeException){
    			ErrorId = ERRORID.HTTP_CONNECT_FAILED;
    		}else if(ThrowableObj instanceof URISyntaxException){
    			ErrorId = ERRORID.INVALID_BUKET_NAME;
    		}else
    		ErrorId = ERRORID.HTTPERROR;
    		return ErrorId;
    	}
    	
    	/**
    	 * Prints the stack trace, causes included, into a StringWriter and returns the text for
    	 * debug logs; the three overloads have identical bodies, and the argument's static type
    	 * picks one at compile time.
    	 */
    	public static String AmazonPrintStacTrace( RuntimeException Eobj){
    		final Writer result = new StringWriter();
    	    final PrintWriter printWriterObj = new PrintWriter(result);
    	    Eobj.printStackTrace(printWriterObj);
    		return result.toString(); 
    	}
    	
    	public static String AmazonPrintStacTrace( CCloudException Eobj){
    		final Writer result = new StringWriter();
    	    final PrintWriter printWriterObj = new PrintWriter(result);
    	    Eobj.printStackTrace(printWriterObj);
    		return result.toString(); 
    	}
    	
    	
    	public static String AmazonPrintStacTrace( Throwable Eobj){
    		final Writer result = new StringWriter();
    	    final PrintWriter printWriterObj = new PrintWriter(result);
    	    Eobj.printStackTrace(printWriterObj);
    		return result.toString(); 
    	}

}
