package org.dalnoTor;

/**
 * Axis client stub of the WSPostXMLSoap port: one SOAP 1.1 call, document/literal wrapped, to the
 * endpoint address set through _setProperty; faults and transport errors arrive as AxisFault, a
 * RemoteException.
 */
public class WSPostXMLSoapStub extends org.apache.axis.client.Stub implements org.dalnoTor.WSPostXMLSoap {
    private static final java.lang.String NAMESPACE = "http://dalnoTor.org/";

    public WSPostXMLSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) {
        this.cachedEndpoint = endpointURL;
        this.service = service;
    }

    public java.lang.String actionEncrypt(java.lang.String xmlEncrypt) throws java.rmi.RemoteException {
        return invoke("actionEncrypt", new java.lang.String[] {"xmlEncrypt"}, new java.lang.Object[] {xmlEncrypt});
    }

    /**
     * The request element is named after the method, with one string child per parameter; the
     * reply is the text of the response element's first child.
     */
    private java.lang.String invoke(java.lang.String method, java.lang.String[] names, java.lang.Object[] values) throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call call = _createCall();
            call.setTargetEndpointAddress(cachedEndpoint);
            call.setUseSOAPAction(true);
            call.setSOAPActionURI(NAMESPACE + method);
            call.setEncodingStyle(null);
            call.setOperationStyle(org.apache.axis.constants.Style.WRAPPED);
            call.setOperationUse(org.apache.axis.constants.Use.LITERAL);
            call.setOperationName(new javax.xml.namespace.QName(NAMESPACE, method));
            for (int i = 0; i < names.length; i++) {
                call.addParameter(new javax.xml.namespace.QName(NAMESPACE, names[i]), org.apache.axis.encoding.XMLType.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
            }
            call.setReturnType(org.apache.axis.encoding.XMLType.XSD_STRING);
            return (java.lang.String) call.invoke(values);
        } catch (javax.xml.rpc.ServiceException e) {
            throw org.apache.axis.AxisFault.makeFault(e);
        }
    }
}
