/*
 * Holds an account name, which starts empty, together with an error value created on construction.
 */
package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CErrorValue;

public class CUniqueAccountValue {
  CErrorValue errorValue;  
  String accountName;
  
  public CUniqueAccountValue()
  {
    errorValue = new CErrorValue();
    accountName = "";
  }
  
  public String getAccountName() {
    return accountName;
  }

  public CErrorValue getErrorValue() {
    return errorValue;
  }
}
