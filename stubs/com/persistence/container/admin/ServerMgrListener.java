/*
 * Stand-in for com.persistence.container.admin.ServerMgrListener of the
 * PowerTier EJB container, which can't be had: the listener that the
 * container gives its Finder, then asks and tells of each new server state.
 */
package com.persistence.container.admin;

import com.persistence.container.Finder;

import java.rmi.RemoteException;

public interface ServerMgrListener
{
    boolean okToExit() throws RemoteException;

    void onNewState(int prevState, int newState) throws RemoteException;

    void setFinder(Finder finder) throws RemoteException;

    boolean tryNewState(int prevState, int newState) throws RemoteException;
}
