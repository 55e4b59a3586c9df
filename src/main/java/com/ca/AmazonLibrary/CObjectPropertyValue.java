/*
 * Holds a string value with a getter and setter; valueType has no accessor and starts null.
 */
package com.ca.AmazonLibrary;

public class CObjectPropertyValue 
{
	String m_value;
	CPropertyTYPE valueType;
	
	public String getValue() 
	{
		return m_value;
	}

	public void setValue(String m_value)
	{
		this.m_value =  m_value;
	}

}
