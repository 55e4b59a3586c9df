/*
 * Tests connectivity under given proxy settings. It writes the settings into the stored plug-in
 * configuration and then runs CAmazonMiscFunctions.CheckConnectivity with the stored Walrus flag.
 * A null ProxyDetails clears every proxy field and sets the port to zero, so the check runs
 * without a proxy. The written settings stay in m_Config whatever the outcome. The method returns
 * true only when CheckConnectivity succeeds, and returns false on any CCloudException or runtime
 * failure.
 */
package com.ca.AmazonLibrary;

import com.ca.CACloudPluginInterface.CCloudException;
import com.ca.CACloudPluginInterface.ERRORID;
import com.ca.CACloudPluginInterface.ITestProxy;
import com.ca.CACloudPluginInterface.ProxyDetails;

public class TestProxy implements ITestProxy {
  boolean               bWalrusS3 = false;
  CAmazonS3PlugInConfig m_Config;

  public TestProxy(CAmazonS3PlugInConfig m_Config, boolean walrus)
  {
    this.m_Config = m_Config;
    bWalrusS3 = walrus;
  }

  public boolean TestProxy(ProxyDetails proxydetails) {
    ERRORID e_errcode = ERRORID.NOERROR;
    try {
      if (proxydetails != null)
      {
        m_Config.sz_ProxyHost = proxydetails.ProxyHost;
        m_Config.ProxyPort = proxydetails.ProxyPort;
        m_Config.sz_ProxyDomain = proxydetails.ProxyDomain;
        m_Config.sz_ProxyUsername = proxydetails.ProxyUserName;
        m_Config.sz_ProxyPassword = proxydetails.ProxyPassword;
      }
      else {
        m_Config.sz_ProxyHost = null;
        m_Config.ProxyPort = 0;
        m_Config.sz_ProxyDomain = null;
        m_Config.sz_ProxyUsername = null;
        m_Config.sz_ProxyPassword = null;
      }
      if (!(new CAmazonMiscFunctions(m_Config, bWalrusS3).CheckConnectivity())) {
        return false;
      }
    }
    catch (CCloudException e) {
      e_errcode = e.ErrorValue.ErrorId;
      return false;

    }
    catch (RuntimeException e1) {
      e_errcode = ERRORID.UNKNOWN_ERROR;

      return false;
    }
    e_errcode = ERRORID.NOERROR;
    return true;
  }

}
