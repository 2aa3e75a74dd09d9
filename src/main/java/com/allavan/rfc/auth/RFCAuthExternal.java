package com.allavan.rfc.auth;

import com.allavan.rfc.utils.RWServerPropertyManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

/**
 * This class implements the RFCAuthAdminModule interface to support
 * user authentication maintained by an external authentication provider.
 * The administrative commands are run as separate processes.
 */
public class RFCAuthExternal implements RFCAuthAdminModule
{

  PropertyResourceBundle config;
  private static final String LOGIN = "login";
  private static final String ORGNAME = "orgname";
  private static final String PASSWORD = "password";
  private static final String FULLNAME = "fullname";

  String lastError;


  /**
   * Fails here, rather than in each command, when the server config is missing.
   */
  public RFCAuthExternal() throws Exception
  {
    config = RWServerPropertyManager.getServerConfig();
    if (config == null)
      throw new Exception("Failed to find config.rwserver properties file.");
  }

  /**
   * Activate a user account. Establish the user as an authorized
   * user.
   * @param loginID loginID
   * @param orgName orgName
   * @return boolean
   */
  public boolean activateUser(String loginID, String orgName)
  {
    // The template comes from config with %l and %o placeholders; %n and %p expand to nothing here
    // because the map lacks them.
    String activateUserCommand = getConfigString("com.allavan.auth.extern.activateUserCmd");
    if (activateUserCommand == null)
      return false;

    HashMap subs = new HashMap();
    subs.put(LOGIN, loginID);
    subs.put(ORGNAME, orgName);

    String[] execCmd = parseCommandArgs(activateUserCommand, subs);

    return runSystemCommand(execCmd);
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
    String addUserCommand = getConfigString("com.allavan.auth.extern.addUserCmd");
    if (addUserCommand == null)
      return false;

    HashMap subs = new HashMap();
    subs.put(LOGIN, loginID);
    subs.put(ORGNAME, orgName);
    // Only addUser supplies all four values, and the password is passed as a command argument.
    subs.put(PASSWORD, activePass);
    subs.put(FULLNAME, actualName);

    String[] execCmd = parseCommandArgs(addUserCommand, subs);

    return runSystemCommand(execCmd);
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
    String changePasswordCommand = getConfigString("com.allavan.auth.extern.changePasswordCmd");
    if (changePasswordCommand == null)
      return false;

    HashMap subs = new HashMap();
    subs.put(LOGIN, loginID);
    subs.put(ORGNAME, orgName);
    // No full name is supplied, so %n expands to nothing in this command.
    subs.put(PASSWORD, newPass);

    String[] execCmd = parseCommandArgs(changePasswordCommand, subs);

    return runSystemCommand(execCmd);
  }

  /**
   * Deactivate a user account.
   * @param loginID loginID
   * @param orgName orgName
   * @return boolean
   */
  public boolean deactivateUser(String loginID, String orgName)
  {
    String deactivateUserCommand = getConfigString("com.allavan.auth.extern.deactivateUserCmd");
    if (deactivateUserCommand == null)
      return false;

    HashMap subs = new HashMap();
    subs.put(LOGIN, loginID);
    subs.put(ORGNAME, orgName);

    String[] execCmd = parseCommandArgs(deactivateUserCommand, subs);

    return runSystemCommand(execCmd);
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

  public String getLastError()
  {
    return lastError;
  }

  /**
   * Replace the %l, %n, %o and %p placeholders of a command with the login,
   * full name, organization and password; %% gives a literal %.
   */
  private String parseCommand(String command, HashMap subs)
  {
    StringBuffer execCmd = new StringBuffer();
    for (int i = 0; i < command.length(); ++i) {
      // A '%' as the last character is copied as is. A '%' followed by any other letter drops both
      // characters, so "%x" gives nothing.
      if (command.charAt(i) == '%' && i + 1 < command.length()) {
        // ++i consumes the placeholder letter, so the loop resumes after it.
        switch (command.charAt(++i)) {
          case '%':
            execCmd.append('%');
            break;
          case 'l':
            // A key present with a null value appends the text "null".
            if (subs.containsKey(LOGIN))
              execCmd.append(subs.get(LOGIN));
            break;
          case 'n':
            if (subs.containsKey(FULLNAME))
              execCmd.append(subs.get(FULLNAME));
            break;
          case 'o':
            if (subs.containsKey(ORGNAME))
              execCmd.append(subs.get(ORGNAME));
            break;
          case 'p':
            if (subs.containsKey(PASSWORD))
              execCmd.append(subs.get(PASSWORD));
            break;
        }

      } else {
        execCmd.append(command.charAt(i));
      }
    }

    return execCmd.toString();
  }

  /**
   * Split a command into its whitespace separated arguments and replace the
   * placeholders within each argument.
   */
  private String[] parseCommandArgs(String command, HashMap subs)
  {
    // Splitting happens before substitution, so argument boundaries come only from the template.
    // With login "ann lee", "-u %l" gives the arguments "-u" and "ann lee".
    StringTokenizer st = new StringTokenizer(command);
    String[] args = new String[st.countTokens()];
    for (int i = 0; st.hasMoreTokens(); ++i)
      args[i] = parseCommand(st.nextToken(), subs);
    // An argument made only of an absent placeholder stays as an empty string instead of being
    // dropped.
    return args;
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
    return runSystemCommand(cmdarray);
  }

  /**
   * Run a system command given as separate arguments; its error output is
   * kept as the last error.
   * @param cmdarray the program and its arguments
   * @return true if the command exited with status 0
   */
  private boolean runSystemCommand(String[] cmdarray)
  {
    try {
      // the command's output is not read, so it is not kept in a pipe
      Process sysProc = new ProcessBuilder(cmdarray).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
      // Stdin is closed at once, so a command that reads input sees end of input.
      sysProc.getOutputStream().close();
      InputStreamReader rdr = new InputStreamReader(sysProc.getErrorStream());
      StringBuffer commandResult = new StringBuffer();
      char[] c = new char[64];
      int numRead = 0;

      // Error output is drained before waitFor, so the command cannot block on a full pipe; the
      // kept text stays under 8192 chars.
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
