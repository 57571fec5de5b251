/*
 * Hands out client stubs for the ServiceCTRSoap port. The no-argument getter parses the stored
 * default address on each call and delegates to the URL overload. That overload returns a new
 * ServiceCTRSoapStub, with this locator as its service, on every call.
 */
package com.zentera.VTencWS;

/**
 * Axis service that hands out ServiceCTRSoapStub ports, at a localhost address unless a port
 * address is given.
 */
public class ServiceCTRLocator extends org.apache.axis.client.Service implements com.zentera.VTencWS.ServiceCTR {
    /**
     * Default target for the no-argument getter; a stub aimed elsewhere needs its URL passed to
     * the overload.
     */
    private java.lang.String ServiceCTRSoap_address = "http://localhost:8080/VTencWS/ServiceCTR";

    public java.lang.String getServiceCTRSoapAddress() {
        return ServiceCTRSoap_address;
    }

    public com.zentera.VTencWS.ServiceCTRSoap getServiceCTRSoap() throws javax.xml.rpc.ServiceException {
        try {
            return getServiceCTRSoap(new java.net.URL(ServiceCTRSoap_address));
        } catch (java.net.MalformedURLException e) {
            // MalformedURLException is wrapped because the getters may only throw
            // ServiceException.
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public com.zentera.VTencWS.ServiceCTRSoap getServiceCTRSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        return new com.zentera.VTencWS.ServiceCTRSoapStub(portAddress, this);
    }
}
