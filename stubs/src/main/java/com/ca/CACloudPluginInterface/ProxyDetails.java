// Stand-in for the backup host's plug-in interface, which the host hands to the plug-in and
// which cannot be had here. It holds only what the plug-in calls.
package com.ca.CACloudPluginInterface;

/**
 * One proxy of the account's ProxyDetails.
 */
public class ProxyDetails
{
	public String ProxyHost;
	public int ProxyPort;
	public String ProxyDomain;
	public String ProxyUserName;
	public String ProxyPassword;

	@Override
	public String toString()
	{
		return ProxyHost + ":" + ProxyPort;
	}
}
