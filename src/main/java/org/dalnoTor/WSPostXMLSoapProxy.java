/*
 * Forwards actionEncrypt to a stub built by WSPostXMLLocator, creating the stub again whenever it
 * is null. The stored endpoint string and the stub's endpoint property are kept in step. An
 * explicit endpoint overrides the stub's address, and otherwise the default address is read back
 * into the field.
 */
package org.dalnoTor;

public class WSPostXMLSoapProxy implements org.dalnoTor.WSPostXMLSoap {
  private String _endpoint = null;
  private org.dalnoTor.WSPostXMLSoap wSPostXMLSoap = null;

  public WSPostXMLSoapProxy() {
    _initWSPostXMLSoapProxy();
  }

  public WSPostXMLSoapProxy(String endpoint) {
    _endpoint = endpoint;
    _initWSPostXMLSoapProxy();
  }

  private void _initWSPostXMLSoapProxy() {
    // If the locator throws ServiceException, the stub stays null and the next call retries
    // initialization.
    try {
      wSPostXMLSoap = (new org.dalnoTor.WSPostXMLLocator()).getWSPostXMLSoap();
      if (wSPostXMLSoap != null) {
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)wSPostXMLSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)wSPostXMLSoap)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }

  public String getEndpoint() {
    return _endpoint;
  }

  /**
   * A live stub is updated at once. Otherwise the stored value is applied at the next
   * initialization.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (wSPostXMLSoap != null)
      ((javax.xml.rpc.Stub)wSPostXMLSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
  }

  public org.dalnoTor.WSPostXMLSoap getWSPostXMLSoap() {
    if (wSPostXMLSoap == null) _initWSPostXMLSoapProxy();
    return wSPostXMLSoap;
  }

  public java.lang.String actionEncrypt(java.lang.String xmlEncrypt) throws java.rmi.RemoteException{
    if (wSPostXMLSoap == null) _initWSPostXMLSoapProxy();
    return wSPostXMLSoap.actionEncrypt(xmlEncrypt);
  }


}
