// Stand-in for the backup host's plug-in interface, which the host hands to the plug-in and
// which cannot be had here. It holds only what the plug-in calls.
package com.ca.CACloudPluginInterface;

/**
 * Tells whether the cloud can be reached through a proxy.
 */
public interface ITestProxy
{
	boolean TestProxy(ProxyDetails proxy);
}
