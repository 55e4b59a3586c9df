// Stand-in for the backup host's plug-in interface, which the host hands to the plug-in and
// which cannot be had here. It holds only what the plug-in calls.
package com.ca.CACloudPluginInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Property name to value; values are Strings or CObjectPropertyValue.
 */
public class JMetaDataList
{
	public Map<String, Object> metaDataList = new HashMap<String, Object>();
}
