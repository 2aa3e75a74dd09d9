/*
 * Drives RFCAuthExternal through configured commands that create files under auth/ext, named from
 * their filled-in placeholders, so each check only tests that the expected file exists.
 */
package com.allavan.rfc.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** External user administration, by the commands named in the tests' config.rwserver. */
public class RFCAuthExternalTest
{
    @Test
    public void commandsGetTheirPlaceholdersFilledIn() throws Exception
    {
        new File("auth/ext").mkdirs();
        RFCAuthExternal auth = new RFCAuthExternal();
        assertTrue(auth.getLastError(), auth.addUser("ann", "acme", "pw1", "Ann Lee"));
        // The user, org and password arrive joined by underscores, and the full name arrives with
        // its space kept.
        assertTrue(new File("auth/ext/ann_acme_pw1").exists());
        assertTrue(new File("auth/ext/Ann Lee").exists());
        assertTrue(new File("auth/ext/100%").exists());
        assertTrue(auth.activateUser("ann", "acme"));
        assertTrue(new File("auth/ext/on_ann_acme").exists());

        // The deactivate command writes under auth/no-such-dir, so it fails, and the path appears
        // in the error.
        assertFalse(auth.deactivateUser("ann", "acme"));
        assertTrue(auth.getLastError(), auth.getLastError().indexOf("auth/no-such-dir/ann") >= 0);
    }
}
