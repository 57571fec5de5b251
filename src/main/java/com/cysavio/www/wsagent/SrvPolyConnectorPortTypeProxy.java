/*
 * Wraps a lazily created JAX-RPC stub for the port type and keeps the endpoint address in step
 * with it. The constructors and setEndpoint store the address and push it onto the stub; when no
 * address was given, initialization reads the stub's own address instead. Each call rebuilds the
 * stub first if it is still null.
 */
package com.cysavio.www.wsagent;

import java.rmi.RemoteException;

public class SrvPolyConnectorPortTypeProxy implements SrvPolyConnectorPortType {
  private String _endpoint = null;
  private SrvPolyConnectorPortType srvPolyConnectorPortType = null;
  
  public SrvPolyConnectorPortTypeProxy() {
    _initSrvPolyConnectorPortTypeProxy();
  }
  
  /**
   * The endpoint must be assigned before initialization, so that the new stub is pointed at it
   * rather than keeping its default.
   */
  public SrvPolyConnectorPortTypeProxy(String endpoint) {
    _endpoint = endpoint;
    _initSrvPolyConnectorPortTypeProxy();
  }
  
  /**
   * If the locator throws ServiceException, the exception is dropped and the stub stays null,
   * which leaves the retry to the next getter or call.
   */
  private void _initSrvPolyConnectorPortTypeProxy() {
    try {
      srvPolyConnectorPortType = (new SrvPolyConnectorLocator()).getsrvPolyConnectorPort();
      if (srvPolyConnectorPortType != null) {
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)srvPolyConnectorPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)srvPolyConnectorPortType)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (srvPolyConnectorPortType != null)
      ((javax.xml.rpc.Stub)srvPolyConnectorPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  public SrvPolyConnectorPortType getSrvPolyConnectorPortType() {
    if (srvPolyConnectorPortType == null)
      _initSrvPolyConnectorPortTypeProxy();
    return srvPolyConnectorPortType;
  }
  
  public String doTransitionAsString(String login, String pwd, String transName, String parameters) throws RemoteException{
    if (srvPolyConnectorPortType == null)
      _initSrvPolyConnectorPortTypeProxy();
    return srvPolyConnectorPortType.doTransitionAsString(login, pwd, transName, parameters);
  }
  
  
}
