package com.allavan.rfc.auth;

import com.allavan.rfc.utils.RWServerPropertyManager;
import com.allavan.rfc.utils.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

/**
 * This class implements the RFCAuthAdminModule interface to support
 * Apache style authentication. The locations of the plain text files used
 * by these methods are read from the config.rwserver file.
 */
public class RFCAuthApache implements RFCAuthAdminModule
{
  PropertyResourceBundle config;

  String lastError;

  private String htpasswdCmd;


  /**
   * Throws when the server config is absent, so the other methods use config without a null check.
   */
  public RFCAuthApache() throws Exception
  {
    config = RWServerPropertyManager.getServerConfig();
    if (config == null)
      throw new Exception("Failed to find config.rwserver properties file.");
  }

  /**
   * Activate a user account. Establish the user as an authorized
   * user by adding them to the group file.
   * @param loginID loginID
   * @param orgName orgName
   * @return boolean
   */
  public boolean activateUser(String loginID, String orgName)
  {
    // orgName is not used; activation only puts loginID on the configured group line.
    return modifyGroupFile(loginID, true);
  }

  /**
   * Add a user to the authentication source.
   * @param loginID loginID
   * @param orgName orgName
   * @param activePass activePass
   * @param actualName actualName
   * @return boolean
   */
  public boolean addUser(String loginID, String orgName, String activePass, String actualName)
  {
    // The password is set first, so a failed htpasswd run leaves the group file untouched.
    if (!changeUserPassword(loginID, orgName, activePass))
      return false;

    return modifyGroupFile(loginID, true);
  }

  /**
   * Change a user password.
   * @param loginID loginID
   * @param orgName orgName
   * @param newPass newPass
   * @return boolean
   */
  public boolean changeUserPassword(String loginID, String orgName, String newPass)
  {
    String htpasswdCmd = getConfigString("com.allavan.auth.apache.htpasswd");
    if (htpasswdCmd == null)
      return false;

    String usersFile = getConfigString("com.allavan.auth.apache.authUserFile");
    if (usersFile == null)
      return false;

    List execCmd = new ArrayList();
    // The configured command may carry its own options. "htpasswd -B" gives the arguments
    // htpasswd, -B, -i, the users file and the login.
    StringTokenizer st = new StringTokenizer(htpasswdCmd);
    while (st.hasMoreTokens())
      execCmd.add(st.nextToken());
    // the password goes to htpasswd's standard input, not its arguments
    execCmd.add("-i");
    // The path is only trimmed, not split, so a users file path with inner spaces stays one
    // argument.
    execCmd.add(usersFile.trim());
    execCmd.add(loginID);

    // Each argument is passed separately with no shell, and the password goes through standard
    // input.
    return runSystemCommand((String[]) execCmd.toArray(new String[execCmd.size()]), newPass);
  }

  /**
   * Deactivate a user account. Remove their account from the group file.
   * @param loginID loginID
   * @param orgName orgName
   * @return boolean
   */
  public boolean deactivateUser(String loginID, String orgName)
  {
    return modifyGroupFile(loginID, false);
  }

  private String getConfigString(String key)
  {
    try {
      return config.getString(key);
    }
    catch( MissingResourceException e ){
      lastError = new StringBuffer("Failed to find key ").append(key)
              .append(" in config.rwserver properties file.").toString();
      return null;
    }
  }

  /**
   * This is not cleared on success, and a command sets it to its error output even when it
   * succeeds, so it may be empty or left from an earlier call.
   */
  public String getLastError()
  {
    return lastError;
  }

  /**
   * Modify the group file based on the arguments.
   * @param loginID the user to add to or remove from the group line.
   * @param add true if this is an add, false if delete
   * @return boolean
   */
  private boolean modifyGroupFile(String loginID, boolean add)
  {
    String groupFileName = getConfigString("com.allavan.auth.apache.authGroupFile");
    if (groupFileName == null)
      return false;

    String groupName = getConfigString("com.allavan.auth.apache.groupName");
    if (groupName == null)
      return false;

    // The colon keeps group "staff" from matching a line for "staffers".
    groupName = new StringBuffer(groupName.trim()).append(":").toString();

    // one change of the group file at a time, so that none is lost
    synchronized (RFCAuthApache.class) {
      BufferedReader fInput = null;
      BufferedWriter fOutput = null;
      try {
        // Read the whole file in so we can write it out again with our changes...
        File groupFile = new File(groupFileName);
        fInput = new BufferedReader(new FileReader(groupFileName));

        StringBuffer result = new StringBuffer();
        String line;
        // If no line starts with the group prefix, the file is written back unchanged and true is
        // still returned.
        nextLine:while ((line = fInput.readLine()) != null) {
          if (!line.startsWith(groupName)) {
            result.append(line).append('\n');
            continue nextLine;
          }

          // If we get here, this is the line we want to update...
          StringBuffer newLineBuff = new StringBuffer(groupName);
          boolean found = false;
          List users = StringUtils.split(line);
          // Element 0 is skipped because newLineBuff already starts with the group prefix.
          for (int i = 1; i < users.size(); ++i) {
            String user = (String) users.get(i);
            boolean equal = user.equals(loginID);
            // Other users are always kept, and loginID is kept only when adding. For users ann and
            // bob, removing bob keeps only ann, and adding carl gives ann, bob, carl in that
            // order.
            if (equal && add || !equal) {
              newLineBuff.append(" ").append(user);
              if (equal)
                found = true;
            }
          }
          
          if (add && !found)
            newLineBuff.append(" ").append(loginID);

          // Every line is written back ending in '\n', whatever line ending it had before.
          result.append(newLineBuff).append('\n');
        }
        fInput.close();

        // Now write it all out again, to a copy that then takes the file's place in one step...
        File tmpFile = new File(groupFileName + ".tmp");
        // Copying first gives the temporary file the group file's attributes before its content is
        // replaced.
        Files.copy(groupFile.toPath(), tmpFile.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        fOutput = new BufferedWriter(new FileWriter(tmpFile, false));
        fOutput.write(result.toString(), 0, result.length());
        fOutput.close();
        // Readers see either the old file or the new one. If the file system cannot move
        // atomically, this throws and the group file stays unchanged.
        Files.move(tmpFile.toPath(), groupFile.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);

        return true;
      } catch (IOException ioe) {
        lastError = ioe.getMessage();
        return false;
      } finally {
        try {
          if (fInput != null)
            fInput.close();
          if (fOutput != null)
            fOutput.close();
        } catch (IOException ioe) {
          // the error that matters is already kept
        }
      }
    }
  }

  /**
   * Run a system command; its error output is kept as the last error.
   * @param command command
   * @return true if the command exited with status 0
   */
  private boolean runSystemCommand(String command)
  {
    StringTokenizer st = new StringTokenizer(command);
    String[] cmdarray = new String[st.countTokens()];
    for (int i = 0; st.hasMoreTokens(); ++i)
      cmdarray[i] = st.nextToken();
    return runSystemCommand(cmdarray, null);
  }

  /**
   * Run a system command given as separate arguments; its error output is
   * kept as the last error.
   * @param cmdarray the program and its arguments
   * @param input what the command reads on its standard input, or null
   * @return true if the command exited with status 0
   */
  private boolean runSystemCommand(String[] cmdarray, String input)
  {
    try {
      // the command's output is not read, so it is not kept in a pipe
      Process sysProc = new ProcessBuilder(cmdarray).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
      try {
        OutputStream stdin = sysProc.getOutputStream();
        if (input != null)
          stdin.write(input.getBytes());
        // Stdin is closed even with no input, so the command sees end of input instead of waiting
        // for more.
        stdin.close();
      } catch (IOException ioe) {
        // the command ended without reading its input; its status tells why
      }
      InputStreamReader rdr = new InputStreamReader(sysProc.getErrorStream());
      StringBuffer commandResult = new StringBuffer();
      char[] c = new char[64];
      int numRead = 0;

      // Error output is drained to the end before waitFor, so the command cannot block on a full
      // pipe; the kept text stays under 8192 chars.
      while ((numRead = rdr.read(c, 0, c.length)) > 0) {
        // Limit the maximum output we'll swallow...
        if (commandResult.length() + numRead < 8192)
          commandResult.append(c, 0, numRead);
      }
      rdr.close();
      lastError = commandResult.toString();

      // Wait for the command to finish before checking its status
      return sysProc.waitFor() == 0;
    } catch (IOException ioe) {
      lastError = ioe.getMessage();
      return false;
    } catch (InterruptedException ie) {
      // Restores the interrupt flag for the caller.
      Thread.currentThread().interrupt();
      lastError = ie.getMessage();
      return false;
    }
  }

}
