/*
 * Checks what differs for a WalrusS3 account, which the base class serves over plain HTTP. Tildes
 * in object names are swapped for another character, and MaxPathForWalrus caps name length. Reads
 * fetch whole objects, a delete request takes one object, and a single region is reported.
 */
package com.ca.AmazonLibrary;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ca.CACloudPluginInterface.ERRORID;

import org.junit.Test;

public class WalrusTest extends S3ProxyTestBase
{
	@Test
	public void swapsTildeAndLimitsNameLength()
	{
		// With MaxPathForWalrus set to 12, the 12-character "abcdefgh.dat" is already refused, so
		// a name as long as the limit counts as too long.
		CAS3PlugInLibrary library = init(walrusAccount("walrus-names", "<MaxPathForWalrus>12</MaxPathForWalrus>"));
		assertEquals(ERRORID.OBJECTNAME_TOOLONG, library.CreateObject("abcdefgh.dat").errorValue.ErrorId);
		// The '~' becomes '>' both in the handle and in the stored key.
		CCreateFnValue created = library.CreateObject("A~b.dat");
		assertEquals("a>b.dat", created.objHandle);
		assertEquals(ERRORID.NOERROR, library.WriteObject(created.objHandle, new byte[] {1}, 1).ErrorId);
		assertTrue(blobStore.blobExists("walrus-names", "a>b.dat"));

		// With UseOldDecoding set to 1, the tilde becomes '#' instead.
		CAS3PlugInLibrary oldDecoding = init(walrusAccount("walrus-names", "<UseOldDecoding>1</UseOldDecoding>"));
		assertEquals("c#d.dat", oldDecoding.WriteObject("C~d.dat", new byte[] {1}, 1, null).objHandle);
		assertTrue(blobStore.blobExists("walrus-names", "c#d.dat"));
	}

	@Test
	public void readsWholeObjectsAndDeletesOneByOne()
	{
		CAS3PlugInLibrary library = init(walrusAccount("walrus-data", ""));
		library.WriteObject("one.dat", "backup data".getBytes(UTF_8), 11, null);
		library.WriteObject("two.dat", new byte[] {1}, 1, null);

		// no Range header: the whole object comes, and the read starts at the offset
		String szHandle = library.OpenObject("one.dat").objHandle;
		byte[] buffer = new byte[4];
		// Offset 7 of the 11-byte "backup data" leaves the 4 bytes "data".
		CReadObjectFnValue read = library.ReadObject(szHandle, buffer, 4, 7);
		assertEquals(ERRORID.NOERROR, read.errorValue.ErrorId);
		assertEquals(4, read.sizeRead);
		assertEquals("data", new String(buffer, 0, 4, UTF_8));

		// A two-handle delete still succeeds, even though this account reports one object per
		// delete request.
		assertEquals(ERRORID.NOERROR, library.DeleteObjectByHandle(new String[] {"one.dat", "two.dat"}).ErrorId);
		assertFalse(library.IsObjectExist("one.dat").isExist);
		assertFalse(library.IsObjectExist("two.dat").isExist);
	}

	@Test
	public void reportsOneRegionAndOneObjectPerDelete()
	{
		CAS3PlugInLibrary library = init(walrusAccount("walrus-caps", ""));
		assertEquals(1, library.GetCloudPluginCapabilities().NoOfObjectsCanBeDeletedAtOneRequest);
		// Only US_Standard is offered, and any bucket, even one never created, reports it.
		assertArrayEquals(new String[] {"US_Standard"}, library.GetRegions().regionsList);
		assertEquals("US_Standard", library.GetBucketRegion("any-bucket").objHandle);
	}
}
