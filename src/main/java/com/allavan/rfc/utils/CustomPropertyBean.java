/*
 * Loads locale-specific property bundles of customized text for an organization and a
 * CustomObjectType, falling back from the organization's own bundle to a "default" bundle and then
 * an "allavan" bundle. Loaded bundles are kept in a three-level map, organization name to type to
 * Locale, which getLocaleCache builds on demand and the add and lookup helpers read and write
 * under the innermost map's lock. getCustomValue resolves a key through the same three-level
 * fallback, then either formats it with parameters, turns it into JavaScript function source, or
 * returns it as is. getURL only forwards to a shared URLCache.
 */
package com.allavan.rfc.utils;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.debug.RFCLibLogger;
import com.allavan.rfc.debug.RFCLogSeverity;
import com.allavan.rfc.formatting.JavaScriptCallBack;
import com.allavan.rfc.formatting.RFCLocale;
import com.allavan.rfc.formatting.RFCMFLang;
import com.allavan.rfc.formatting.RFCMessageFormat;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Customize the display labels for various modules on the site
 * This class helps in reading customized display labels from
 * Java Resource Bundles
 */

public class CustomPropertyBean {
    /**
     * Used only by getURL.
     */
    private final static URLCache cache = new URLCache();
    
    /**
     * Organization name to a map of CustomObjectType to a map of Locale to PropertyResourceBundle;
     * nothing here ever removes entries.
     */
    private static HashMap orgCache = new HashMap();
    
    /**
     * Only static members are used.
     */
    private CustomPropertyBean() {
        
    }
    
    /**
     * Replaces any bundle already cached for the same locale.
     */
    private static void addResourceToCache(String orgName, CustomObjectType otype, Locale javaLocale, PropertyResourceBundle rb) {
        HashMap localeCache = getLocaleCache(orgName, otype);
        
        synchronized(localeCache) {
            localeCache.put(javaLocale, rb);    
        }
        
    }
    
    /**
     * Bundle names follow config.custom.<org>.<dirName>.<type>, so organization "x" with
     * CATCLLABELS reads "config.custom.x.labels.catcllabels". Returns null only when none of the
     * three bundles exists.
     */
    public static PropertyResourceBundle getCustomResourceBundle(RFCLocale locale,
            String orgName, CustomObjectType otype) {

        Locale javaLocale = locale.getLocale();        
        // The cache is keyed by the java.util.Locale, so two RFCLocale objects with the same
        // Locale share entries.
        PropertyResourceBundle rb = lookupResourceInCache(orgName, otype, javaLocale);
        
        if ( rb == null) {
        
            /*
             * The lookup order is
             * Organization
             * default
             * allavan
             */
            
            String cpath = new StringBuffer(128).append("config.custom.").append(
                    orgName).append(".").append(otype.getDirName()).append(".").append(otype).toString();
            
            // Organization
            try {
                // Every bundle found must be a PropertyResourceBundle; any other kind fails the
                // cast with a ClassCastException that is not caught here.
                rb = (PropertyResourceBundle)ResourceBundle.getBundle(cpath, javaLocale);
            } catch (MissingResourceException e) {
                // default
                rb = lookupResourceInCache("default", otype, javaLocale);
                // A fallback bundle already cached under "default" is reused, and step 607 then
                // caches it under orgName too.
                if(rb == null) {
                    cpath = new StringBuffer(128).append("config.custom.default.")
                        .append(otype.getDirName()).append(".").append(otype).toString();
                    try {
                        rb = (PropertyResourceBundle)ResourceBundle.getBundle(cpath, locale
                                .getLocale());
                        addResourceToCache("default", otype, javaLocale ,rb);
                           
                    } catch (MissingResourceException e1) {
                        // allavan
                        rb = lookupResourceInCache("allavan", otype, javaLocale);
                        if(rb == null) {
                            cpath = new StringBuffer(128).append("config.custom.allavan.")
                                .append(otype.getDirName()).append(".").append(otype).toString();
                            try {
                                rb = (PropertyResourceBundle)ResourceBundle.getBundle(cpath, locale
                                        .getLocale());
                                addResourceToCache("allavan", otype, javaLocale ,rb);
                                   
                            } catch (MissingResourceException erw) {
                                // Nothing is cached on this path, so every later call for this
                                // organization, type and locale tries all three loads again.
                                RFCLibLogger.instance().logErrors(
                                        locale,
                                        "CustomPropertyMap::getCustomValue",
                                        RFCMsgConstants.E_CONFIG_NOT_FOUND,
                                        new String[] { cpath },
                                        RFCLogSeverity.CRIT, erw);
                                // no bundle found at all
                                return null;
                            }
                        }
                    }
                }

            }
            
            // Whichever bundle was found, the organization's own or a fallback, is cached under
            // orgName, so later calls skip getBundle; an organization bundle added afterwards is
            // not seen while that entry remains.
            addResourceToCache(orgName, otype, javaLocale ,rb);

        } 
        
        
        return rb;

    }

    public static String getCustomValue(RFCLocale locale,
            String orgName, CustomObjectType otype, String key, Object[] params) {

        // Stays empty when the key is missing at every level, and that empty string then goes
        // through the formatting below.
        String resString = "";

        PropertyResourceBundle rb = getCustomResourceBundle(locale, orgName,
                otype);

        if (rb == null) {
            // With no bundle at all the key itself is returned, without formatting.
            return key;
        }

        try {
            // getString also searches the bundle's parent locales before it throws.
            resString = rb.getString(key);
        } catch (MissingResourceException e) {
            
            // default
            rb = getCustomResourceBundle(locale, "default", otype);

            try {
                // Rethrowing the caught exception when no bundle exists sends control to the next
                // fallback level.
                if (rb == null) throw e;
                resString = rb.getString(key);
            } catch (MissingResourceException e1) {
                // allavan
                rb = getCustomResourceBundle(locale, "allavan",
                        otype);
                try {
                    if (rb == null) throw e1;
                    resString = rb.getString(key);
                } catch (MissingResourceException e2) {
                    // Logs and carries on with the empty string; the method does not throw.
                    RFCLibLogger
                            .instance()
                            .logErrors(
                                    locale,
                                    "CustomPropertyMap::getCustomValue",
                                    RFCMsgConstants.E_MISSING_RESOURCE,
                                    new String[] { key },
                                    RFCLogSeverity.CRIT, e2);
                    // key not found anywhere; resString stays empty
                }
            }
        }

        // Parameters are applied only for USERMSG and WFUSERMSG, compared by identity, so
        // CATUSERMSG and every other type return the raw text even when params are given.
        if (params != null && params.length > 0
                && (otype == CustomObjectType.USERMSG ||
                		otype == CustomObjectType.WFUSERMSG)) {
            RFCMessageFormat mf = new RFCMessageFormat(resString, RFCMFLang.def,
                    locale.getLocale());
            StringBuffer result = new StringBuffer();
            result = mf.format(params, result, locale);
            return result.toString();
            
        } else if (otype == CustomObjectType.JSUSERMSG) {
            //convert the message format we found into a JavaScript function
            
            RFCMessageFormat mf = new RFCMessageFormat(resString, RFCMFLang.def, locale.getLocale());
            // JSUSERMSG ignores params; the message becomes JavaScript source that takes its
            // values as arguments.
            JavaScriptCallBack jcb = new JavaScriptCallBack();
            StringBuffer result = new StringBuffer(255);
            StringBuffer script = new StringBuffer(200);
            // For key "msg" and a pattern with two arguments the header becomes "function
            // msg(x0,x1)", with two spaces after "function"; with none it becomes "function
            // msg()".
            int nargs = mf.getNArgs();
            result.append("function  ").append(key);
            if(nargs == 0) {
                result.append("()");
            }
            for(int j=0; j<nargs; j++) {
                if(j == 0) {
                    result.append("(");
                }
                
                result.append("x");
                result.append(j);
                
                if(j == nargs-1) {
                    result.append(")");
                } else {
                    result.append(",");
                }
                
            }
            // The message is rendered through the callback instead of real values, and the text
            // written to script becomes the function's return expression.
            mf.format(jcb, null, script, locale);
            result.append("\n{   return ").append(script).append(";");
            result.append("\n};");
            
            return result.toString();
            
        } else {
            return resString;
        }
        

    }
    
    /**
     * Creates any missing level on demand, so it never returns null; callers must lock the
     * returned map while they use it.
     */
    private static synchronized HashMap getLocaleCache(String orgName, CustomObjectType otype) {
    
        
        HashMap resourceCache = (HashMap)orgCache.get(orgName);
        
        
        if(resourceCache == null) {
            synchronized(orgCache) {
                resourceCache = (HashMap)orgCache.get(orgName);
                
                if(resourceCache == null) {
                    resourceCache = new HashMap(); 
                    orgCache.put(orgName, resourceCache);
                }
            }
        }
        
        // Keyed by the CustomObjectType instance, which compares by identity.
        HashMap localeCache = (HashMap)resourceCache.get(otype);
        
        if(localeCache == null) {
            synchronized (resourceCache) {
                localeCache = (HashMap)resourceCache.get(otype);
                
                if(localeCache == null) {
                    localeCache = new HashMap();        
                    resourceCache.put(otype, localeCache);
                }
            }
        }
        
        
        
        return localeCache;
        
    }    
      
    public static String getURL(String orgName, CustomObjectType otype,
            String name) {

        return cache.getURL(orgName, otype, name);

    }
    
    
    /**
     * Returns null when nothing is cached for that organization, type and locale.
     */
    private static PropertyResourceBundle lookupResourceInCache(String orgName, CustomObjectType otype, Locale javaLocale) {
        
        HashMap localeCache = getLocaleCache(orgName, otype);
        
        PropertyResourceBundle rb;
        synchronized(localeCache) {
            rb = (PropertyResourceBundle) localeCache.get(javaLocale);
        }
        
        return rb;
    }

}
