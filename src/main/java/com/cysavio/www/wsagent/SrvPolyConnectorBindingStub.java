package com.cysavio.www.wsagent;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.XMLType;

/**
 * Axis client stub of the SrvPolyConnectorPortType port: one SOAP 1.1 call, document/literal
 * wrapped, to the endpoint address set through _setProperty; faults and transport errors arrive as
 * AxisFault, a RemoteException.
 */
public class SrvPolyConnectorBindingStub extends org.apache.axis.client.Stub implements SrvPolyConnectorPortType {
    private static final String NAMESPACE = "http://www.cysavio.com/wsagent";

    public SrvPolyConnectorBindingStub(URL endpointURL, javax.xml.rpc.Service service) {
        this.cachedEndpoint = endpointURL;
        this.service = service;
    }

    public String doTransitionAsString(String login, String pwd, String transName, String parameters) throws RemoteException {
        return invoke("doTransitionAsString", new String[] {"login", "pwd", "transName", "parameters"},
                new Object[] {login, pwd, transName, parameters});
    }

    /**
     * The request element is named after the method, with one string child per parameter; the
     * reply is the text of the response element's first child.
     */
    private String invoke(String method, String[] names, Object[] values) throws RemoteException {
        try {
            Call call = _createCall();
            call.setTargetEndpointAddress(cachedEndpoint);
            call.setUseSOAPAction(true);
            call.setSOAPActionURI(NAMESPACE + method);
            call.setEncodingStyle(null);
            call.setOperationStyle(Style.WRAPPED);
            call.setOperationUse(Use.LITERAL);
            call.setOperationName(new QName(NAMESPACE, method));
            for (int i = 0; i < names.length; i++) {
                call.addParameter(new QName(NAMESPACE, names[i]), XMLType.XSD_STRING, ParameterMode.IN);
            }
            call.setReturnType(XMLType.XSD_STRING);
            return (String) call.invoke(values);
        } catch (ServiceException e) {
            throw AxisFault.makeFault(e);
        }
    }
}
