/*
 * Gives the startup manager a Finder that serves a recording ServerMgr, then drives it as the
 * container would. tryNewState comes first and is expected to set the default transaction modes.
 * onNewState follows and runs the startup classes named in the config. A startup class that throws
 * must come back out as a RemoteException.
 */
package com.allavan.rfc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.persistence.container.Finder;
import com.persistence.container.admin.ServerMgr;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Hashtable;

import org.junit.Test;

/** Server start-up, driven the way the container drives its listener. */
public class RWServerStartupManagerTest
{
    /** The startup class named in the tests' config.rwserver. */
    public static class Recorder implements RWServerStartup
    {
        /**
         * These are static because the manager makes its own instance, so the test can only read
         * back what that instance was given.
         */
        static HashMap args;
        static boolean fail;

        public void init(HashMap argMapVal)
        {
            if (fail)
                throw new IllegalStateException("startup failed");
            args = argMapVal;
        }
    }

    /** A startup class named in the tests' config.rwserver with no arguments. */
    public static class Quiet implements RWServerStartup
    {
        public void init(HashMap argMapVal)
        {
        }
    }

    static class Manager implements ServerMgr
    {
        int modes;
        public void setDefaultTransactionModes(int modes) { this.modes = modes; }
    }

    @Test
    public void setsTransactionModesThenRunsTheStartupClasses() throws Exception
    {
        Manager serverMgr = new Manager();
        Hashtable services = new Hashtable();
        // The manager fetches the server manager from the Finder under exactly this name.
        services.put("ServerMgr", serverMgr);
        RWServerStartupManager listener = new RWServerStartupManager();
        listener.setFinder(new Finder(services));

        assertTrue(listener.tryNewState(1, 0));
        assertEquals(17, serverMgr.modes);
        listener.onNewState(1, 0);
        assertEquals("hello", Recorder.args.get("greeting"));
        assertEquals("2", Recorder.args.get("count"));

        // Makes Recorder.init throw on its next run, so the second onNewState fails.
        Recorder.fail = true;
        try {
            listener.onNewState(1, 0);
            fail();
        } catch (RemoteException e) {
            // error 1021 from the failed startup class
        }
    }
}
