package com.allavan.rfc.auth;

/**
 * This class represents one piece of information used for authentication: it
 * has a source and then a key name.
 */
class Param
{
  int source;
  String keyName;

  /**
   * Takes TYPE or TYPE:keyname, with TYPE matched ignoring case. With no colon, keyName is the
   * whole string, so "HEADER" gives keyName "HEADER".
   */
  public Param(String configString)
  {
    int index = configString.indexOf(":");
    String type;
    if (index == -1)
      type = configString;
    else
      type = configString.substring(0, index);

    // Sources: 0 = remote user, 1 = header, 2 = CGI variable
    if (type.equalsIgnoreCase("REMOTEUSER")) {
      source = 0;
      // Returns before keyName is set, so it stays null for a remote user.
      return;
    }
    else if (type.equalsIgnoreCase("HEADER")) {
      source = 1;
    }
    else if (type.equalsIgnoreCase("CGI")) {
      source = 2;
    }

    // If we fell here, then we have a key name and it looks like:
    //   TYPE:keyname
    keyName = configString.substring(index + 1);
  }

}
