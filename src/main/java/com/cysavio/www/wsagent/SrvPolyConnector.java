/*
 * Declares a JAX-RPC service that reports its port address and hands out port stubs, either at the
 * default address or at a given URL.
 */
package com.cysavio.www.wsagent;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface SrvPolyConnector extends Service {
    public String getsrvPolyConnectorPortAddress();

    public SrvPolyConnectorPortType getsrvPolyConnectorPort() throws ServiceException;

    public SrvPolyConnectorPortType getsrvPolyConnectorPort(URL portAddress) throws ServiceException;
}
