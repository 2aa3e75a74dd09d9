/*
 * Holds the program's numeric message codes as public static final ints, with no state or methods:
 * callers use the constants directly. The values fall into ranges: zero for no error, the 1000s
 * for general failures, the 1200s for application errors, the 1400s for information messages, and
 * one code at 2954. Each value in the class is distinct, so a code names exactly one constant.
 */
package com.allavan.msgconstants;

/**
 * Every field is a compile-time constant, so the compiler copies its value into each class that
 * uses it. A changed number therefore reaches other classes only after they are recompiled too.
 */
public class RFCMsgConstants
{
  /**
   * Zero is the only value below 1000, so a test against zero separates success from every other
   * code here.
   */
  public static final int NONE = 0 ;// no error

    /**
     * General codes run without gaps from 1000 up to 1062; the next general code would be 1063,
     * well clear of the 1200 application block.
     */
    public static final int INVALID_PARAMETER = 1000 ;
    public static final int NULL_PARAMETER = 1001 ;
    public static final int INVALID_VALUE = 1002;
    public static final int INVALID_TYPE = 1003 ;
    public static final int METHOD_NOT_IMPLEMENTED = 1004 ;
    /**
     * Three narrower assert codes come later, at 1042 to 1044, for preconditions, postconditions
     * and strings.
     */
    public static final int ASSERT_PANIC = 1005 ;
    public static final int INDEX_OUT_OF_RANGE = 1006 ;
    public static final int UNSUPPORTED_OPERATION = 1007 ;
    public static final int INVALID_CLASS_CAST = 1008 ;
    public static final int CONCURRENT_LOCK = 1009 ;
    public static final int ILLEGAL_MONITOR_STATE = 1010 ;
    public static final int FILE_NOT_EXISTS = 1011 ;
    public static final int IO_EXCEPTION = 1012;

    public static final int CANNOT_GENERATE_UNIQUE_ID = 1013;

    public static final int CLASS_INSTANTIATION = 1014 ;
    public static final int LESS_NUM_ARGS = 1015 ;

    public static final int CLASS_NOT_FOUND = 1016;
    public static final int EMPTY_RECYCLABLE_STACK = 1017 ;
    public static final int RECYCLE_BIN_FULL = 1018 ;

    public static final int INITIAL_CONTEXT_INSTANTIATION = 1019 ;
    public static final int JNDI_NAME_NOT_FOUND = 1020 ;

    public static final int SERVER_STARTUPCLASSES_EXCEPTION = 1021 ;

    public static final int MISSING_RESOURCE_EXCEPTION = 1022 ;

    public static final int INVALID_ATTRIBUTE_NAME = 1023 ;

    /**
     * The expression codes are not adjacent: these two take 1024 and 1025, while
     * E_INVALID_DATA_IN_EXPR comes later at 1041.
     */
    public static final int E_INVALID_DATATYPE_IN_EXPR = 1024 ;
    public static final int E_DATATYPE_MISMATCH_IN_EXPR = 1025 ;

    public static final int XML_PARSING_EXCEPTION = 1026 ;

    public static final int MESSAGE_BEAN_NOT_SPECIFIED =  1027 ;

    public static final int PREV_MSG_NOT_ACKNOWLEDGED = 1028 ;
    public static final int JMS_ERROR = 1029;
    public static final int JMS_SESSION_ERROR = 1030;
    public static final int LISTENER_REGISTER_ERROR = 1031;
    public static final int LISTENER_NULL = 1032;
    public static final int FAILED_LISTENER_REGISTRATION = 1033;
    public static final int MISSING_MESSAGEBEAN_DEFN = 1034;
    public static final int UNSUPPORTED_MESSAGE_TYPE = 1035;

    public static final int  NON_SERIALIZABLE_OBJECT_ERROR = 1036;

    public static final int SET_ATTRIBUTE_FAILED = 1037;
    public static final int E_ACCESS_DD_FAILED = 1038;
    public static final int GET_ATTRIBUTE_FAILED = 1039;
    public static final int GET_DD_MAP_FAILED = 1040;

    /**
     * This group resumes the general sequence straight after 1040, so codes on one theme can be
     * split across the list.
     */
    public static final int E_INVALID_DATA_IN_EXPR = 1041 ;
    public static final int PRECONDITION_ASSERT_PANIC = 1042 ;
    public static final int POSTCONDITION_ASSERT_PANIC = 1043 ;

    public static final int STRING_ASSERT_PANIC = 1044 ;

    public static final int E_WRONG_ATTR_TYPE = 1045 ;

    public static final int E_XML_PARSING = 1046;
    public static final int E_NO_ATTRIBUTE_IN_DD = 1047;
    public static final int E_ATTRIBUTE_FORMATTING = 1048;
    public static final int E_NO_POBJECT_FOUND = 1049;
    public static final int E_NO_CONSTRUCTOR_FOUND = 1050;
    public static final int E_ERR_CREATING_INSTANCE = 1051;
    public static final int E_NO_SET_METHOD_FOUND = 1052;
    public static final int E_ERR_IN_SET_METHOD = 1053;
    public static final int E_NO_PLIST_FOUND = 1054;
    public static final int E_NO_TOKEN_ID_FOUND = 1055;
    public static final int E_GET_ENTITY_ID_FAILED = 1056;
    public static final int E_GET_ATTR_NAME_FAILED = 1057;

    public static final int E_OBJECT_NOT_IN_REV_CONTROL = 1058;
    public static final int E_GET_REVISION_FAILED = 1059;


    public static final int E_LOADING_AUTH_MODULE = 1060;
    public static final int E_ITEM_CHECK_FAILED = 1061;

    public static final int E_NULL_POINTER = 1062 ;

    /*
  Application specific messages. Use 1200s
 */
    public static final int E_INTERNAL = 1200 ;
    /**
     * From 1201 on, each application code is one more than the constant before it, up to 1232.
     */
    public static final int E_FILE_READ = 1201 ;
    public static final int E_FILE_WRITE = 1202 ;
    public static final int E_CONFIG_NOT_FOUND = 1203 ;
    public static final int E_ILLEGAL_FORMAT = 1204 ;
    public static final int E_JMS_TRANSPORT = 1205 ;
    public static final int E_BO_NOT_DEFINED = 1206 ;
    public static final int E_XSL_NOT_DEFINED = 1207 ;
    public static final int E_XSL_NOT_FOUND = 1208 ;
    public static final int E_MISSING_RESOURCE = 1209 ;
    public static final int E_UNKNOWN_DB_TYPE = 1210 ;
    public static final int E_REMOTE = 1211 ;
    public static final int E_RFC = 1212 ;
    public static final int E_ENTITY_FIND_BY_PK = 1213 ;
    public static final int E_ENTITY_FIND_BY_VALUE = 1214 ;
    public static final int E_ENTITY_FIND_BY_VALUE_RANGE = 1215 ;
    public static final int E_ENTITY_FIND_BY_SQL_WHERE = 1216 ;
    public static final int E_ENTITY_FIND_BY_SQL_JOIN = 1217 ;
    public static final int E_ENTITY_CREATE = 1218 ;
    public static final int E_POBJ_LOAD = 1219 ;
    public static final int E_POBJ_LIST_LOAD = 1220;
    public static final int E_CREATE_SEQUENCE = 1221 ;
    public static final int E_BIZDOC_REFLECTION = 1222 ;
    public static final int E_ENTITY_REMOVE = 1223 ;
    public static final int E_GENERATING_SEQUENCE = 1224 ;
    public static final int E_INVALID_RADIX = 1225 ;
    /**
     * After this code the declaration order stops matching the numbers: E_ALERT_NOTIFY holds 1233
     * but is declared after 1234 and 1235. The highest application value is therefore 1235, and
     * the next free one is 1236, whatever the last line shows.
     */
    public static final int E_SESSION_INVALID = 1226;
    /**
     * Returned when the user name passed in is invalid.
     */
    public static final int E_USER_INVALID = 1227;
    /**
     * Returned when the user's password doesn't match the user's stored password.
     */
    public static final int E_PASSWORD_INVALID = 1228;
    /**
     * Returned when the user cannot be authenticated for any reason other than the user name or the user's password being invalid.
     */
    public static final int E_USER_AUTHENTICATION_FAILED = 1229;
    /**
     * Int value if the supplied callback is not recognized.
     */
    public static final int E_UNHANDLED_CALLBACK      = 1230;

    /**
     * Int value if there are problems while logging out user from the auth
     * provider.
     */
    public static final int E_SESSION_LOGOUT      = 1231;
    /**
     * Int value if there are problems while timing out sessions and logging out.
     */
    public static final int E_SESSION_EXPIRED      = 1232;
    /**
     * Registration failed.
     */
    public static final int E_ALERT_REGISTER      = 1234;
    /**
     * Unregistration failed.
     */
    public static final int E_ALERT_UNREGISTER   = 1235;
    /**
     * Int value if there are problems while notifying alert information.
     */
    public static final int E_ALERT_NOTIFY   = 1233;

    //Info messages starts at 1401

    public static final int I_RFCLOGGER_ADMINLOG = 1401;
    /**
     * The logger codes continue one by one from 1401 to 1406.
     */
    public static final int I_RFCLOGGER_ORGNAME = 1402;
    public static final int I_RFCLOGGER_USERNAME = 1403;
    public static final int I_RFCLOGGER_LOGINID = 1404;
    public static final int I_RFCLOGGER_LOGSEQNUM = 1405;
    public static final int I_RFCLOGGER_LOGEND = 1406;


  /**
   * Info codes jump from the logger group's 1406 to 1450, leaving the values between unassigned.
   */
  public static final int I_MORE_ITEMS = 1450 ;
  public static final int I_QUANTITY_INVALID = 1451 ;

  /**
   * This code sits at 2954, outside the 1000, 1200 and 1400 blocks, so its range alone does not
   * place it in any of those groups.
   */
  public static final int E_SEE_ADMINISTRATOR      = 2954;
}
