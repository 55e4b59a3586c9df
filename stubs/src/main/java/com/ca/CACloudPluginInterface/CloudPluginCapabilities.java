// Stand-in for the backup host's plug-in interface, which the host hands to the plug-in and
// which cannot be had here. It holds only what the plug-in calls.
package com.ca.CACloudPluginInterface;

/**
 * What the plug-in tells the host it can do.
 */
public class CloudPluginCapabilities
{
	public int NoOfObjectsCanBeDeletedAtOneRequest;
}
