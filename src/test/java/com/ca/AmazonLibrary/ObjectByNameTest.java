/*
 * Exercises calls that handle an object by name or by handle in a single step, without a separate
 * create, write and close. It covers writes with metadata, reads with chosen properties, existence
 * checks, the kinds of delete, and listing. Returned handles are the lowercased names, and the
 * tests pass such lowercased names straight to the by-handle calls.
 */
package com.ca.AmazonLibrary;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ca.CACloudPluginInterface.ERRORID;

import org.junit.Test;

public class ObjectByNameTest extends S3ProxyTestBase
{
	/** The object's bytes and the value of one property, as "bytes/value". */
	private static String readBack(CAS3PlugInLibrary library, String szName, String szProperty)
	{
		// A 16-byte buffer read from offset 0. bytesRead bounds the decoded text, so a 5-byte
		// object with property "write" yields "first/write".
		byte[] buffer = new byte[16];
		CRObjectByNameFnValue read = library.ReadObjectByName(szName, buffer, 0, 16, new String[] {szProperty});
		assertEquals(ERRORID.NOERROR, read.errorValue.ErrorId);
		return new String(buffer, 0, (int) read.bytesRead, UTF_8) + "/" + property(read.values, szProperty);
	}

	@Test
	public void writesByNameWithMetaDataInOneCall()
	{
		CAS3PlugInLibrary library = init(amazonAccount("by-name"));
		byte[] data = "first".getBytes(UTF_8);
		CWObjectHandleFnValue written = library.WriteObject("A.dat", data, 5, metaData("kind", "write"));
		assertEquals(ERRORID.NOERROR, written.errorValue.ErrorId);
		// The handle is the name lowercased, so "A.dat" becomes "a.dat".
		assertEquals("a.dat", written.objHandle);
		written = library.WriteCachedObject("B.dat", data, 5, metaData("kind", "cached"));
		assertEquals("b.dat", written.objHandle);
		// "third" is stored under the new name C.dat, with A.dat given as the old name. The
		// readback below still finds A.dat unchanged.
		CCreateFnValue updated = library.UpdateObject("C.dat", "A.dat", "third".getBytes(UTF_8), 5, metaData("kind", "update"));
		assertEquals(ERRORID.NOERROR, updated.errorValue.ErrorId);
		assertEquals("c.dat", updated.objHandle);
		assertEquals(ERRORID.NOERROR, library.UpdateCachedObjectByName("D.dat", data, 5, metaData("kind", "by-name")).ErrorId);
		// "a.dat" is the handle of A.dat and E.dat is the new name. A.dat keeps its content and
		// property, as the readbacks show.
		assertEquals(ERRORID.NOERROR, library.UpdateCachedObjectByHandle("a.dat", "E.dat", data, 5, metaData("kind", "by-handle")).ErrorId);

		assertEquals("first/write", readBack(library, "A.dat", "kind"));
		assertEquals("first/cached", readBack(library, "B.dat", "kind"));
		assertEquals("third/update", readBack(library, "C.dat", "kind"));
		assertEquals("first/by-name", readBack(library, "D.dat", "kind"));
		assertEquals("first/by-handle", readBack(library, "E.dat", "kind"));
	}

	@Test
	public void readsByNameAndByHandleWithProperties()
	{
		CAS3PlugInLibrary library = init(amazonAccount("read-by-name"));
		library.WriteObject("Notes.txt", "hello world".getBytes(UTF_8), 11, metaData("author", "me"));

		byte[] buffer = new byte[11];
		// Reads 5 bytes from object offset 6 of "hello world". They land at the buffer's start,
		// giving "world".
		CRObjectByNameFnValue read = library.ReadObjectByName("Notes.txt", buffer, 6, 5, new String[] {"author"});
		assertEquals(ERRORID.NOERROR, read.errorValue.ErrorId);
		assertEquals(5, read.bytesRead);
		assertEquals("world", new String(buffer, 0, 5, UTF_8));
		assertEquals("me", property(read.values, "author"));

		// The handle is the lowercase name, yet the root property still returns the name with its
		// original case.
		read = library.ReadObjectByHandle("notes.txt", new byte[11], 0, 11, new String[] {CAAmazonUtils.RootPropertyName});
		assertEquals(ERRORID.NOERROR, read.errorValue.ErrorId);
		assertEquals(11, read.bytesRead);
		assertEquals("Notes.txt", property(read.values, CAAmazonUtils.RootPropertyName));

		// A property the object lacks fails the whole read with PROPERTY_NOT_FOUND. A missing
		// object gives OBJECTNOTPRESENT, and a null property list is accepted.
		assertEquals(ERRORID.PROPERTY_NOT_FOUND,
				library.ReadObjectByName("Notes.txt", new byte[11], 0, 11, new String[] {"colour"}).errorValue.ErrorId);
		assertEquals(ERRORID.OBJECTNOTPRESENT,
				library.ReadObjectByName("Missing.txt", new byte[11], 0, 11, null).errorValue.ErrorId);
	}

	@Test
	public void tellsWhetherAnObjectExists()
	{
		CAS3PlugInLibrary library = init(amazonAccount("exists"));
		library.WriteObject("Data.bin", new byte[] {1}, 1, null);
		// The lookup ignores case, so "DATA.BIN" finds "Data.bin". It needs the full name:
		// "data.bi" is not found. A null name gives INVALID_OBJECT_NAME.
		CIsObjectExistFnValue exists = library.IsObjectExist("DATA.BIN");
		assertEquals(ERRORID.NOERROR, exists.errorValue.ErrorId);
		assertTrue(exists.isExist);
		assertFalse(library.IsObjectExist("data.bi").isExist);
		assertEquals(ERRORID.INVALID_OBJECT_NAME, library.IsObjectExist(null).errorValue.ErrorId);
	}

	@Test
	public void deletesByNameByHandleAndInABatch()
	{
		CAS3PlugInLibrary library = init(amazonAccount("deletes"));
		String[] names = {"one", "two", "three", "four", "five", "six"};
		for (String szName : names)
		{
			library.WriteObject(szName, new byte[] {1}, 1, null);
		}
		assertEquals(ERRORID.NOERROR, library.DeleteObjectByName("one").ErrorId);
		assertEquals(ERRORID.NOERROR, library.DeleteCachedObjectByName("two").ErrorId);
		assertEquals(ERRORID.NOERROR, library.DeleteObjectByHandle("three").ErrorId);
		// Two handles are deleted in one call. The loop then checks that the first five names are
		// gone and that "six" remains.
		assertEquals(ERRORID.NOERROR, library.DeleteObjectByHandle(new String[] {"four", "five"}).ErrorId);
		for (int i = 0; i < 5; i++)
		{
			assertFalse(names[i], library.IsObjectExist(names[i]).isExist);
		}
		assertTrue(library.IsObjectExist("six").isExist);
	}

	@Test
	public void listsTopLevelObjectsByTheirWrittenNames()
	{
		CAS3PlugInLibrary library = init(amazonAccount("sub-list"));
		library.WriteObject("Top.txt", new byte[] {1}, 1, metaData("owner", "host"));
		library.WriteObject("Second.txt", new byte[] {1}, 1, null);
		library.WriteObject("dir\\Nested.txt", new byte[] {1}, 1, null);
		// An empty path lists only top-level objects, leaving out "dir\\Nested.txt". Entries come
		// in key order and carry the names as written, with their properties.
		CRetGetSubMetaDataList list = library.GetObjectSubList("");
		assertEquals(ERRORID.NOERROR, list.errorValue.ErrorId);
		assertEquals(2, list.metaDat.length);
		assertEquals("Second.txt", list.metaDat[0].szFileName);
		assertEquals("Top.txt", list.metaDat[1].szFileName);
		assertEquals("host", property(list.metaDat[1].metaDat, "owner"));

		// only the objects whose names start with the path
		list = library.GetObjectSubList("TOP");
		assertEquals(1, list.metaDat.length);
		assertEquals("Top.txt", list.metaDat[0].szFileName);
	}
}
