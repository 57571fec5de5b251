/*
 * Each public method packs its parameter names and arguments into two parallel arrays and passes
 * them, with the operation name, to invoke. invoke builds one Call per request and sets its
 * target, its SOAPAction, wrapped literal style and the operation name. It then declares each
 * parameter with an XML type picked from the runtime class of its value, and returns the reply as
 * a string. Primitive int and boolean arguments are boxed into the Object array, and that boxing
 * is what lets invoke tell xsd:int and xsd:boolean from xsd:string. The stub keeps no state beyond
 * the endpoint and service set at construction.
 */
package com.zentera.VTencWS;

/**
 * Axis client stub of the ServiceCTRSoap port. Each method is one SOAP 1.1 call, document/literal
 * wrapped, to the endpoint address set through _setProperty; faults and transport errors arrive as
 * AxisFault, a RemoteException.
 */
public class ServiceCTRSoapStub extends org.apache.axis.client.Stub implements com.zentera.VTencWS.ServiceCTRSoap {
    /**
     * Also forms the SOAPAction: the namespace ends with a slash, so the action is the namespace
     * directly followed by the method name.
     */
    private static final java.lang.String NAMESPACE = "http://zentera.com/VTencWS/";

    /**
     * cachedEndpoint and service are Stub fields; invoke reads cachedEndpoint as the target of
     * every call.
     */
    public ServiceCTRSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) {
        this.cachedEndpoint = endpointURL;
        this.service = service;
    }

    /**
     * serverID and jobPriority box to Integer and go out as xsd:int; the other four go out as
     * xsd:string, in the order of the names array.
     */
    public java.lang.String submitInputJob(int serverID, int jobPriority, java.lang.String jobLocation, java.lang.String outputType, java.lang.String inkey, java.lang.String authString) throws java.rmi.RemoteException {
        return invoke("submitInputJob", new java.lang.String[] {"serverID", "jobPriority", "jobLocation", "outputType", "inkey", "authString"},
                new java.lang.Object[] {serverID, jobPriority, jobLocation, outputType, inkey, authString});
    }

    public java.lang.String readQueueStatus(int serverID, java.lang.String inkey, java.lang.String outkey, java.lang.String authString) throws java.rmi.RemoteException {
        return invoke("readQueueStatus", new java.lang.String[] {"serverID", "inkey", "outkey", "authString"},
                new java.lang.Object[] {serverID, inkey, outkey, authString});
    }

    public java.lang.String deleteJob(int serverID, java.lang.String inkey, java.lang.String outkey, java.lang.String authString) throws java.rmi.RemoteException {
        return invoke("deleteJob", new java.lang.String[] {"serverID", "inkey", "outkey", "authString"},
                new java.lang.Object[] {serverID, inkey, outkey, authString});
    }

    public java.lang.String deleteOlderJob(int serverID, int olderDoneForDay, int olderErrorForDay, java.lang.String authString) throws java.rmi.RemoteException {
        return invoke("deleteOlderJob", new java.lang.String[] {"serverID", "olderDoneForDay", "olderErrorForDay", "authString"},
                new java.lang.Object[] {serverID, olderDoneForDay, olderErrorForDay, authString});
    }

    /**
     * undoCompleted boxes to Boolean, so invoke declares it as xsd:boolean.
     */
    public java.lang.String stopEncodingJob(int serverID, java.lang.String inkey, boolean undoCompleted, java.lang.String authString) throws java.rmi.RemoteException {
        return invoke("stopEncodingJob", new java.lang.String[] {"serverID", "inkey", "undoCompleted", "authString"},
                new java.lang.Object[] {serverID, inkey, undoCompleted, authString});
    }

    public java.lang.String resubmitErrorJob(int serverID, java.lang.String inkey, java.lang.String authString) throws java.rmi.RemoteException {
        return invoke("resubmitErrorJob", new java.lang.String[] {"serverID", "inkey", "authString"},
                new java.lang.Object[] {serverID, inkey, authString});
    }

    public java.lang.String maxPriority(int serverID, java.lang.String encodingPriority, java.lang.String authString) throws java.rmi.RemoteException {
        return invoke("maxPriority", new java.lang.String[] {"serverID", "encodingPriority", "authString"},
                new java.lang.Object[] {serverID, encodingPriority, authString});
    }

    /**
     * With empty arrays the parameter loop adds nothing and the request element has no children.
     */
    public java.lang.String APIversion() throws java.rmi.RemoteException {
        return invoke("APIversion", new java.lang.String[] {}, new java.lang.Object[] {});
    }

    public java.lang.String userInfo(java.lang.String authString) throws java.rmi.RemoteException {
        return invoke("userInfo", new java.lang.String[] {"authString"}, new java.lang.Object[] {authString});
    }

    /**
     * The request element is named after the method, with one child per parameter; the reply is
     * the text of the response element's first child.
     */
    private java.lang.String invoke(java.lang.String method, java.lang.String[] names, java.lang.Object[] values) throws java.rmi.RemoteException {
        try {
            // A new Call per request keeps parameters added for one operation out of the next.
            org.apache.axis.client.Call call = _createCall();
            call.setTargetEndpointAddress(cachedEndpoint);
            call.setUseSOAPAction(true);
            call.setSOAPActionURI(NAMESPACE + method);
            // A null encoding style sends no SOAP encoding attribute, as literal use requires.
            call.setEncodingStyle(null);
            call.setOperationStyle(org.apache.axis.constants.Style.WRAPPED);
            call.setOperationUse(org.apache.axis.constants.Use.LITERAL);
            call.setOperationName(new javax.xml.namespace.QName(NAMESPACE, method));
            for (int i = 0; i < names.length; i++) {
                // The type follows the value, not the Java signature. For example serverID 3
                // becomes Integer and is declared xsd:int, while a null string argument matches
                // neither instanceof test and is declared xsd:string.
                javax.xml.namespace.QName type = values[i] instanceof java.lang.Integer ? org.apache.axis.encoding.XMLType.XSD_INT
                        : values[i] instanceof java.lang.Boolean ? org.apache.axis.encoding.XMLType.XSD_BOOLEAN : org.apache.axis.encoding.XMLType.XSD_STRING;
                call.addParameter(new javax.xml.namespace.QName(NAMESPACE, names[i]), type, javax.xml.rpc.ParameterMode.IN);
            }
            call.setReturnType(org.apache.axis.encoding.XMLType.XSD_STRING);
            // values must stay index-aligned with names, since each value fills the parameter
            // declared at the same position.
            return (java.lang.String) call.invoke(values);
        } catch (javax.xml.rpc.ServiceException e) {
            // A ServiceException from _createCall is rethrown as an AxisFault, so callers see only
            // RemoteException.
            throw org.apache.axis.AxisFault.makeFault(e);
        }
    }
}
