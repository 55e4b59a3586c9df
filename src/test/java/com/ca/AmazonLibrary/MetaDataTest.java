/*
 * Checks how the library reports object properties on a handle from OpenObject. It reads all of
 * them either straight from the service or from what a preceding read cached, and reads a single
 * one by name.
 */
package com.ca.AmazonLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ca.CACloudPluginInterface.ERRORID;

import org.junit.Test;

public class MetaDataTest extends S3ProxyTestBase
{
	@Test
	public void readsAllPropertiesAndOneProperty()
	{
		CAS3PlugInLibrary library = init(amazonAccount("metadata"));
		byte[] data = new byte[] {1, 2, 3};
		assertEquals(ERRORID.NOERROR, library.WriteObject("Report.txt", data, 3, metaData("owner", "host")).errorValue.ErrorId);

		// all properties, fetched from the service on a handle from OpenObject
		String szHandle = library.OpenObject("Report.txt").objHandle;
		CGObjectMetaDataFnValue all = library.GetObjectMetaData(szHandle);
		assertEquals(ERRORID.NOERROR, all.errorValue.ErrorId);
		// The two entries are the property written and the root property. The root property holds
		// the name as written, with its case, while the handle is lowercase.
		assertEquals(2, all.values.length);
		assertEquals("host", property(all.values, "owner"));
		assertEquals("Report.txt", property(all.values, CAAmazonUtils.RootPropertyName));
		assertEquals(ERRORID.NOERROR, library.CloseObject(szHandle).ErrorId);

		// all properties after a read, taken from what the read cached
		szHandle = library.OpenObject("Report.txt").objHandle;
		assertEquals(ERRORID.NOERROR, library.ReadObject(szHandle, new byte[3], 3, 0).errorValue.ErrorId);
		all = library.GetObjectMetaData(szHandle);
		assertEquals(ERRORID.NOERROR, all.errorValue.ErrorId);
		assertEquals(2, all.values.length);
		assertEquals("host", property(all.values, "owner"));

		// one property, matched without case; a missing one
		CGetObjectMetaData one = library.GetObjectMetaData(szHandle, "OWNER");
		assertEquals(ERRORID.NOERROR, one.errorValue.ErrorId);
		assertEquals("host", one.value);
		one = library.GetObjectMetaData(szHandle, "colour");
		assertEquals(ERRORID.PROPERTY_NOT_FOUND, one.errorValue.ErrorId);
		assertNull(one.value);
		// A handle that was never opened gives INVALIDHANDLE.
		assertEquals(ERRORID.INVALIDHANDLE, library.GetObjectMetaData("unknown").errorValue.ErrorId);
	}
}
