/*
 * Remote contract with a single call that takes credentials, a transition name and parameters, and
 * returns a string.
 */
package com.cysavio.www.wsagent;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SrvPolyConnectorPortType extends Remote {
    public String doTransitionAsString(String login, String pwd, String transName, String parameters) throws RemoteException;
}
