/*
 * Remote SOAP port interface with nine operations, each returning a String result and able to fail
 * with RemoteException. All operations but APIversion take an authString as their last parameter,
 * and the first seven also take an int serverID first.
 */
package com.zentera.VTencWS;

public interface ServiceCTRSoap extends java.rmi.Remote {
    /**
     * The priority is passed here as an int, whereas maxPriority takes its priority value as a
     * String.
     */
    public java.lang.String submitInputJob(int serverID, int jobPriority, java.lang.String jobLocation, java.lang.String outputType, java.lang.String inkey, java.lang.String authString) throws java.rmi.RemoteException;
    public java.lang.String readQueueStatus(int serverID, java.lang.String inkey, java.lang.String outkey, java.lang.String authString) throws java.rmi.RemoteException;
    public java.lang.String deleteJob(int serverID, java.lang.String inkey, java.lang.String outkey, java.lang.String authString) throws java.rmi.RemoteException;
    public java.lang.String deleteOlderJob(int serverID, int olderDoneForDay, int olderErrorForDay, java.lang.String authString) throws java.rmi.RemoteException;
    public java.lang.String stopEncodingJob(int serverID, java.lang.String inkey, boolean undoCompleted, java.lang.String authString) throws java.rmi.RemoteException;
    public java.lang.String resubmitErrorJob(int serverID, java.lang.String inkey, java.lang.String authString) throws java.rmi.RemoteException;
    public java.lang.String maxPriority(int serverID, java.lang.String encodingPriority, java.lang.String authString) throws java.rmi.RemoteException;
    /**
     * The only operation with no parameters, so it carries no authString.
     */
    public java.lang.String APIversion() throws java.rmi.RemoteException;
    public java.lang.String userInfo(java.lang.String authString) throws java.rmi.RemoteException;
}
