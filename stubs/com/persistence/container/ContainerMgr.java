/*
 * Stand-in for com.persistence.container.ContainerMgr of the PowerTier EJB
 * container, which can't be had. getInstance() is the container of a server
 * started in this JVM with start(Finder), and null in a client JVM.
 */
package com.persistence.container;

public class ContainerMgr
{
    private static ContainerMgr instance = null;

    private final Finder finder;

    private ContainerMgr(Finder finder)
    {
        this.finder = finder;
    }

    /**
     * The host's way to start this JVM's container, serving what the
     * Finder holds.
     */
    public static synchronized ContainerMgr start(Finder finder)
    {
        instance = new ContainerMgr(finder);
        return instance;
    }

    public static synchronized ContainerMgr getInstance()
    {
        return instance;
    }

    public Finder getFinder()
    {
        return finder;
    }
}
