/*
 * Hands out client stubs for the WSPostXMLSoap port. The no-argument getter parses the stored
 * default address and calls the URL overload. That overload builds a new WSPostXMLSoapStub bound
 * to this locator on each call.
 */
package org.dalnoTor;

/**
 * Axis service that hands out WSPostXMLSoapStub ports, at a localhost address unless a port
 * address is given.
 */
public class WSPostXMLLocator extends org.apache.axis.client.Service implements org.dalnoTor.WSPostXML {
    /**
     * Default target used by the no-argument getter; pass a URL to the overload to reach another
     * host.
     */
    private java.lang.String WSPostXMLSoap_address = "http://localhost:8080/dalnoTor/WSPostXML";

    public java.lang.String getWSPostXMLSoapAddress() {
        return WSPostXMLSoap_address;
    }

    public org.dalnoTor.WSPostXMLSoap getWSPostXMLSoap() throws javax.xml.rpc.ServiceException {
        try {
            return getWSPostXMLSoap(new java.net.URL(WSPostXMLSoap_address));
        } catch (java.net.MalformedURLException e) {
            // A malformed address surfaces as the ServiceException the getters declare.
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public org.dalnoTor.WSPostXMLSoap getWSPostXMLSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        return new org.dalnoTor.WSPostXMLSoapStub(portAddress, this);
    }
}
