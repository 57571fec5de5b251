/*
 * Wraps a ServiceCTRSoap stub obtained from ServiceCTRLocator so callers can use the port as a
 * plain object and change its endpoint at any time. The constructors build the stub at once, and
 * getServiceCTRSoap and every remote method rebuild it first if it is still null. The remote
 * methods then forward their arguments unchanged. The stored endpoint string and the stub's
 * endpoint property are kept in step: an explicit endpoint is pushed onto the stub, and otherwise
 * the stub's default address is read back into the field.
 */
package com.zentera.VTencWS;

public class ServiceCTRSoapProxy implements com.zentera.VTencWS.ServiceCTRSoap {
  /**
   * Null until it is set by a constructor or setEndpoint, or read back from the stub's default
   * address during initialization.
   */
  private String _endpoint = null;
  /**
   * Null until initialization succeeds, and stays null if the locator throws ServiceException.
   */
  private com.zentera.VTencWS.ServiceCTRSoap serviceCTRSoap = null;

  public ServiceCTRSoapProxy() {
    _initServiceCTRSoapProxy();
  }

  /**
   * The endpoint is stored before initialization so that _initServiceCTRSoapProxy pushes it onto
   * the new stub instead of reading the default address.
   */
  public ServiceCTRSoapProxy(String endpoint) {
    _endpoint = endpoint;
    _initServiceCTRSoapProxy();
  }

  private void _initServiceCTRSoapProxy() {
    // A ServiceException from the locator is swallowed here, leaving the stub null, so the next
    // call repeats the attempt.
    try {
      serviceCTRSoap = (new com.zentera.VTencWS.ServiceCTRLocator()).getServiceCTRSoap();
      if (serviceCTRSoap != null) {
        // A non-null endpoint overrides the stub's built-in address. With null, the default
        // address is copied back so that getEndpoint reports where calls actually go.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)serviceCTRSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)serviceCTRSoap)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }

  public String getEndpoint() {
    return _endpoint;
  }

  /**
   * A live stub is updated at once, so the next call uses the new address. If the stub is null,
   * the stored value is applied when initialization next runs.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (serviceCTRSoap != null)
      ((javax.xml.rpc.Stub)serviceCTRSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
  }

  public com.zentera.VTencWS.ServiceCTRSoap getServiceCTRSoap() {
    if (serviceCTRSoap == null) _initServiceCTRSoapProxy();
    return serviceCTRSoap;
  }

  public java.lang.String submitInputJob(int serverID, int jobPriority, java.lang.String jobLocation, java.lang.String outputType, java.lang.String inkey, java.lang.String authString) throws java.rmi.RemoteException{
    // Each forwarding method retries initialization while the stub is null, then passes its
    // arguments through unchanged and returns the remote String result.
    if (serviceCTRSoap == null) _initServiceCTRSoapProxy();
    return serviceCTRSoap.submitInputJob(serverID, jobPriority, jobLocation, outputType, inkey, authString);
  }

  public java.lang.String readQueueStatus(int serverID, java.lang.String inkey, java.lang.String outkey, java.lang.String authString) throws java.rmi.RemoteException{
    if (serviceCTRSoap == null) _initServiceCTRSoapProxy();
    return serviceCTRSoap.readQueueStatus(serverID, inkey, outkey, authString);
  }

  public java.lang.String deleteJob(int serverID, java.lang.String inkey, java.lang.String outkey, java.lang.String authString) throws java.rmi.RemoteException{
    if (serviceCTRSoap == null) _initServiceCTRSoapProxy();
    return serviceCTRSoap.deleteJob(serverID, inkey, outkey, authString);
  }

  public java.lang.String deleteOlderJob(int serverID, int olderDoneForDay, int olderErrorForDay, java.lang.String authString) throws java.rmi.RemoteException{
    if (serviceCTRSoap == null) _initServiceCTRSoapProxy();
    return serviceCTRSoap.deleteOlderJob(serverID, olderDoneForDay, olderErrorForDay, authString);
  }

  public java.lang.String stopEncodingJob(int serverID, java.lang.String inkey, boolean undoCompleted, java.lang.String authString) throws java.rmi.RemoteException{
    if (serviceCTRSoap == null) _initServiceCTRSoapProxy();
    return serviceCTRSoap.stopEncodingJob(serverID, inkey, undoCompleted, authString);
  }

  public java.lang.String resubmitErrorJob(int serverID, java.lang.String inkey, java.lang.String authString) throws java.rmi.RemoteException{
    if (serviceCTRSoap == null) _initServiceCTRSoapProxy();
    return serviceCTRSoap.resubmitErrorJob(serverID, inkey, authString);
  }

  public java.lang.String maxPriority(int serverID, java.lang.String encodingPriority, java.lang.String authString) throws java.rmi.RemoteException{
    if (serviceCTRSoap == null) _initServiceCTRSoapProxy();
    return serviceCTRSoap.maxPriority(serverID, encodingPriority, authString);
  }

  public java.lang.String APIversion() throws java.rmi.RemoteException{
    if (serviceCTRSoap == null) _initServiceCTRSoapProxy();
    return serviceCTRSoap.APIversion();
  }

  public java.lang.String userInfo(java.lang.String authString) throws java.rmi.RemoteException{
    if (serviceCTRSoap == null) _initServiceCTRSoapProxy();
    return serviceCTRSoap.userInfo(authString);
  }


}
