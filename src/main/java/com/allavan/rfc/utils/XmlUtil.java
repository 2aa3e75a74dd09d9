/*
 * Static helpers that build, search, read, edit and serialize W3C DOM trees, plus string escaping
 * for XML text. Name lookups go through nodeNameEqualTo, so a tag without a colon matches elements
 * whatever their prefix. The path methods resolve one '/' segment at a time through getChild.
 * Reads turn absent or bad values into null, "", 0 or -1 instead of throwing, and several methods
 * log exceptions to standard error. Output goes through print, which escapes text with normalize
 * and orders attributes with sortAttributes; saveDocument and toString are front ends to it.
 */
package com.allavan.rfc.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static methods and keeps no state besides the ENCODED table.
 */
public final class XmlUtil {

    /**
     * Pairs each character with the entity that encode writes and decode reads back. encode walks
     * the rows first to last and decode last to first, so the '&' row must stay first: every later
     * entity begins with '&', and handling '&' afterwards would escape that '&' again, turning "<"
     * into "&amp;lt;".
     */
    private static String[][] ENCODED = {
            {"&", "&amp;"}
            , {"<", "&lt;"}
            , {">", "&gt;"}
            , {"\"", "&quot;"}
            , {"#", "&#35;"}
    };


    /**
     * Appends a space-led attribute, for example ` id="a&quot;b"` for name "id" and value `a"b`.
     * Only the value goes through encode; the name is written as given. A null buffer yields null.
     * A null name or value returns the buffer unchanged, so calls can still be chained.
     */
    public static StringBuffer appendAttr (StringBuffer buff, String name, String value) {
        if (buff == null)   return null;
        if (name  == null)  return buff;
        if (value == null)  return buff;

        buff.append (' ')
                .append (name)
                .append ("=\"")
                .append (encode (value))
                .append ('"');

        return buff;
    }

    /**
     * Appends a whole element with escaped text: name "qty" and value "1<2" give
     * "<qty>1&lt;2</qty>", and an empty value gives "<qty></qty>". The null rules are the same as
     * in appendAttr.
     */
    public static StringBuffer appendNode (StringBuffer buff, String name, String value) {

        if (buff == null)   return null;
        if (name  == null)  return buff;
        if (value == null)  return buff;

        buff.append ('<')
                .append (name)
                .append ('>')
                .append (encode(value))
                .append ("</")
                .append (name)
                .append ('>');

        return buff;
    }

    public static Element createNode(Element parent, String tag) {
        return createNode(parent, tag, null);
    }
    /**
     * Creates the element through the parent's owner document and appends it as the parent's last
     * child. A null parent, tag or owner document returns null and creates nothing. A null value
     * leaves the new element empty.
     */
    public static Element createNode(Element parent, String tag, String value) {
        if (parent == null) return null;
        if (tag    == null) return null;

        Document doc = parent.getOwnerDocument();
        if (doc == null) return null;
        Element child = doc.createElement (tag);
        parent.appendChild (child);

        if (value != null) {
            setNodeValue (child, value);
        }
        return child;
    }

    /**
     * Reverses only the five table entities. Numeric references that encode writes for characters
     * above 255, such as "&#8364;", stay as they are. A null source yields "".
     */
    public static String decode (String src) {
        if (src == null) return "";

        // Rows run last to first, so "&amp;" is decoded after the others. "&amp;lt;" therefore
        // becomes "&lt;", not "<", and exactly one level of escaping is undone.
        for (int i=ENCODED.length-1 ; i>=0 ; i--) {
            int index = 0;
            while ((index = src.indexOf (ENCODED[i][1], index)) >= 0) {
                src = src.substring (0, index) + ENCODED[i][0] + src.substring (index+ENCODED[i][1].length());
                // Resuming just past the inserted character keeps the scan from rereading text it
                // has just produced.
                index += ENCODED[i][0].length();
            }
        }
        return src;
    }

    /**
     * Escapes in two passes. First, table characters become entities. Then control characters
     * become blanks and characters above 255 become decimal references, so "a<b\t€" gives "a&lt;b
     * &#8364;". Existing entities are escaped again: "&amp;" becomes "&amp;amp;". A null source
     * yields "", and a string needing no change is returned as it is.
     */
    public static String encode (String src) {

        if (src == null) return "";

        StringBuffer result = null;
        int srcLength = src.length();

        for (int i=0 ; i<ENCODED.length ; i++) {
            char ch = ENCODED[i][0].charAt (0);
            // The buffer is created only once a replacement is needed, so input without special
            // characters is never copied.
            if (src.indexOf (ch) >= 0) {
                if (result == null) {
                    result = new StringBuffer (src);
                }

                int resultLength = result.length();
                // resultLength is refreshed after each hit because every replacement makes the
                // buffer longer.
                for (int k = 0; k < resultLength; k++) {
                    if (result.charAt (k) == ch) {
                        result = result.replace (k, k+1, ENCODED[i][1]);
                        resultLength = result.length();
                        // With the loop increment, k moves three places past the replaced
                        // character. For '#' the new "&#35;" holds a '#' at k+1, and without this
                        // skip the loop would find that '#' again forever.
                        k += 2;
                    }
                }
            }
        }

        // The first pass's output becomes the input of the second. result is reset so that the
        // second pass again copies only when it changes something.
        if (result != null) {
            src = result.toString();
            srcLength = src.length();
            result = null;
        }

        // Replace control characters with blanks and write characters
        // beyond Latin-1 as numeric character references.
        // offset tracks how far result has grown ahead of src.
        int offset = 0;
        for (int k = 0; k < srcLength; k++) {
            // Covers tab, newline and carriage return too, so each becomes a single space. The
            // length is unchanged, so offset stays the same.
            if (src.charAt (k) < 32) {
                if (result == null) {
                    result = new StringBuffer (src);
                }
                result.setCharAt (k + offset, ' ');
            }
            // 'é' (233) stays as it is, while '€' (8364) becomes the seven-character "&#8364;".
            // offset then grows by six so later indexes into result still line up with src.
            if (src.charAt (k) > 255) {
                if (result == null) {
                    result = new StringBuffer (src);
                }
                String utf8 = new StringBuffer ("&#").append ((int)src.charAt (k)).append (";").toString();
                result.replace (k + offset, k + offset + 1, utf8);
                offset += utf8.length() - 1;
            }
        }

        if (result == null) return src;
        return result.toString();
    }
    /**
     * Returns a new buffer and leaves the argument unchanged. The argument must not be null,
     * because toString is called on it directly.
     */
    public static StringBuffer encode (StringBuffer sb) {
        return new StringBuffer (encode (sb.toString()));
    }

    /**
     * Escapes only ampersands that do not already begin "&amp;": "a&b&amp;c" gives
     * "a&amp;b&amp;c". Other entities are not recognised, so "&lt;" becomes "&amp;lt;". A null
     * source yields "".
     */
    public static String encodeAmp (String src) {

        if (src == null) return "";
        if (src.indexOf ('&') < 0) return src;

        int pos = 0;
        for (;;) {
            int index = src.indexOf ('&', pos);

            if (index < 0) break;
            // The length test keeps substring in bounds when an '&' sits among the last four
            // characters.
            if (index <= src.length() - 5 &&
                    src.substring (index, index+5).equals ("&amp;")) {
                pos = index+1;
                continue;
            }

            src = src.substring (0, index) + "&amp;" + src.substring (index+1);
            // Jumping past the five inserted characters keeps the new "&amp;" from being examined
            // again.
            pos = index + 5;
        }

        return src;
    }

    /**
     * Depth-first, pre-order search that tests the parent itself first, then each element child's
     * subtree in document order, and returns the first match. A matching parent is returned even
     * when its descendants also match.
     */
    public static Element findChild (Element parent, String tag) {
        if (parent == null) return null;
        if (tag    == null) return null;

        if (nodeNameEqualTo (parent, tag)) return parent;

        NodeList list = parent.getChildNodes();
        int listCount = list.getLength();
        for (int k = 0; k < listCount; k++) {
            Node child = list.item (k);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                Element result = findChild ((Element)child, tag);
                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }

    /**
     * DOM getAttribute reports a missing attribute as "", so missing and empty attributes both
     * come back as null here and cannot be told apart. Null arguments also give null.
     */
    public static String getAttribute (Element node, String attrName) {

        if (node == null) return null;
        if (attrName == null) return null;

        String attr = node.getAttribute (attrName);
        if (attr == null) return null;
        if (attr.equals ("")) return null;

        return attr;
    }

    /**
     * Unlike getAttribute, this returns "" rather than null for missing attributes and null
     * arguments. It also turns the literal text "null" into "".
     */
    public static String getAttribute1 (Element node, String attrName) {

        if (node == null) return "";
        if (attrName == null) return "";

        String attr = node.getAttribute (attrName);
        if (attr == null) return "";
        if (attr.equals ("null")) return "";

        return attr;
    }

    /**
     * True only for "yes", "y" or "true" in any case. A missing, empty or other value gives false,
     * and so does any exception, which is logged to standard error.
     */
    public static boolean getBoolAttribute (Element node, String attrName) {

        try {
            String str = getAttribute (node, attrName);

            if (str == null) return false;
            if (str.length() == 0) return false;

            return str.equalsIgnoreCase ("yes") ||
                    str.equalsIgnoreCase ("y") ||
                    str.equalsIgnoreCase ("true");

        } catch (Exception ex) {
            System.err.println ("getBoolAttribute: " + ex);
            return false;
        }
    }

    /**
     * Returns the first direct element child whose name matches by nodeNameEqualTo. Grandchildren
     * are not searched, unlike findChild.
     */
    public static Element getChild (Element parent, String tag) {

        if (parent == null) return null;
        if (tag    == null) return null;

        NodeList list = parent.getChildNodes();
        int listCount = list.getLength();
        for (int k = 0; k < listCount; k++) {
            Node child = list.item (k);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                if (nodeNameEqualTo (child, tag)) {
                    return (Element)child;
                }
            }
        }

        return null;
    }

    /**
     * The child's name always loses everything up to its first colon before the compare. So
     * "inv:aaa" matches target "aaa" but not "inv:aaa", although getChild would match both.
     */
    public static Element getChildByName (Element parent, String name) {

        if (parent == null) return null;
        if (name   == null) return null;

        NodeList list = parent.getChildNodes();
        int listCount = list.getLength();
        for (int k = 0; k < listCount; k++) {
            Node child = list.item (k);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                if (nodeNameEqualToWithNoNamespace (child, name)) {
                    return (Element)child;
                }
            }
        }

        return null;
    }
    /**
     * A missing child, a child without text, or the literal text "null" all give "".
     */
    public static String getChildValue (Element parent, String tag) {

        Element child = getChild (parent, tag);
        if (child == null) return "";

        String str = getNodeValue (child);
        if (str == null || str.equals ("null")) {
            str = "";
        }

        return str;
    }

    public static String getChildValueByName (Element parent, String tag) {

        Element child = getChildByName (parent, tag);
        if (child == null) return "";

        String str = getNodeValue (child);
        if (str == null || str.equals ("null")) {
            str = "";
        }

        return str;
    }

    /**
     * Returns the first direct element child whose name matches (any element when name is null)
     * and whose attrName attribute equals attrValue exactly. DOM reports a missing attribute as
     * "", so an attrValue of "" also matches children that lack the attribute. A null attrValue
     * never matches.
     */
    public static Element getChildWithAttribute (Element parent,
                                                 String name,
                                                 String attrName,
                                                 String attrValue) {
        if (parent == null) {
            return null;
        }

        NodeList list = parent.getChildNodes();
        if (list == null) {
            return null;
        }
        if (list.getLength() == 0) {
            return null;
        }

        Node n1 = null;
        Element e1 = null;

        int listCount = list.getLength();
        for (int k = 0; k < listCount; k++) {
            n1 = list.item (k);
            if (n1.getNodeType() != Node.ELEMENT_NODE) {
                // Well, what can i do, its not an element
                continue;
            }
            e1 = (Element)n1;

            if (name != null) {
                if (!nodeNameEqualTo (e1, name)) {
                    // Name does not match, let's try another
                    continue;
                }
            }

            // Look for the dominant attr name
            String attr = e1.getAttribute (attrName);
            if (attr == null) {
                // how could that be?
                continue;
            }

            if (attr.equals (attrValue)) {
                // This is what we are looking for
                return e1;
            }
        }

        // Not found
        return null;
    }

    public static Element[] getChildren (Element parent) {
        return getChildren (parent, null);
    }

    /**
     * A null tag copies every element child. A null parent gives an empty array, never null.
     */
    public static Element[] getChildren (Element parent, String tag) {

        Vector v = getVectorOfChildren (parent, tag);
        Element[] ret = new Element[v.size()];
        v.copyInto (ret);

        return ret;
    }

    public static int getChildrenCount (Element parent) {

        if (parent == null) return 0;

        int counter = 0;
        NodeList list = parent.getChildNodes();
        int listCount = list.getLength();
        for (int k = 0; k < listCount; k++) {
            Node childNode = list.item (k);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                counter++;
            }
        }

        return counter;
    }

    /**
     * Skips leading whitespace text and comments, which DOM getFirstChild would return.
     */
    public static Element getFirstChild (Element parent) {

        if (parent == null) return null;

        NodeList list = parent.getChildNodes();
        int listCount = list.getLength();
        for (int k = 0; k < listCount; k++) {
            Node child = list.item (k);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                return (Element)child;
            }
        }
        return null;
    }

    /**
     * Returns -1 when the attribute is missing, empty or not a valid int, and logs parse errors to
     * standard error. A stored "-1" therefore looks like a failure. Integer.parseInt does not
     * trim, so " 5" also gives -1.
     */
    public static int getIntAttribute (Element node, String attrName) {

        try {
            String str = getAttribute (node, attrName);

            if (str == null) return -1;
            if (str.length() == 0) return -1;

            return (Integer.parseInt (str));

        } catch (Exception ex) {
            System.err.println ("getIntAttribute: " + ex);
            return -1;
        }
    }

    /**
     * Same rules as getIntAttribute over the long range: "3000000000" parses here but gives -1
     * from getIntAttribute.
     */
    public static long getLongAttribute (Element node, String attrName) {

        try {
            String str = getAttribute (node, attrName);

            if (str == null) return -1;
            if (str.length() == 0) return -1;

            return (Long.parseLong (str));

        } catch (Exception ex) {
            System.err.println ("getLongAttribute: " + ex);
            return -1;
        }
    }

    /**
     * Walks forward past text, comment and other non-element siblings. Returns null when no
     * element sibling remains.
     */
    public static Element getNextSibling (Element node) {
        if (node == null) return null;

        Node sibling = node.getNextSibling();
        while (sibling != null) {
            if (sibling.getNodeType() == Node.ELEMENT_NODE) {
                return (Element)sibling;
            }
            sibling = sibling.getNextSibling();
        }

        return null;
    }

    /**
     * Counts ancestors. The document element has depth 1 because its parent is the Document node.
     * A node without a parent, such as an Attr, has depth 0.
     */
    public static int getNodeDepth (Node node) {

        if (node == null) return 0;

        int depth = 0;
        while ((node = node.getParentNode()) != null) {
            depth++;
        }

        return depth;
    }

    /**
     * Joins node names from the top down with '/', keeping prefixes. The inner element of
     * "<test><inv:aaa/></test>" gives "#document/test/inv:aaa".
     */
    public static String getNodePath (Node node) {

        if (node == null) return null;

        String path = node.getNodeName();
        while ((node = node.getParentNode()) != null) {
            path = node.getNodeName() + '/' + path;
        }

        return path;
    }

    /**
     * An Element's own DOM value is null, so the result normally comes from its direct children.
     * Text and CDATA contents are joined in order, and an entity reference adds only its first
     * child's value. Text inside nested elements is ignored. Returns null when no such child
     * exists, but "" when one exists and is empty; counter records that difference.
     */
    public static String getNodeValue (Element node) {

        if (node == null) return null;

        String result = node.getNodeValue();
        if (result != null) {
            return result;
        }

        NodeList list = node.getChildNodes();
        if (list == null) return null;
        if (list.getLength() == 0) return null;

        StringBuffer buff = new StringBuffer();
        boolean counter = false;
        Node child, child2;

        int listCount = list.getLength();
        for (int k = 0; k < listCount; k++) {
            child = list.item (k);
            if (child.getNodeType() == Node.TEXT_NODE ||
                    child.getNodeType() == Node.CDATA_SECTION_NODE) {
                buff.append (child.getNodeValue());
                counter = true;
                continue;
            }

            if (child.getNodeType() == Node.ENTITY_NODE ||
                    child.getNodeType() == Node.ENTITY_REFERENCE_NODE) {
                // FIXME: Doesnt work with deep entities (multiple lvls)
                child2 = child.getFirstChild();
                if (child2 != null) {
                    if (child2.getNodeValue() != null) {
                        buff.append (child2.getNodeValue());
                    }
                }
                counter = true;
                continue;
            }
        }

        if (!counter) return null;
        else return buff.toString();
    }

    /**
     * Accepts the same words as getBoolAttribute. Missing text gives false.
     */
    public static boolean getNodeValueBool (Element node) {
        String str = getNodeValue (node);
        if (str == null) {
            return false;
        }
        return str.equalsIgnoreCase	("yes") ||
                str.equalsIgnoreCase ("y") ||
                str.equalsIgnoreCase ("true");
    }

    /**
     * Missing text or a value Double.parseDouble rejects gives 0.0, so an explicit zero and a
     * failure look the same.
     */
    public static double getNodeValueDouble (Element node) {

        double result = 0.0;
        String str = getNodeValue (node);
        if (str == null) return result;
        try {
            result = Double.parseDouble (str);
        } catch (NumberFormatException nfe) {
            // Nothing. Let it default to zero
        }

        return result;
    }

    /**
     * Integer.parseInt accepts neither surrounding blanks nor a decimal point, so " 12" and "12.5"
     * both give 0.
     */
    public static int getNodeValueInt (Element node) {

        int result = 0;
        String str = getNodeValue (node);
        if (str == null) return result;
        try {
            result = Integer.parseInt (str);
        } catch (NumberFormatException nfe) {
            // Nothing. Let it default to zero
        }

        return result;
    }

    /**
     * Returns the text exactly as getNodeValue does; nothing URL-specific is done.
     */
    public static String getNodeValueURL (Element node) {
        String result = getNodeValue (node);

        return result;
    }

    public static Element getPreviousSibling (Element node) {

        if (node == null) return null;

        Node sibling = node.getPreviousSibling();
        while (sibling != null) {
            if (sibling.getNodeType() == Node.ELEMENT_NODE) {
                return (Element)sibling;
            }
            sibling = sibling.getPreviousSibling();
        }

        return null;
    }

    public static Element getRoot (Document doc) {
        if (doc != null) {
            return doc.getDocumentElement();
        }
        return null;
    }

    /**
     * A null parent gives an empty Vector. A null tag accepts every element child.
     */
    public static Vector getVectorOfChildren (Element parent, String tag) {
        Vector v = new Vector();
        if (parent == null) {
            return v;
        }

        NodeList list = parent.getChildNodes();
        int listCount = list.getLength();
        for (int k = 0; k < listCount; k++) {
            Node childNode = list.item (k);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                if (tag == null || nodeNameEqualTo (childNode, tag)) {
                    v.addElement ((Element)childNode);
                }
            }
        }

        return v;
    }

    /**
     * A parent holding only text reports false.
     */
    public static boolean hasChildren (Element parent) {

        if (parent == null) return false;

        NodeList list = parent.getChildNodes();
        for (int k = 0; k < list.getLength(); k++) {
            Node childNode = list.item (k);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null reference node makes this append newNode at the end. Otherwise DOM insertBefore
     * requires refNode to be a child of host. Returns the inserted node, or null when host or
     * newNode is null.
     */
    public static Node insertBefore (Element host, Element newNode, Element refNode) {

        if (host == null) return null;
        if (newNode == null) return null;
        if (refNode == null) return host.appendChild (newNode);

        return host.insertBefore (newNode, refNode);
    }

    /**
     * Removes the first direct child that getChild finds under newNode's name, then appends
     * newNode. The replacement therefore ends up as the last child, not in the removed child's
     * place. An unprefixed name such as "item" also replaces "x:item". With no match, newNode is
     * simply appended.
     */
    public static void insertNode (Element parent, Element newNode) {

        if ((parent != null) && (newNode != null)) {
            Element n = getChild (parent, newNode.getNodeName());
            if (n != null) parent.removeChild (n);
            parent.appendChild (newNode);
        }
        return;
    }

    /**
     * A simple test
     */
    public static void main (String[] args) {
        try {
            String src = "<test><inv:aaa>sample</inv:aaa></test>";
            Document doc = ParseUtil.parse (src);

            // "inv:aaa" contains a colon, so getChild compares the full prefixed name.
            Element aaa = getChild (getRoot (doc), "inv:aaa");

            System.out.println ("aaa=" + aaa);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When target has no colon, the node name's prefix (everything up to its first colon) is
     * dropped before comparing; otherwise the full names must be equal. So "inv:aaa" matches "aaa"
     * and "inv:aaa" but not "x:aaa". The compare is case-sensitive.
     */
    public static boolean nodeNameEqualTo (Node node, String target) {

        if (node == null) return false;
        if (target == null) return false;

        // Get the node name as string
        String name = node.getNodeName();

        // The target pattern does not have namespaces
        if (target.indexOf (':') < 0) {
            // Get the prefix index
            int index = name.indexOf(':');

            // Get rid of the prefix if set
            if (index >= 0) {
                name = name.substring (index+1);
            }
        }

        // Do the compare
        return name.equals (target);
    }

    /**
     * Drops the node name's prefix whatever target contains.
     */
    public static boolean nodeNameEqualToWithNoNamespace (
            Node node, String target) {

        if (node == null) return false;
        if (target == null) return false;

        // Get the node name as string
        String name = node.getNodeName();

        // Get the prefix index
        int index = name.indexOf(':');

        // Get rid of the prefix if set
        if (index >= 0) {
            name = name.substring (index+1);
        }

        // Do the compare
        return name.equals (target);
    }



    /**
     * Runs with htmlStyle off, so a newline stays or becomes a blank but never becomes "<br>".
     */
    public static String normalize (String s, boolean canonical) {
        return normalize (s, canonical, false);
    }

    /**
     * Escapes <, > , & and ". canonical keeps \r, \n and \t. Otherwise \r is dropped and \n and \t
     * become a space, and htmlStyle turns \n into "<br>" ahead of either. With canonical off,
     * "a\r\nb" gives "a b", or "a<br>b" in HTML style. Unlike encode, '#' and characters above 255
     * pass through. Null yields "".
     */
    public static String normalize (String s, boolean canonical,
                                    boolean htmlStyle) {
        StringBuffer str = new StringBuffer();

        int len = (s != null) ? s.length() : 0;
        for (int i = 0; i < len; i++) {
            char ch = s.charAt (i);
            switch (ch) {
                case '<': {
                    str.append ("&lt;");
                    break;
                }
                case '>': {
                    str.append ("&gt;");
                    break;
                }
                case '&': {
                    str.append ("&amp;");
                    break;
                }
                case '"': {
                    str.append ("&quot;");
                    break;
                }
                case '\r': {
                    if (canonical) {
                        str.append (ch);
                    }
                    else {
                        str.append ("");
                    }
                    break;
                }
                case '\n': {
                    if (htmlStyle) {
                        str.append("<br>");
                    }
                    else if (canonical) {
                        str.append (ch);
                    }
                    else {
                        str.append (" ");
                    }
                    break;
                }
                case '\t': {
                    if (canonical) {
                        str.append (ch);
                    }
                    else {
                        str.append (" ");
                    }
                    break;
                }
                default: {
                    str.append (ch);
                }
            }
        }
        return str.toString();
    }

    /**
     * Writes a node recursively: an element gets its name-sorted attributes, its children and then
     * its end tag, and text goes through normalize. Comments, document types, an XML declaration
     * and anything outside the document element are never written. Empty elements appear as
     * "<a></a>". An IOException is printed and swallowed, so callers get no failure signal from
     * here.
     */
    public static void print (Node node, Writer out, boolean canonical) {

        if (node == null) return;

        try {
            int type = node.getNodeType();
            switch (type) {
                case Node.ELEMENT_NODE: {
                    out.write ('<');
                    out.write (node.getNodeName());
                    // Sorting gives attributes one fixed order, so the same tree always prints the
                    // same way.
                    Attr attrs[] = sortAttributes (node.getAttributes());
                    for (int i = 0; i < attrs.length; i++) {
                        Attr attr = attrs[i];
                        out.write (' ');
                        out.write (attr.getNodeName());
                        out.write ("=\"");
                        out.write (normalize (attr.getNodeValue(), canonical));
                        out.write ('"');
                    }
                    out.write ('>');

                    NodeList children = node.getChildNodes();
                    if (children != null) {
                        int len = children.getLength();
                        for (int i = 0; i < len; i++) {
                            print (children.item (i), out, canonical);
                        }
                    }
                    break;
                }
                case Node.ENTITY_REFERENCE_NODE: {
                    // Canonical mode expands the reference by printing its replacement children;
                    // otherwise it is written back as "&name;".
                    if (canonical) {
                        NodeList children = node.getChildNodes();
                        if (children != null) {
                            int len = children.getLength();
                            for (int i = 0; i < len; i++) {
                                print (children.item (i), out, canonical);
                            }
                        }
                    } else {
                        out.write ('&');
                        out.write (node.getNodeName());
                        out.write (';');
                    }
                    break;
                }
                case Node.CDATA_SECTION_NODE: {
                    // Canonical mode turns CDATA into ordinary escaped text; otherwise the section
                    // is written verbatim, without escaping.
                    if (canonical) {
                        out.write (normalize (node.getNodeValue(), canonical));
                    }
                    else {
                        out.write ("<![CDATA[");
                        out.write (node.getNodeValue());
                        out.write ("]]>");
                    }
                    break;
                }
                case Node.TEXT_NODE: {
                    out.write (normalize (node.getNodeValue(), canonical));
                    break;
                }
                case Node.PROCESSING_INSTRUCTION_NODE: {
                    out.write ("<?");
                    out.write (node.getNodeName());
                    String data = node.getNodeValue();
                    if (data != null && data.length() > 0) {
                        out.write (' ');
                        out.write (data);
                    }
                    out.write ("?>");
                    break;
                }
                case Node.DOCUMENT_NODE: {
                    // Only the document element is printed, so processing instructions before or
                    // after it are lost.
                    print (((Document)node).getDocumentElement(),
                            out, canonical);
                    out.flush();
                    break;
                }
            }
            // The end tag waits until after the switch, when the recursive calls have printed
            // every child.
            if (type == Node.ELEMENT_NODE) {
                out.write ("</");
                out.write (node.getNodeName());
                out.write ('>');
            }
            // Because this runs for every node, each recursive call flushes the writer too.
            out.flush();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null when the path leads nowhere, but 0.0 when the text does not parse. A missing
     * attribute at the end of an "@" path comes back as "" and so also gives 0.0.
     */
    public static Double queryDouble (Element parent, String path) {
        String str = queryValue (parent, path);
        if (str == null) {
            return null;
        }
        try {
            return new Double (str);
        }
        catch (NumberFormatException nfe) {
            return new Double (0.0);
        }
    }

    /**
     * Follows the '/' path one getChild step at a time, always taking the first matching child.
     * For "a/b" that is the first b under the first a, even if a later a holds a b.
     * StringTokenizer merges leading and repeated slashes, so "/a//b" names the same path, and a
     * path with no names returns parent itself.
     */
    public static Element queryElement (Element parent, String path) {

        if (parent == null) return null;
        if (path   == null) return null;

        Element el = parent;

        try {
            StringTokenizer stok = new StringTokenizer (path, "/");
            while (stok.hasMoreTokens()) {
                String nextTag = stok.nextToken();
                if (nextTag.length() == 0) continue;
                el = getChild (el, nextTag);
                if (el == null) return null;
            }
        } catch (Exception ex) {
            System.err.println ("queryElement["+path+"]: " + ex);
            return null;
        }

        return el;
    }

    public static String queryValue (Element parent, String path) {

        if (parent == null) return null;
        if (path   == null) return null;

        Element el = parent;

        try {
            StringTokenizer stok = new StringTokenizer (path, "/");
            String nextTag;
            while (stok.hasMoreTokens()) {
                nextTag = stok.nextToken();
                if (nextTag.length() == 0) continue;

                if (nextTag.charAt (0) == '@') {
                    nextTag = nextTag.substring (1);
                    return el.getAttribute (nextTag);
                }

                el = getChild (el, nextTag);
                if (el == null) return null;
            }

            el.getNodeValue();
            return getNodeValue (el);

        } catch (Exception ex) {
            System.err.println ("queryValue["+path+"]: " + ex);
            return null;
        }
    }

    /**
     * Removing through the Attr node makes a missing attribute a no-op.
     */
    public static void removeAttribute (Element node, String attrName) {

        if (node == null) return;
        if (attrName == null) return;

        Attr attrNode = node.getAttributeNode (attrName);
        if (attrNode != null) node.removeAttributeNode (attrNode);
        return;
    }

    /**
     * Only nodes below the document element are compared, so the document element itself cannot be
     * removed this way.
     */
    public static void removeNode (Document doc, Element node) {

        if (doc == null) return;
        if (node == null) return;

        Element root = getRoot (doc);
        removeNode (root, node);
        return;
    }

    /**
     * Depth-first search of the subtree, comparing with equals and removing the first occurrence.
     * The return right after removeChild matters because the NodeList is live: the removal shifts
     * later items down, and continuing the index loop would skip one.
     */
    public static void removeNode (Element parent, Element node) {

        if (parent == null) return;
        if (node == null) return;

        NodeList list = parent.getChildNodes();
        if (list == null) return;

        for (int k = 0; k < list.getLength(); k++) {
            Node childNode = list.item (k);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element child = (Element)childNode;
                if (node.equals (child)) {
                    parent.removeChild (child);
                    return;
                }
                else {
                    removeNode (child, node);
                }
            }
        }

        return;
    }

    /**
     * The writer is closed before checkError so buffered output is flushed first and a failure
     * during that flush is recorded too. FileWriter uses the platform default charset, and print
     * leaves characters above 255 as they are, so they are written in that charset.
     */
    public static void saveDocument (Document doc, File dest) throws IOException {
        // print keeps no write error, so a PrintWriter notes it for the caller
        PrintWriter fw = new PrintWriter (new FileWriter (dest));
        saveDocument (doc, fw);
        fw.close();
        if (fw.checkError()) throw new IOException ("Could not write " + dest);
    }

    /**
     * Non-canonical output: CDATA sections and entity references are kept, and newlines and tabs
     * in text become blanks.
     */
    public static void saveDocument (Document doc, Writer wr) {
        print (doc, wr, false);
    }

    public static void saveDocument (Document doc, String fileName) throws IOException {
        saveDocument (doc, new File  (fileName));
    }

    /**
     * Double.toString may give forms such as "1.0E10" for 1e10.
     */
    public static void setAttribute (Element parent, String attrName, double value) {
        setAttribute (parent, attrName, Double.toString (value));
    }

    public static void setAttribute (Element parent, String attrName, int value) {
        setAttribute (parent, attrName, Integer.toString (value));
    }

    public static void setAttribute (Element parent, String attrName, long value) {
        setAttribute (parent, attrName, Long.toString (value));
    }

    /**
     * A null object sets nothing; otherwise its toString text is stored.
     */
    public static void setAttribute (Element parent, String attrName, Object value) {
        if (value != null) {
            setAttribute (parent, attrName, value.toString());
        }
    }

    /**
     * A null node, name or value leaves the element unchanged. A DOMException, for example from an
     * illegal name, is logged to standard error and swallowed.
     */
    public static void setAttribute (Element node, String attrName, String value) {

        try {
            if (node == null) return;
            if (attrName == null) return;
            if (value == null) return;

            node.setAttribute (attrName, value);

        } catch (Exception ex) {
            System.err.println ("setAttribute: " + ex);
            return;
        }
    }

    /**
     * Stores epoch milliseconds through the long overload, not a formatted date.
     */
    public static void setAttribute (Element parent, String attrName, Date value) {
        if (value != null) {
            setAttribute (parent, attrName, value.getTime());
        }
    }

    /**
     * Writes "true" or "false", which getBoolAttribute reads back.
     */
    public static void setAttribute (Element parent, String attrName, boolean value) {
        setAttribute (parent, attrName, value ? "true" : "false");
    }

    /**
     * Changes only an existing direct child; unlike setQueryValue, it creates nothing when the
     * child is missing.
     */
    public static void setChildValue (Element parent, String tag, String text) {

        Element child = getChild (parent, tag);
        if (child != null) {
            setNodeValue (child, text);
        }
    }

    /**
     * Replaces the element's direct text and CDATA children with one new text node, leaving child
     * elements, entity references and comments in place. The new text is appended last, so in
     * mixed content it moves after the child elements.
     */
    public static void setNodeValue (Element node, String text) {

        if ((node == null) || (text == null)) return;

        // remove previous values
        NodeList list = node.getChildNodes();
        Node child = null;
        // Iterating backward keeps indexes valid while removing from the live NodeList. A forward
        // loop would skip the node that slides into each removed slot.
        for (int k = list.getLength() - 1; k >= 0; k--) {
            child = list.item (k);
            if (child.getNodeType() == Node.TEXT_NODE ||
                    child.getNodeType() == Node.CDATA_SECTION_NODE) {
                node.removeChild (child);
            }
        }

        // set new text
        Document doc = node.getOwnerDocument();
        if (doc != null) {
            node.appendChild (doc.createTextNode (text));
        }

        return;
    }

    public static void setQueryValue (Element parent, String path, String value) {

        if (parent == null) return;
        if (path   == null) return;

        Element el = parent;

        try {
            StringTokenizer stok = new StringTokenizer (path, "/");

            while (stok.hasMoreTokens()) {

                String nextTag = stok.nextToken();
                if (nextTag.length() == 0) continue;

                if (nextTag.charAt (0) == '@') {
                    nextTag = nextTag.substring (1);
                    setAttribute (el, nextTag, value);
                    return;
                }

                el = getChild (parent, nextTag);
                if (el == null) {
                    el = createNode (parent, nextTag);
                }
                // parent moves down so the next segment is looked up, or created, under the
                // element just reached.
                parent = el;
            }

            setNodeValue (el, value);
        } catch (Exception ex) {
            System.err.println ("setQueryValue["+path+"]: " + ex);
            return;
        }
    }


    /**
     * Sorts array of attributes based on their names.
     *
     * @param attrs Array of attributes to sort.
     *
     * @return A sorted array of attributes.
     */
    private static Attr[] sortAttributes (NamedNodeMap attrs) {

        int len = (attrs != null) ? attrs.getLength() : 0;
        Attr array[] = new Attr[len];
        for (int i = 0; i < len; i++) {
            array[i] = (Attr)attrs.item (i);
        }
        // Selection sort by String.compareTo, which is case-sensitive and orders by UTF-16 code
        // units, so "Z" sorts before "a".
        for (int i = 0; i < len - 1; i++) {
            String name = array[i].getNodeName();
            int index = i;
            for (int j = i + 1; j < len; j++) {
                String curName = array[j].getNodeName();
                if (curName.compareTo (name) < 0) {
                    name = curName;
                    index = j;
                }
            }
            if (index != i) {
                Attr temp = array[i];
                array[i] = array[index];
                array[index] = temp;
            }
        }

        return (array);

    } // sortAttributes (NamedNodeMap):Attr[]

    /**
     * Defaults to the non-canonical form that saveDocument writes.
     */
    public static String toString (Document doc) {
        return toString (doc, true);
    }
    public static String toString (Document doc, boolean formatted) {
        return toString (doc, formatted, true);
    }
    /**
     * When formatted is true, output goes through saveDocument, which is always non-canonical and
     * ignores canonical. When it is false, print gets the given canonical flag. Neither path adds
     * indentation. Returns null if an exception escapes.
     */
    public static String toString (Document doc, boolean formatted,
                                   boolean canonical) {

        try {
            if (formatted) {
                StringWriter sw1 = new StringWriter();
                saveDocument (doc, sw1);
                return sw1.toString();

            } else {
                StringWriter sw2 = new StringWriter();
                print (doc, sw2, canonical);
                return sw2.toString();
            }
        }
        catch (Exception ex) {
            System.err.println ("toString Error: " + ex);
        }
        return null;
    }
    /**
     * Always canonical: entity references are expanded, CDATA becomes escaped text, and \r, \n and
     * \t are kept. A null node gives "".
     */
    public static String toString (Node node) {
        try {
            StringWriter sw = new StringWriter();
            print (node, sw, true);
            return sw.toString();
        }
        catch (Exception ex) {
            System.err.println ("toString Error: " + ex);
        }
        return null;
    }
}
