/*
 * Holds one public, reassignable value of type T, set by the constructor.
 */
package com.ca.AmazonLibrary;

public final class CARefObject<T> {

	public T argvalue;

	public CARefObject(T retval) {
		this.argvalue = retval;
	}
}
