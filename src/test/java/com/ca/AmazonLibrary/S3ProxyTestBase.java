package com.ca.AmazonLibrary;

import static org.junit.Assert.assertEquals;

import com.ca.CACloudPluginInterface.ERRORID;

import java.net.URI;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.jclouds.blobstore.domain.PageSet;
import org.jclouds.blobstore.domain.StorageMetadata;
import org.jclouds.blobstore.options.ListContainerOptions;
import org.jclouds.blobstore.util.ForwardingBlobStore;
import org.jclouds.rest.AuthorizationException;
import org.junit.BeforeClass;

/**
 * Starts one S3Proxy for the test JVM, in memory on free loopback ports: HTTPS for AmazonS3
 * accounts and HTTP for WalrusS3 accounts. The tests play the backup host's part.
 */
public abstract class S3ProxyTestBase
{
	static final String ACCESS_KEY = "test-access-key";
	static final String SECRET_KEY = "test-secret-key";
	static final String INSTALLATION_PATH = System.getProperty("user.dir");
	static final String TAKEN_BUCKET = "taken-bucket";
	static S3Proxy s3Proxy;
	static BlobStore blobStore;

	@BeforeClass
	public static synchronized void startS3Proxy() throws Exception
	{
		if (s3Proxy != null)
		{
			return;
		}
		BlobStoreContext context = ContextBuilder.newBuilder("transient")
				.credentials("identity", "credential").build(BlobStoreContext.class);
		blobStore = context.getBlobStore();
		// TAKEN_BUCKET answers as a bucket of another account does: access denied
		BlobStore served = new ForwardingBlobStore(blobStore)
		{
			@Override
			public PageSet<? extends StorageMetadata> list(String container, ListContainerOptions options)
			{
				if (container.equals(TAKEN_BUCKET))
				{
					throw new AuthorizationException();
				}
				return super.list(container, options);
			}
		};
		s3Proxy = S3Proxy.builder().blobStore(served)
				.secureEndpoint(URI.create("https://127.0.0.1:0"))
				.endpoint(URI.create("http://127.0.0.1:0"))
				.keyStore("stubs/s3proxy.jks", "s3proxy")
				.awsAuthentication(AuthenticationType.AWS_V2_OR_V4, ACCESS_KEY, SECRET_KEY)
				.build();
		s3Proxy.start();
		while (!s3Proxy.getState().equals("STARTED"))
		{
			Thread.sleep(10);
		}
	}

	/** A library started by S3Init on the account, as the host starts it. */
	static CAS3PlugInLibrary init(String szAccount)
	{
		CAS3PlugInLibrary library = new CAS3PlugInLibrary();
		assertEquals(ERRORID.NOERROR, library.S3Init(szAccount, INSTALLATION_PATH).ErrorId);
		return library;
	}

	/** The value of the named property in a result's metadata, or null. */
	static String property(CPluginMetaData[] values, String szName)
	{
		for (int i = 0; values != null && i < values.length; i++)
		{
			if (values[i].szPropertyName.equalsIgnoreCase(szName))
			{
				return values[i].val.szProperty;
			}
		}
		return null;
	}

	static CPluginMetaData[] metaData(String szName, String szValue)
	{
		return new CPluginMetaData[] {new CPluginMetaData(szName, new CPluginValue(szValue, CPropertyTYPE.CPluginTYPE_STRING))};
	}

	/** An account XML as the host hands it to S3Init; extra holds further elements. */
	static String account(String vendor, String bucket, String secret, String extra)
	{
		String url = vendor.equals("WalrusS3") ? "http://127.0.0.1:" + s3Proxy.getPort()
				: "https://127.0.0.1:" + s3Proxy.getSecurePort();
		return "<Account><VendorName Name=\"" + vendor + "\"><BucketName>" + bucket + "</BucketName>"
				+ "<Region>US_Standard</Region><RRS>0</RRS><VendorURL>" + url + "</VendorURL>" + extra
				+ "<UserName>" + ACCESS_KEY + "</UserName><UserPassword>" + secret + "</UserPassword>"
				+ "</VendorName></Account>";
	}

	static String amazonAccount(String bucket)
	{
		return account("AmazonS3", bucket, SECRET_KEY, "");
	}

	static String walrusAccount(String bucket, String extra)
	{
		return account("WalrusS3", bucket, SECRET_KEY, extra);
	}
}
