package com.ca.AmazonLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ca.CACloudPluginInterface.ERRORID;

import org.junit.Test;

public class AccountTest extends S3ProxyTestBase
{
	@Test
	public void tellsWhetherTwoAccountsAreTheSameAndKeepsTheLiveOne()
	{
		String szAccount = walrusAccount("same-account", "");
		CAS3PlugInLibrary library = init(szAccount);
		CIsObjectExistFnValue same = library.IsSameAccount(szAccount, szAccount);
		assertEquals(ERRORID.NOERROR, same.errorValue.ErrorId);
		assertTrue(same.isExist);
		CIsObjectExistFnValue other = library.IsSameAccount(szAccount, walrusAccount("other-bucket", ""));
		assertEquals(ERRORID.NOERROR, other.errorValue.ErrorId);
		assertFalse(other.isExist);

		// the live account still reaches its bucket
		byte[] data = new byte[] {1};
		assertEquals(ERRORID.NOERROR, library.WriteObject("after.dat", data, 1, null).errorValue.ErrorId);
		assertTrue(library.IsObjectExist("after.dat").isExist);
	}
}
