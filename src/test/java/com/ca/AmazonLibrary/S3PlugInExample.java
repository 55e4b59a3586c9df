/*
 * Runs as a standalone program against whatever endpoint the account XML names. The steps follow
 * the host's order: the handle from CreateObject feeds SetObjectMetaData, WriteObject and
 * CloseObject before anything is read by name.
 */
package com.ca.AmazonLibrary;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Plays the backup host's part: stores a local file through the plug-in, reads it back by name,
 * lists the bucket and deletes the object, printing each call's ERRORID.
 * Arguments: account XML file, installation path (holding Config/), local file.
 */
public class S3PlugInExample
{
	public static void main(String[] args) throws Exception
	{
		// The account XML is read as UTF-8 and passed unchanged to S3Init. The file's name,
		// without its folder, becomes the object name.
		String szAccount = new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8");
		Path file = Paths.get(args[2]);
		byte[] data = Files.readAllBytes(file);
		String szName = file.getFileName().toString();

		CAS3PlugInLibrary library = new CAS3PlugInLibrary();
		System.out.println("S3Init: " + library.S3Init(szAccount, args[1]).ErrorId);
		CCreateFnValue created = library.CreateObject(szName);
		System.out.println("CreateObject: " + created.errorValue.ErrorId + " handle " + created.objHandle);
		System.out.println("SetObjectMetaData: " + library.SetObjectMetaData(created.objHandle, "source", szName).ErrorId);
		System.out.println("WriteObject: " + library.WriteObject(created.objHandle, data, data.length).ErrorId);
		System.out.println("CloseObject: " + library.CloseObject(created.objHandle).ErrorId);

		byte[] buffer = new byte[data.length];
		// The whole file is read back in one call, asking only for the "source" property. That is
		// why the first entry of values is printed.
		CRObjectByNameFnValue read = library.ReadObjectByName(szName, buffer, 0, data.length, new String[] {"source"});
		System.out.println("ReadObjectByName: " + read.errorValue.ErrorId + ", " + read.bytesRead + " bytes, source="
				+ (read.values != null ? read.values[0].val.szProperty : null));
		// This prints true only when the length matches and every byte equals the file's.
		System.out.println("Bytes read back equal the file: " + (read.bytesRead == data.length && Arrays.equals(data, buffer)));

		CRetGetSubMetaDataList list = library.GetObjectSubList("");
		System.out.print("GetObjectSubList: " + list.errorValue.ErrorId);
		for (int i = 0; list.metaDat != null && i < list.metaDat.length; i++)
		{
			System.out.print(" " + list.metaDat[i].szFileName);
		}
		System.out.println();
		System.out.println("DeleteObjectByName: " + library.DeleteObjectByName(szName).ErrorId);
		System.out.println("S3DeInit: " + library.S3DeInit().ErrorId);
	}
}
