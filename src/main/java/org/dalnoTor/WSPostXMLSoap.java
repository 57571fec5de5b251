/*
 * Remote SOAP port with a single operation that takes a String and returns a String.
 */
package org.dalnoTor;

public interface WSPostXMLSoap extends java.rmi.Remote {

    public java.lang.String actionEncrypt(java.lang.String xmlEncrypt) throws java.rmi.RemoteException;
}
