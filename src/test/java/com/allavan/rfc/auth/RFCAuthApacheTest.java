/*
 * Exercises RFCAuthApache on real files under the working directory's auth folder. Each test
 * writes the users and groups files it needs, calls the administration methods, and then reads the
 * files back. Membership is checked on the first line of auth/groups, which holds the rwusers
 * list, while the other lines must stay as they were. One test runs activations on several threads
 * at once, and one swaps in a configuration whose paths fail, so that the false results and
 * getLastError can be checked.
 */
package com.allavan.rfc.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.allavan.rfc.utils.AtOnce;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.PropertyResourceBundle;

import org.junit.Test;

/** Apache user administration with the real htpasswd, on the files named in the tests' config.rwserver. */
public class RFCAuthApacheTest
{
    /**
     * Paths are relative to the working directory, the same as those the configuration names, and
     * the bytes are decoded with the platform's default charset.
     */
    private static String read(String path) throws Exception
    {
        return new String(Files.readAllBytes(new File(path).toPath()));
    }

    private static String groupLine() throws Exception
    {
        // Only the first line is returned, so every test writes the rwusers line first in
        // auth/groups.
        return read("auth/groups").split("\n")[0];
    }

    @Test
    public void managesUsersAndTheirGroupLine() throws Exception
    {
        new File("auth").mkdirs();
        // Opening auth/users for writing and closing it at once empties it, so the file read back
        // below holds ann's line alone.
        new FileWriter("auth/users").close();
        FileWriter groups = new FileWriter("auth/groups");
        groups.write("rwusers: bob\nadmins: root\n");
        groups.close();

        RFCAuthApache auth = new RFCAuthApache();
        // getLastError is the assertion message, so a failure shows why addUser returned false.
        assertTrue(auth.getLastError(), auth.addUser("ann", "acme", "first", "Ann Lee"));
        String firstHash = read("auth/users");
        assertTrue(firstHash, firstHash.startsWith("ann:"));
        assertEquals("rwusers: bob ann", groupLine());
        assertTrue(read("auth/groups").indexOf("admins: root") >= 0);

        assertTrue(auth.deactivateUser("ann", "acme"));
        assertEquals("rwusers: bob", groupLine());
        assertTrue(auth.activateUser("ann", "acme"));
        // The second activation must not add ann again: the line stays "rwusers: bob ann".
        assertTrue(auth.activateUser("ann", "acme"));
        assertEquals("rwusers: bob ann", groupLine());

        assertTrue(auth.changeUserPassword("ann", "acme", "second"));
        // Only the change of the stored line is checked, not the exact hash.
        assertNotEquals(firstHash, read("auth/users"));
    }

    @Test
    public void concurrentChangesOfTheGroupLineAreAllKept() throws Exception
    {
        new File("auth").mkdirs();
        FileWriter groups = new FileWriter("auth/groups");
        // The list starts empty, so each name that is kept adds exactly one space-separated field
        // to the line.
        groups.write("rwusers:\n");
        groups.close();
        // The expected 101 fields are "rwusers:" plus 100 names, which at 25 names per job means
        // four jobs.
        AtOnce.run(new AtOnce.Job() {
            public String run(int thread) throws Exception {
                // Each job makes its own RFCAuthApache, so the jobs share only the groups file.
                RFCAuthApache auth = new RFCAuthApache();
                for (int i = 0; i < 25; i++)
                    auth.activateUser("u" + thread + "_" + i, "acme");
                return null;
            }
        });
        // the count tells what was lost
        assertEquals(101, groupLine().split(" ").length);
    }

    @Test
    public void failuresReturnFalseWithTheReason() throws Exception
    {
        RFCAuthApache auth = new RFCAuthApache();
        // This bundle points the users file into a directory that doesn't exist and leaves out the
        // group file key, so each call below fails in a different way.
        auth.config = new PropertyResourceBundle(new StringReader(
            "com.allavan.auth.apache.htpasswd=htpasswd\n"
            + "com.allavan.auth.apache.authUserFile=auth/no-such-dir/users\n"));
        assertFalse(auth.changeUserPassword("ann", "acme", "pw"));
        assertTrue(auth.getLastError(), auth.getLastError().indexOf("auth/no-such-dir/users") >= 0);

        // deactivateUser needs the group file key, and its error message names that missing key.
        assertFalse(auth.deactivateUser("ann", "acme"));
        assertEquals("Failed to find key com.allavan.auth.apache.authGroupFile in config.rwserver properties file.",
                     auth.getLastError());
    }
}
