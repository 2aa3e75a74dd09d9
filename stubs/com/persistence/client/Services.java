/*
 * Stand-in for com.persistence.client.Services of the PowerTier EJB
 * container, which can't be had. It keeps the one Services of this JVM and
 * hands naming on to the JNDI provider named in the environment it is given.
 */
package com.persistence.client;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class Services
{
    private static Services instance = null;

    public static synchronized Services init(String[] args, Properties props)
    {
        if (instance != null)
            throw new IllegalStateException("Services already initialized");
        instance = new Services();
        return instance;
    }

    public static synchronized Services getInstance()
    {
        if (instance == null)
            throw new IllegalStateException("Services not initialized");
        return instance;
    }

    /**
     * This stand-in has no CORBA ORB: the Services object itself is the
     * ORB handle that callers put into their naming environment.
     */
    public Object getORB()
    {
        return this;
    }

    public InitialContext getInitialContext(Hashtable env) throws NamingException
    {
        return new InitialContext(env);
    }
}
