/*
 * Starts a container in this JVM with two deployments, then checks that RWEJBFinder works in
 * server mode and finds homes through that container's Finder. The same test drives a stateless
 * call by reflection, a primary-key lookup of an entity and two failing calls, and checks the
 * error number each failure carries. startContainer must run first, since every lookup reads the
 * deployments it registers.
 */
package com.allavan.rfc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.allavan.rfc.exception.RFCException;
import com.persistence.container.ContainerMgr;
import com.persistence.container.Finder;

import java.util.HashMap;
import java.util.Hashtable;

import javax.ejb.EJBHome;

import org.junit.BeforeClass;
import org.junit.Test;

import shop.Bean;

/** EJB look-up, server mode: the beans of a container started in this JVM. */
public class RWEJBFinderServerTest
{
    // The beans extend the example's shop.Bean: the container's part of a home or an object.
    public static class Shop extends Bean
    {
        public String price(String sku, Integer qty) { return sku + " x" + qty + " = " + (qty.intValue() * 5); }
    }

    public static class ShopHome extends Bean
    {
        public Shop create() { return new Shop(); }
    }

    public static class AccountKey
    {
        final String id;
        public AccountKey(String id) { this.id = id; }
    }

    public interface AccountHome extends EJBHome
    {
        String findByPrimaryKey(AccountKey key);
    }

    public static class Accounts extends Bean implements AccountHome
    {
        public String findByPrimaryKey(AccountKey key) { return "account " + key.id; }
    }

    /**
     * Kept in a field so the test can check by identity that the lookup hands back this very
     * object.
     */
    static final ShopHome HOME = new ShopHome();

    @BeforeClass
    public static void startContainer()
    {
        Hashtable deployed = new Hashtable();
        deployed.put("Shop", HOME);
        // Registered under the home interface's full class name rather than a short name like
        // "Shop".
        deployed.put(AccountHome.class.getName(), new Accounts());
        ContainerMgr.start(new Finder(deployed));
    }

    @Test
    public void findsBeansThroughTheContainersFinder() throws Exception
    {
        assertTrue(RWEJBFinder.isServer());
        assertSame(HOME, RWEJBFinder.findEJBHome("Shop"));
        assertTrue(RWEJBFinder.findEJBObject("Shop") instanceof Shop);

        HashMap call = new HashMap();
        call.put(RFCParamNameIF.BEAN_NAME, "Shop");
        call.put(RFCParamNameIF.METHOD_NAME, "price");
        call.put(RFCParamNameIF.PARAMS, new RFCReflectParam[] {
            new RFCReflectParam("String", "A1"), new RFCReflectParam("java.lang.Integer", new Integer(3))});
        // One type is given as a short name and one as a full class name; price gets "A1" and 3,
        // and 3 * 5 = 15 gives "A1 x3 = 15".
        assertEquals("A1 x3 = 15", RFCExecReflect.executeStatelessBean(call));
        call.put(RFCParamNameIF.METHOD_NAME, "noSuchMethod");
        try {
            RFCExecReflect.executeStatelessBean(call);
            fail();
        } catch (RFCException e) {
            assertEquals(1200, e.getErrno());
        }

        // No class of this name is declared here. The expected "account 42" can only come from
        // Accounts.findByPrimaryKey, so the lookup must reach the home deployed under
        // AccountHome's name.
        String entity = RWEJBFinderServerTest.class.getName() + "$Account";
        assertEquals("account 42", ClassUtils.getEJBObjectPK(entity, "42"));

        try {
            RWEJBFinder.findEJBHome("Nothing");
            fail();
        } catch (RFCException e) {
            assertEquals(1020, e.getErrno());
        }
        assertTrue(RWEJBFinder.getInitialContext() != null);
    }
}
