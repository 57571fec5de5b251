/*
 * JAX-RPC service interface that hands out ServiceCTRSoap stubs, at the configured address or at a
 * caller-given URL.
 */
package com.zentera.VTencWS;

public interface ServiceCTR extends javax.xml.rpc.Service{
    public java.lang.String getServiceCTRSoapAddress();

    public com.zentera.VTencWS.ServiceCTRSoap getServiceCTRSoap() throws javax.xml.rpc.ServiceException;

    public com.zentera.VTencWS.ServiceCTRSoap getServiceCTRSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
