// Stand-in for the backup host's plug-in interface, which the host hands to the plug-in and
// which cannot be had here. It holds only what the plug-in calls.
package com.ca.CACloudPluginInterface;

/**
 * Error code and message of one call; a new instance reads NOERROR.
 */
public class CErrorValue
{
	public ERRORID ErrorId = ERRORID.NOERROR;
	public String ErrorMsg;
}
