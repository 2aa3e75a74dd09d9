package com.allavan.rfc.auth;

/**
 *
 * If an external authentication source is used, this interface must be
 * implemented to provide methods to manage user accounts.
 *
 */
public interface RFCAuthAdminModule
{
  /**
   * Each method returns false on failure, and getLastError then gives the text of that failure.
   */
  boolean activateUser(String loginID, String orgName);
  boolean addUser(String loginID, String orgName, String activePass, String actualName);
  boolean changeUserPassword(String loginID, String orgName, String newPass);
  boolean deactivateUser(String loginID, String orgName);
  String getLastError();
}
