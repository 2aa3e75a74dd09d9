/*
 * Defines a closed set of 22 shared instances naming kinds of customizable resources, each with an
 * integer id that picks its text name in toString and, for some, a separate directory name.
 * findFromType maps a text name back to an instance by scanning a fixed array, and getDirName
 * supplies the directory part of a resource path, falling back to the text name. Because equals is
 * not overridden, instances compare by identity, so callers must use these constants rather than
 * new copies.
 */
package com.allavan.rfc.utils;

import java.io.Serializable;

/**
 * Enumeration class to identify the kinds of custom objects.
 */
public final class CustomObjectType implements Serializable {

    /**
     * Ids run 0 to 21; each id needs a matching case in toString and an entry in OBJECTTYPEVECTOR,
     * or findFromType cannot find the constant.
     */
    public static final CustomObjectType CSS = new CustomObjectType(0);

    public static final CustomObjectType IMAGES = new CustomObjectType(1);

    public static final CustomObjectType XSL = new CustomObjectType(2);

    public static final CustomObjectType VIEWS = new CustomObjectType(3);

    public static final CustomObjectType USERMSG = new CustomObjectType(4);

    public static final CustomObjectType BUTTONS = new CustomObjectType(5);

    public static final CustomObjectType STYLESHEETS = new CustomObjectType(6);

    public static final CustomObjectType LABELS = new CustomObjectType(7);

    public static final CustomObjectType JSUSERMSG = new CustomObjectType(8);

    public static final CustomObjectType HELP = new CustomObjectType(9);

    public static final CustomObjectType ORDERS = new CustomObjectType(10);

    /**
     * Two-argument constants carry a directory shared with other kinds: CATCLLABELS and
     * CATSRLABELS both use "labels" while their toString names stay distinct.
     */
    public static final CustomObjectType CATCLLABELS = new CustomObjectType(11, "labels");

    public static final CustomObjectType CATSRLABELS = new CustomObjectType(12, "labels");

    public static final CustomObjectType CATBUTTONS = new CustomObjectType(13, "buttons");

    public static final CustomObjectType CATIMAGES = new CustomObjectType(14, "images");

    public static final CustomObjectType CATUSERMSG = new CustomObjectType(15, "usermsg");

    public static final CustomObjectType CATXSL = new CustomObjectType(16, "xsl");

    public static final CustomObjectType CATJSUSERMSG = new CustomObjectType(17, "jsusermsg");

    public static final CustomObjectType UDDIXSL = new CustomObjectType(18, "xsl");

    public static final CustomObjectType UDDILABELS = new CustomObjectType(19, "labels");

    public static final CustomObjectType WFUSERMSG = new CustomObjectType(20, "usermsg");

    public static final CustomObjectType RWXSL = new CustomObjectType(21, "rwxsl");

    /**
     * Selects the text returned by toString.
     */
    private int _value; // enum identifier

    /**
     * Equals the id for one-argument constants, and the id plus the directory's hash for
     * two-argument ones.
     */
    private int _hashCode; // pre-computed hash code

    /**
     * Stays null for constants built with the one-argument constructor.
     */
    private String dirName;//name of the directory that corresponds to this type under config.custom.(organization name)

    private CustomObjectType(int i) {
        this._value = i;
        this._hashCode = i;
    }

    private CustomObjectType(int i, String dir) {
        this._value = i;
        this.dirName = dir;
        this._hashCode = i + dirName.hashCode();
    }

    /*
     * A vector matching constants to strings.
     */

    private static final CustomObjectType[] OBJECTTYPEVECTOR = { CSS, IMAGES, XSL, VIEWS, USERMSG, BUTTONS, STYLESHEETS,
            LABELS, JSUSERMSG, HELP, ORDERS, CATCLLABELS, CATSRLABELS, CATBUTTONS, CATIMAGES, CATUSERMSG, CATXSL,
            CATJSUSERMSG, UDDIXSL, UDDILABELS, WFUSERMSG, RWXSL };

    /**
     * Returns the CustomObjectType object with the kind name passed in.
     */
    public static CustomObjectType findFromType(String name) {

        // Compares against toString, ignoring case: "CSS" gives CSS, but "views" gives null
        // because VIEWS prints "view". A null name throws NullPointerException.
        for (int i = 0; i < OBJECTTYPEVECTOR.length; i++) {
            if (name.compareToIgnoreCase(OBJECTTYPEVECTOR[i].toString()) == 0) {
                return OBJECTTYPEVECTOR[i];
            }
        }
        // Returned for any name not printed by a constant.
        return null;
    }

    public String getDirName() {
        // For one-argument constants the directory equals the text name, so LABELS gives "labels".
        if(dirName == null) {
            return toString();
        } else {
            return dirName;
        }
    }

    public int hashCode() {
        return this._hashCode;
    }

    public String toString() {
        switch (_value) {
        case 0:
            return "css";

        case 1:
            return "images";

        case 2:
            return "xsl";

        case 3:
            // Singular, unlike the constant name.
            return "view";

        case 4:
            return "usermsg";

        case 5:
            return "buttons";

        case 6:
            // STYLESHEETS prints "ss", so findFromType needs "ss" to find it.
            return "ss";

        case 7:
            return "labels";
            
        case 8:
            return "jsusermsg";
        
        case 9:
            return "help";
        
        case 10:
            return "orders";    
        
        case 11:
            return "catcllabels";
            
        case 12:
            return "catsrlabels";
            
        case 13:
            return "catbuttons";
            
        case 14:
            return "catimages";
            
        case 15:
            return "catusermsg";
            
        case 16:
            return "catxsl";
            
        case 17:
            return "catjsusermsg";
            
        case 18:
            return "uddixsl";
            
        case 19:
            return "uddilabels";
            
        case 20:
            return "wfusermsg";
            
        case 21:
            return "rwxsl";
            
        // Reached only for an id outside 0–21, which none of the declared constants has.
        default:
            return "Unsupported";

        }
    }
}
