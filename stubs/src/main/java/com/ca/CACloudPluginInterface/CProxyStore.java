// Stand-in for the backup host's plug-in interface, which the host hands to the plug-in and
// which cannot be had here. It holds only what the plug-in calls.
package com.ca.CACloudPluginInterface;

import java.util.Map;
import java.util.TreeMap;

/**
 * Proxies by preference order; the first that passes its test becomes the default.
 */
public class CProxyStore
{
	private TreeMap<Integer, ProxyDetails> proxies = new TreeMap<Integer, ProxyDetails>();
	private ProxyDetails defaultProxy;

	public void RegisterProxy(int preferenceOrder, ProxyDetails proxy)
	{
		proxies.put(preferenceOrder, proxy);
	}

	public void CheckDefaultProxy(ITestProxy tester)
	{
		defaultProxy = null;
		for (Map.Entry<Integer, ProxyDetails> entry : proxies.entrySet())
		{
			if (tester.TestProxy(entry.getValue()))
			{
				defaultProxy = entry.getValue();
				return;
			}
		}
	}

	public ProxyDetails GetDefaultProxy()
	{
		return defaultProxy;
	}
}
