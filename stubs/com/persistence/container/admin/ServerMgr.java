/*
 * Stand-in for com.persistence.container.admin.ServerMgr of the PowerTier
 * EJB container, which can't be had: the server manager that a container's
 * Finder serves as "ServerMgr".
 */
package com.persistence.container.admin;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ServerMgr extends Remote
{
    void setDefaultTransactionModes(int modes) throws RemoteException;
}
