/*
 * Covers the handle-based cycle: CreateObject, SetObjectMetaData, WriteObject and CloseObject to
 * store an object, then OpenObject and ReadObject at an offset. It also covers the error codes for
 * bad names, handles and sizes. The handle is the name lowercased, with backslashes turned into
 * slashes.
 */
package com.ca.AmazonLibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ca.CACloudPluginInterface.ERRORID;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class ObjectWriteReadTest extends S3ProxyTestBase
{
	@Test
	public void writesThroughHandleAndReadsBack()
	{
		CAS3PlugInLibrary library = init(amazonAccount("write-read"));
		byte[] data = "backup data".getBytes(StandardCharsets.UTF_8);

		CCreateFnValue created = library.CreateObject("Dir\\Session.DAT");
		assertEquals(ERRORID.NOERROR, created.errorValue.ErrorId);
		// "Dir\\Session.DAT" maps to "dir/session.dat".
		assertEquals("dir/session.dat", created.objHandle);
		assertEquals(ERRORID.NOERROR, library.SetObjectMetaData(created.objHandle, "owner", "host").ErrorId);
		assertEquals(ERRORID.NOERROR, library.WriteObject(created.objHandle, data, data.length).ErrorId);
		assertEquals(ERRORID.NOERROR, library.CloseObject(created.objHandle).ErrorId);

		CCreateFnValue opened = library.OpenObject("Dir\\Session.DAT");
		assertEquals(ERRORID.NOERROR, opened.errorValue.ErrorId);
		// 6 bytes from offset 7: the object ends after 4, and they land at the buffer's start
		byte[] buffer = new byte[6];
		// The object is 11 bytes, so from offset 7 there are 11 - 7 = 4 bytes, which is what
		// sizeRead reports.
		CReadObjectFnValue read = library.ReadObject(opened.objHandle, buffer, 6, 7);
		assertEquals(ERRORID.NOERROR, read.errorValue.ErrorId);
		assertEquals(4, read.sizeRead);
		assertArrayEquals("data".getBytes(StandardCharsets.UTF_8), Arrays.copyOf(buffer, 4));

		// more reads than the client's pool holds connections (50): each read gives its own back
		for (int i = 0; i < 51; i++)
		{
			assertEquals(ERRORID.NOERROR, library.ReadObject(opened.objHandle, buffer, 6, 0).errorValue.ErrorId);
		}
	}

	@Test
	public void storesOnlyTheGivenSizeOfTheBuffer()
	{
		CAS3PlugInLibrary library = init(amazonAccount("write-size"));
		byte[] data = new byte[64];
		Arrays.fill(data, (byte) 7);
		String szHandle = library.CreateObject("part.bin").objHandle;
		// Only the first 10 of the 64 bytes are stored. The length argument, not the buffer size,
		// sets the object size.
		assertEquals(ERRORID.NOERROR, library.WriteObject(szHandle, data, 10).ErrorId);
		library.CloseObject(szHandle);

		CRObjectByNameFnValue read = library.ReadObjectByName("part.bin", new byte[64], 0, 64, null);
		assertEquals(ERRORID.NOERROR, read.errorValue.ErrorId);
		assertEquals(10, read.bytesRead);
	}

	@Test
	public void rejectsBadNamesHandlesAndSizes()
	{
		CAS3PlugInLibrary library = init(amazonAccount("write-errors"));
		assertEquals(ERRORID.INVALID_OBJECT_NAME, library.CreateObject(null).errorValue.ErrorId);
		String szHandle = library.CreateObject("once.dat").objHandle;
		// The create of "once.dat" is still open. A cached create of "ONCE.dat" is refused, so
		// open names are compared without case.
		assertEquals(ERRORID.OBJECT_OPENED_ALREADY, library.CreateCachedObject("ONCE.dat").errorValue.ErrorId);
		// A size of 0 is refused with SIZE_IS_ZERO.
		assertEquals(ERRORID.SIZE_IS_ZERO, library.WriteObject(szHandle, new byte[4], 0).ErrorId);
		// a failed write drops the handle
		assertEquals(ERRORID.INVALIDHANDLE, library.WriteObject(szHandle, new byte[4], 4).ErrorId);
		szHandle = library.CreateObject("once.dat").objHandle;
		// Claiming 5 bytes from a 4-byte buffer gives NOT_ENOUGH_BUFFER.
		assertEquals(ERRORID.NOT_ENOUGH_BUFFER, library.WriteObject(szHandle, new byte[4], 5).ErrorId);
		assertEquals(ERRORID.INVALIDHANDLE, library.WriteObject("", new byte[4], 4).ErrorId);

		// No write on "once.dat" ever succeeded, so nothing was stored and OpenObject reports
		// OBJECTNOTPRESENT.
		assertEquals(ERRORID.OBJECTNOTPRESENT, library.OpenObject("once.dat").errorValue.ErrorId);
		assertEquals(ERRORID.INVALID_OBJECT_NAME, library.OpenObject("").errorValue.ErrorId);
		assertEquals(ERRORID.INVALIDHANDLE, library.ReadObject("unknown", new byte[4], 4, 0).errorValue.ErrorId);
		library.WriteObject("short.dat", new byte[4], 4, null);
		szHandle = library.OpenObject("short.dat").objHandle;
		// Asking for 4 bytes into a 3-byte buffer gives NOT_ENOUGH_BUFFER, even though the object
		// holds 4.
		assertEquals(ERRORID.NOT_ENOUGH_BUFFER, library.ReadObject(szHandle, new byte[3], 4, 0).errorValue.ErrorId);
	}
}
