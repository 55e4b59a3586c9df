/*
 * Pairs an object handle, null until assigned, with an error value created on construction.
 */
package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CErrorValue;

public class CWObjectHandleFnValue {
  public String objHandle;
  public CErrorValue errorValue;
  
  public CWObjectHandleFnValue()
  {
    errorValue = new CErrorValue();
  }
}
