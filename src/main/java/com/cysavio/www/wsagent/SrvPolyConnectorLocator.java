/*
 * Hands out client stubs for the SrvPolyConnectorPortType port. The no-argument getter parses the
 * stored default address into a URL on each call and passes it to the URL overload. That overload
 * builds a new SrvPolyConnectorBindingStub bound to this service each time.
 */
package com.cysavio.www.wsagent;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * Axis service that hands out SrvPolyConnectorBindingStub ports, at a localhost address unless a
 * port address is given.
 */
public class SrvPolyConnectorLocator extends org.apache.axis.client.Service implements SrvPolyConnector {
    /**
     * Default target, read by getsrvPolyConnectorPortAddress and by the no-argument getter; a stub
     * needs a URL given to the overload to reach another host.
     */
    private String srvPolyConnectorPort_address = "http://localhost:8080/wsagent/srvPolyConnector";

    public String getsrvPolyConnectorPortAddress() {
        return srvPolyConnectorPort_address;
    }

    public SrvPolyConnectorPortType getsrvPolyConnectorPort() throws ServiceException {
        try {
            return getsrvPolyConnectorPort(new URL(srvPolyConnectorPort_address));
        } catch (MalformedURLException e) {
            // A malformed address string surfaces as a ServiceException, the only checked
            // exception the port getters declare.
            throw new ServiceException(e);
        }
    }

    public SrvPolyConnectorPortType getsrvPolyConnectorPort(URL portAddress) throws ServiceException {
        return new SrvPolyConnectorBindingStub(portAddress, this);
    }
}
