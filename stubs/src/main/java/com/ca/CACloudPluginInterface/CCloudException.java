// Stand-in for the backup host's plug-in interface, which the host hands to the plug-in and
// which cannot be had here. It holds only what the plug-in calls.
package com.ca.CACloudPluginInterface;

/**
 * Carries an ERRORID through the plug-in's calls. ErrorValue is never null.
 */
public class CCloudException extends Exception
{
	public CErrorValue ErrorValue = new CErrorValue();

	public CCloudException(ERRORID errorId)
	{
		ErrorValue.ErrorId = errorId;
	}

	public CCloudException(Throwable cause, ERRORID errorId)
	{
		super(cause);
		ErrorValue.ErrorId = errorId;
	}

	public CErrorValue getErrorID()
	{
		return ErrorValue;
	}
}
