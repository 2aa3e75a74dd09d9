package com.allavan.rfc.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.allavan.rfc.exception.RFCException;
import com.persistence.container.Finder;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

/** EJB look-up, client mode: no container in this JVM; the cluster's Finder is bound in naming. */
public class RWEJBFinderClientTest
{
    static final RWEJBFinderServerTest.ShopHome HOME = new RWEJBFinderServerTest.ShopHome();
    static Context naming;

    @BeforeClass
    public static void bindTheCluster() throws Exception
    {
        Hashtable env = new Hashtable();
        // The memory context factory keeps bindings in the JVM, so no naming server is needed.
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
        naming = new InitialContext(env);
        Hashtable deployed = new Hashtable();
        deployed.put("Shop", HOME);
        naming.bind("rwcluster/*/Finder", new Finder(deployed));
        naming.bind("rwserver/Shop", HOME);
    }

    @Test
    public void findsBeansThroughTheClusterFinder() throws Exception
    {
        assertFalse(RWEJBFinder.isServer());
        assertSame(HOME, RWEJBFinder.findEJBHome("Shop"));

        // The session keeps the Finder it first used. After the rebind to an empty Finder, the
        // lookup through the session still finds Shop, while the lookup without a session reads
        // the new Finder and fails.
        RWGenericSession session = new RWGenericSession();
        assertSame(HOME, RWEJBFinder.findEJBHome("Shop", session));
        Finder kept = session.getFinder();
        naming.rebind("rwcluster/*/Finder", new Finder(new Hashtable()));
        assertSame(HOME, RWEJBFinder.findEJBHome("Shop", session));
        assertSame(kept, session.getFinder());
        try {
            RWEJBFinder.findEJBHome("Shop");
            fail();
        } catch (RFCException e) {
            // the cluster's new Finder has no Shop
        }
    }

    @Test
    public void clientFinderLooksUpTheServersBeans() throws Exception
    {
        assertSame(HOME, RWClientEJBFinder.findEJBHome("Shop"));
        assertTrue(RWClientEJBFinder.findEJBObject("Shop") instanceof RWEJBFinderServerTest.Shop);
        try {
            RWClientEJBFinder.findEJBHome("Nothing");
            fail();
        } catch (RFCException e) {
            // logged, not a NullPointerException
        }
    }
}
