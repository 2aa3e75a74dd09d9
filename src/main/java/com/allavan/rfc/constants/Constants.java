package com.allavan.rfc.constants;

/**
 * These are compile-time constants, so their values are copied into the classes that use them, and
 * those classes must be recompiled after a change. LIST_ELEMENT_DELIM is written by the list
 * toString methods and read back by fromString, so changing it makes previously stored strings
 * unreadable.
 */
public class Constants 
{

	/***************************************************
	   String element delimiter when data stored in object list 
	 ***************************************************/
	public static final String LIST_ELEMENT_DELIM = "|";

	/***************************************************
	   String delimiter when data stored in object list.
	   Key value pair delimiter.
	 ***************************************************/
	public static final String FIELD_DELIM = ":";



	public static final String RW_TXN_SERVER_CONFIG_FILE_NAME="config.rwserver";
    public static final String RW_WCLIENT_CONFIG_FILE_NAME="config.rwwebclient";
    public static final String RWORKS_HOME_PROP_KEY = "com.allavan.home";
    public static final String RWORKS_LOG_PATH_PROP_KEY = "com.allavan.log.path";

	public static final String RW_TOOLKIT_CONFIG_FILE_NAME="config.rwtoolkit";

	/***************************************************
	   Txn Server: This constant is used to interpret
	   Special User Privilege associated with user manager's
	   search method.  This indicates that the search should
	   include all, none or any user specified privilege name.
	 ***************************************************/
	public static final String TXN_SERVER_USERMGR_SEARCH_ANY_USER_PRIVILEGE="Any";
	public static final String TXN_SERVER_USERMGR_SEARCH_ALL_USER_PRIVILEGE="All";


	public static final boolean COMMON_COND_DEBUG1 = false;

}
