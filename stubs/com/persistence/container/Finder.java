/*
 * Stand-in for com.persistence.container.Finder of the PowerTier EJB
 * container, which can't be had. It serves the EJB homes and the services
 * (such as "ServerMgr") deployed on the container, by name.
 */
package com.persistence.container;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.EJBHome;

public class Finder
{
    private final Hashtable deployed;

    /**
     * @param deployed the container's homes and services, by name.
     */
    public Finder(Hashtable deployed)
    {
        this.deployed = deployed;
    }

    public EJBHome findEJBHome(String name) throws RemoteException
    {
        Object home = deployed.get(name);
        if (!(home instanceof EJBHome))
            throw new RemoteException("No EJB home named " + name);
        return (EJBHome) home;
    }

    public Object findService(String name) throws RemoteException
    {
        Object service = deployed.get(name);
        if (service == null)
            throw new RemoteException("No service named " + name);
        return service;
    }
}
