/*
 * Checks account-level behaviour of the plug-in library against the in-memory S3Proxy that the
 * base class starts. It covers start-up and shutdown, proxy fallback, bucket and account sizes,
 * account and owner names, bucket listing, regions, bucket-name checks, credential checks, account
 * comparison and capabilities. Each test builds its own library through init, which asserts that
 * S3Init returns NOERROR, and then asserts on the ERRORID and payload fields of the returned
 * result objects. All tests share the static blobStore and inspect it directly to see what the
 * library created or deleted, so each test uses bucket names of its own.
 */
package com.ca.AmazonLibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ca.CACloudPluginInterface.ERRORID;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Owner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AccountTest extends S3ProxyTestBase
{
	@Test
	public void startCreatesTheBucketAndStopForgetsHandles()
	{
		// The account names the bucket "New-Bucket", and the store is expected to hold
		// "new-bucket", so S3Init lowercases the name and creates the bucket.
		CAS3PlugInLibrary library = init(amazonAccount("New-Bucket"));
		assertTrue(blobStore.containerExists("new-bucket"));
		// This handle is opened before S3DeInit. Afterwards the same handle is expected to be
		// unknown (INVALIDHANDLE), so deinit forgets every open handle.
		String szHandle = library.CreateObject("open.dat").objHandle;
		assertEquals(ERRORID.NOERROR, library.S3DeInit().ErrorId);
		assertEquals(ERRORID.INVALIDHANDLE, library.WriteObject(szHandle, new byte[] {1}, 1).ErrorId);

		// an account without a bucket starts, but has nowhere to put objects
		CAS3PlugInLibrary noBucket = init(amazonAccount(""));
		// With an empty bucket name, S3Init still returns NOERROR. The failure surfaces only at
		// the first object call, as INVALID_BUKET_NAME.
		assertEquals(ERRORID.INVALID_BUKET_NAME, noBucket.CreateObject("open.dat").errorValue.ErrorId);

		// an installation path without the log settings still starts
		CAS3PlugInLibrary noLog = new CAS3PlugInLibrary();
		// The installation path points at a folder that does not exist. Both start-up and object
		// creation must still succeed.
		assertEquals(ERRORID.NOERROR, noLog.S3Init(amazonAccount("no-log"), INSTALLATION_PATH + "/no-such-folder").ErrorId);
		assertEquals(ERRORID.NOERROR, noLog.CreateObject("open.dat").errorValue.ErrorId);
	}

	@Test
	public void unreachableProxyEndsInADirectConnection() throws Exception
	{
		// Binding port 0 and closing the socket leaves a loopback port that nothing listens on, so
		// the proxy below refuses connections.
		int deadPort;
		try (ServerSocket socket = new ServerSocket(0))
		{
			deadPort = socket.getLocalPort();
		}
		// A single proxy at preference 1 on the dead port, passed as extra elements of the account
		// XML.
		String szProxies = "<ProxyDetails><ProxyCount>1</ProxyCount><Proxy><PreferenceOrder>1</PreferenceOrder>"
				+ "<ProxyServerURL>http://127.0.0.1:" + deadPort + "</ProxyServerURL></Proxy></ProxyDetails>";
		// S3Init must still succeed and create the bucket. Finding no working proxy, the library
		// reaches the endpoint directly.
		CAS3PlugInLibrary library = init(account("AmazonS3", "via-proxy", SECRET_KEY, szProxies));
		assertTrue(blobStore.containerExists("via-proxy"));
		assertEquals(ERRORID.NOERROR, library.CheckConnectivity().ErrorId);
		assertEquals(ERRORID.NOERROR, library.WriteObject("direct.dat", new byte[] {1}, 1, null).errorValue.ErrorId);
	}

	@Test
	public void sumsTheSizeOfTheBucket()
	{
		CAS3PlugInLibrary library = init(amazonAccount("sized"));
		library.WriteObject("one.dat", new byte[300], 300, null);
		library.WriteObject("dir\\two.dat", new byte[45], 45, null);
		// 300 + 45 = 345. The object under "dir\\" counts too, so the size covers nested objects
		// as well as top-level ones.
		CGetAccountSizeValue size = library.GetAllObjectsSize();
		assertEquals(ERRORID.NOERROR, size.errorValue.ErrorId);
		assertEquals(345, size.size);
	}

	@Test
	public void namesTheAccount() throws Exception
	{
		CAS3PlugInLibrary library = init(amazonAccount("names"));
		CUniqueAccountValue unique = library.GetUniqueAccountName();
		assertEquals(ERRORID.NOERROR, unique.errorValue.ErrorId);
		// The unique account name is expected to equal the access key. The owner name is the
		// display name the service reports.
		assertEquals(ACCESS_KEY, unique.accountName);
		CUniqueAccountValue owner = library.GetOwnerName();
		assertEquals(ERRORID.NOERROR, owner.errorValue.ErrorId);
		assertEquals("CustomersName@amazon.com", owner.accountName);

		// an owner reported without a display name
		CAmazonAccountInfo account = new CAmazonAccountInfo();
		// This anonymous subclass overrides only getS3AccountOwner, so that call answers locally.
		account.m_s3Client = new AmazonS3Client(new BasicAWSCredentials(ACCESS_KEY, SECRET_KEY))
		{
			@Override
			public Owner getS3AccountOwner()
			{
				return new Owner("owner-id", null);
			}
		};
		assertEquals("Amazon S3", account.GetUniqueAccountName());
	}

	@Test
	public void listsOnlyBucketsWithValidNames() throws Exception
	{
		CAS3PlugInLibrary library = init(amazonAccount("listed-bucket"));
		// The bucket is created straight in the store, bypassing S3 naming rules. Its uppercase
		// letter and underscore make it an invalid S3 bucket name, so the listing must leave it
		// out.
		blobStore.createContainerInLocation(null, "Invalid_Name");
		CAListBuckets listed = library.GetListBuckets();
		assertEquals(ERRORID.NOERROR, listed.errorValue.ErrorId);
		List<String> names = new ArrayList<String>();
		for (CAS3Bucket bucket : listed.buckets)
		{
			names.add(bucket.bucketName);
		}
		assertTrue(names.contains("listed-bucket"));
		assertFalse(names.contains("Invalid_Name"));
	}

	@Test
	public void reportsRegions()
	{
		CAS3PlugInLibrary library = init(amazonAccount("regions"));
		CAListRegions regions = library.GetRegions();
		// An AmazonS3 account reports seven regions, with Oregon at index 5. A Walrus account
		// reports only one.
		assertEquals(7, regions.regionsList.length);
		assertEquals("US_West(Oregon)", regions.regionsList[5]);
		CCreateFnValue region = library.GetBucketRegion("regions");
		assertEquals(ERRORID.NOERROR, region.errorValue.ErrorId);
		// The region name comes back in the objHandle field.
		assertEquals("US_Standard", region.objHandle);
	}

	@Test
	public void checksBucketNamesBeforeUse()
	{
		CAS3PlugInLibrary library = init(amazonAccount("ours"));
		// "free-bucket" is valid and unused, giving NOERROR with isExist true. The account's own
		// bucket gives BUCKET_EXISTED with isExist true. An invalid name gives INVALID_BUKET_NAME
		// with isExist false.
		CIsObjectExistFnValue free = library.IsValidContainer("free-bucket");
		assertEquals(ERRORID.NOERROR, free.errorValue.ErrorId);
		assertTrue(free.isExist);
		CIsObjectExistFnValue ours = library.IsValidContainer("ours");
		assertEquals(ERRORID.BUCKET_EXISTED, ours.errorValue.ErrorId);
		assertTrue(ours.isExist);
		CIsObjectExistFnValue invalid = library.IsValidContainer("Not_Valid");
		assertEquals(ERRORID.INVALID_BUKET_NAME, invalid.errorValue.ErrorId);
		assertFalse(invalid.isExist);
		// The base class makes listing TAKEN_BUCKET throw AuthorizationException, as a bucket of
		// another account would. That yields BUCKET_EXISTED with isExist false.
		CIsObjectExistFnValue taken = library.IsValidContainer(TAKEN_BUCKET);
		assertEquals(ERRORID.BUCKET_EXISTED, taken.errorValue.ErrorId);
		assertFalse(taken.isExist);
	}

	@Test
	public void checksConnectivityWithTheAccountsCredentials()
	{
		assertEquals(ERRORID.NOERROR, init(amazonAccount("connected")).CheckConnectivity().ErrorId);
		// With the same bucket and a wrong secret, init still passes. The bad credentials surface
		// as PROVIDER_ACCOUNTERROR only on the calls that reach the service.
		CAS3PlugInLibrary wrong = init(account("AmazonS3", "connected", "wrong-secret", ""));
		assertEquals(ERRORID.PROVIDER_ACCOUNTERROR, wrong.CheckConnectivity().ErrorId);
		assertEquals(ERRORID.PROVIDER_ACCOUNTERROR, wrong.IsObjectExist("any.dat").errorValue.ErrorId);
	}

	@Test
	public void tellsWhetherTwoAccountsAreTheSameAndKeepsTheLiveOne()
	{
		String szAccount = walrusAccount("same-account", "");
		CAS3PlugInLibrary library = init(szAccount);
		// Comparing the account XML with itself reports the same account. Comparing it with one
		// naming another bucket does not.
		CIsObjectExistFnValue same = library.IsSameAccount(szAccount, szAccount);
		assertEquals(ERRORID.NOERROR, same.errorValue.ErrorId);
		assertTrue(same.isExist);
		CIsObjectExistFnValue other = library.IsSameAccount(szAccount, walrusAccount("other-bucket", ""));
		assertEquals(ERRORID.NOERROR, other.errorValue.ErrorId);
		assertFalse(other.isExist);

		// the live account still reaches its bucket
		byte[] data = new byte[] {1};
		// IsSameAccount must leave the library's own connection usable, so a write and an
		// existence check afterwards still succeed.
		assertEquals(ERRORID.NOERROR, library.WriteObject("after.dat", data, 1, null).errorValue.ErrorId);
		assertTrue(library.IsObjectExist("after.dat").isExist);

		// comparing with a Walrus account leaves an AmazonS3 account's names as they are
		CAS3PlugInLibrary amazon = init(amazonAccount("same-account"));
		// An AmazonS3 account and a Walrus account on the same bucket compare as the same. After
		// that comparison, an AmazonS3 write of "A~b.dat" still returns "a~b.dat", keeping the
		// tilde, whereas a Walrus account maps it to '>'.
		assertTrue(amazon.IsSameAccount(amazonAccount("same-account"), szAccount).isExist);
		assertEquals("a~b.dat", amazon.WriteObject("A~b.dat", data, 1, null).objHandle);
	}

	@Test
	public void reportsCapabilitiesAndSizeRange()
	{
		CAS3PlugInLibrary library = init(amazonAccount("capabilities"));
		// AmazonS3 allows 1000 objects per batch delete. The size range is 1024 minimum, with
		// 4294967296 (2^32) as both default and maximum.
		assertEquals(1000, library.GetCloudPluginCapabilities().NoOfObjectsCanBeDeletedAtOneRequest);
		CGDefaultObjSizeRangeValue range = library.GetDefaultObjectSizeRange();
		assertArrayEquals(new long[] {1024, 4294967296L, 4294967296L},
				new long[] {range.minValue, range.defaultValue, range.maxValue});
	}

	@Test
	public void sumsEveryBucketAndDeletesABucket() throws Exception
	{
		// This drives CAmazonS3Library directly. Its Init and WriteObject return a bare ERRORID,
		// and WriteObject fills a StringBuilder with the handle.
		CAmazonS3Library library = new CAmazonS3Library();
		assertEquals(ERRORID.NOERROR, library.Init(amazonAccount("whole-account"), INSTALLATION_PATH));
		CAmazonAccountInfo account = new CAmazonAccountInfo(library.m_Config, false);
		// The size is compared before and after the write rather than against a fixed number,
		// because the shared store holds other tests' buckets as well.
		long before = account.GetAmazonS3Size();
		StringBuilder handle = new StringBuilder();
		assertEquals(ERRORID.NOERROR, library.WriteObject("big.dat", new byte[1000], 1000, null, handle));
		assertEquals(before + 1000, account.GetAmazonS3Size());

		assertEquals(ERRORID.NOERROR, library.DeleteObject("big.dat"));
		// The bucket's only object is deleted first, then DeleteBucket removes the bucket itself.
		new CDeleteObject(library.m_Config, false).DeleteBucket("whole-account");
		assertFalse(blobStore.containerExists("whole-account"));
	}
}
