/*
 * JAX-RPC service interface supplying WSPostXMLSoap stubs, at the configured address or at a
 * caller-given URL.
 */
package org.dalnoTor;

public interface WSPostXML extends javax.xml.rpc.Service {
    public java.lang.String getWSPostXMLSoapAddress();

    public org.dalnoTor.WSPostXMLSoap getWSPostXMLSoap() throws javax.xml.rpc.ServiceException;

    public org.dalnoTor.WSPostXMLSoap getWSPostXMLSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
