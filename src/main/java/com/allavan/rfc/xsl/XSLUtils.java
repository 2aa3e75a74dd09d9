/*
 * Turns stylesheet names into file paths under a configured stylesheet directory, and makes
 * per-locale copies of them under a separate localized directory. Every public entry point calls
 * init first. init lazily loads the supported-locale table and the two directory paths into static
 * fields that all calls share. getLocalizedXSLFile looks the name up through CustomPropertyBean,
 * picks a supported locale, and inserts that locale before the file extension. It regenerates the
 * localized copy with XMLLocalizer only when the copy is missing or stale. getUnlocalizedXSLFile
 * stops after the lookup and the path join.
 */
package com.allavan.rfc.xsl;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.exception.RFCException;
import com.allavan.rfc.formatting.RFCLocale;
import com.allavan.rfc.formatting.RFCLocaleObj;
import com.allavan.rfc.utils.CustomObjectType;
import com.allavan.rfc.utils.CustomPropertyBean;
import com.allavan.rfc.utils.RWWebClientPropertyManager;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class XSLUtils {
    private static String styleSheetPath;
    private static String localizedStyleSheetPath;
    /**
     * Keys are installed locale names plus their shorter underscore prefixes, and values are
     * installed locale names. It stays null until setSupportedLocale first runs.
     */
    private static Hashtable supportedLocales=null;
    /**
     * Fallback used when no key matches; setSupportedLocale overwrites it with the bundle key
     * marked Default.
     */
    private static String defaultLocale="en";

    public static String getLocalizedXSLFile(String fileName, RFCLocale locale,
                                             String orgName) throws RFCException {
        return getLocalizedXSLFile(fileName, locale, orgName, CustomObjectType.XSL,
                                   "com.jclark.xml.sax.CommentDriver");
    }

    public static String getLocalizedXSLFile(String fileName, RFCLocale locale,
                                             String orgName,
                                             CustomObjectType propType,
                                             String parserClassName) throws RFCException {
        init();
        String unLocalizedFileName = CustomPropertyBean.getCustomValue(locale, orgName,
                                                                       propType,
                                                                       fileName, null);
        if (unLocalizedFileName == null || "".equals(unLocalizedFileName)) {
            throw new RFCException(RFCMsgConstants.E_XSL_NOT_DEFINED,
                                   new Object[] {fileName}, null);
        }
        // Configured names use forward slashes, so they are converted before being joined to
        // platform directory paths.
        unLocalizedFileName=unLocalizedFileName.replace('/', File.separator.charAt(0));

        String appendString = getSupportedLocale(locale);
        // For example, configured name "forms/a.xsl" with supported locale "fr" gives the
        // localized directory plus "forms" separator "a_fr.xsl".
        String localizedFileName = localizedStyleSheetPath + File.separator +
                makeLocalizedFileName(unLocalizedFileName, appendString);

        unLocalizedFileName = styleSheetPath + File.separator + unLocalizedFileName;
        File unLocalizedFile = new File(unLocalizedFileName);
        if (!unLocalizedFile.exists()) {
            throw new RFCException(RFCMsgConstants.E_XSL_NOT_FOUND,
                                   new Object[] {unLocalizedFileName}, null);
        }

        File localizedFile = new File(localizedFileName);
        // Subdirectories of the configured name are created here so that XMLLocalizer can write
        // the output file.
        if (!localizedFile.getParentFile().exists()) {
            localizedFile.getParentFile().mkdirs();
        }
        // A localized copy that exists and is not older than its source is reused without being
        // rebuilt.
        if (!localizedFile.exists() ||
            localizedFile.lastModified() < unLocalizedFile.lastModified()) {
            XMLLocalizer xslLoc = new XMLLocalizer(locale, parserClassName);
            xslLoc.setXslType(propType);
            xslLoc.localizeXML(unLocalizedFileName, localizedFileName);
        }
        return localizedFileName;
    }

    public static String getSupportedLocale(RFCLocale locale) throws RFCException{
        init();
        int splitIdx;
        String checkLocale = locale.getLocale().toString();
        // Drops the last underscore segment until a key matches or no underscore remains after the
        // first character. For example, "fr_CA_X" is tried as "fr_CA" and then "fr", and then the
        // default is used if still unmatched.
        while(true){
            if(supportedLocales.containsKey(checkLocale) || checkLocale.indexOf('_')<=0)break;
            splitIdx = checkLocale.lastIndexOf('_');
            checkLocale = checkLocale.substring(0,splitIdx);
        }
        if(supportedLocales.containsKey(checkLocale))
            return (String)supportedLocales.get(checkLocale);
        else
            return defaultLocale;
    }

    public static String getUnlocalizedXSLFile(String fileName) throws RFCException {
        return getUnlocalizedXSLFile(fileName, CustomObjectType.XSL);
    }

    public static String getUnlocalizedXSLFile(String fileName,
                                               CustomObjectType propType) throws RFCException {
        init();
        // Always looks up with the US locale and a fixed org name, so per-locale and per-org
        // customizations are not consulted here.
        String unLocalizedFileName = CustomPropertyBean.getCustomValue(new
                RFCLocaleObj(Locale.US), "allavan", propType, fileName, null);
        if (unLocalizedFileName == null || "".equals(unLocalizedFileName)) {
            throw new RFCException(RFCMsgConstants.E_XSL_NOT_DEFINED,
                                   new Object[] {fileName}, null);
        }
        unLocalizedFileName=unLocalizedFileName.replace('/', File.separator.charAt(0));
        unLocalizedFileName = styleSheetPath + File.separator + unLocalizedFileName;
        return unLocalizedFileName;
    }

    /**
     * The locale table is attempted on every call, but the paths are loaded only while
     * styleSheetPath is still null.
     */
    public static void init() throws RFCException {
        try{
            setSupportedLocale();
        }catch(MissingResourceException e){
            // no installed locales; the stylesheet paths are still needed
        }
        if (styleSheetPath != null) {
            return;
        }
        styleSheetPath=RWWebClientPropertyManager.getStylesheetPath();
        localizedStyleSheetPath=RWWebClientPropertyManager.getLocStylesheetPath();
        return;
    }

    /**
     * Reads both paths from the named bundle's StyleSheetPath and LocalizedStyleSheetPath keys. If
     * paths were already set by an earlier init, configFile is ignored. A missing key is rethrown
     * as RFCException carrying that key.
     */
    public static void init(String configFile) throws RFCException {
        try{
            setSupportedLocale();
        }catch(MissingResourceException e){
            // no installed locales; the stylesheet paths are still needed
        }
        if (styleSheetPath != null) {
            return;
        }
        try {
            PropertyResourceBundle config = (PropertyResourceBundle) ResourceBundle.
                    getBundle(configFile);
            styleSheetPath = config.getString("StyleSheetPath");
            localizedStyleSheetPath = config.getString("LocalizedStyleSheetPath");
        } catch (MissingResourceException e) {
            throw new RFCException(RFCMsgConstants.E_MISSING_RESOURCE,
                                   new Object[] {e.getKey()}, e);
        }
    }

    /**
     * Inserts "_" plus append before the last dot, so "a.xsl" with "fr" becomes "a_fr.xsl". The
     * name must contain a dot, or substring(0, -1) throws.
     */
    private static String makeLocalizedFileName(String fileName, String append) {
        StringBuffer newFileName = new StringBuffer();
        int dotIndex = fileName.lastIndexOf('.');
        newFileName.append(fileName.substring(0, dotIndex));
        newFileName.append("_");
        newFileName.append(append);
        newFileName.append(fileName.substring(dotIndex));
        return newFileName.toString();
    }
    /**
     * Reads config.SupportedLocale, where each value is Default or Installed and any other value
     * is ignored. The table is created before the bundle loads, so a missing bundle leaves it
     * empty but non-null. Later calls then never retry, and every lookup falls back to
     * defaultLocale.
     */
    private static void setSupportedLocale() throws MissingResourceException{
        if(supportedLocales != null)return;
        supportedLocales= new Hashtable();
        PropertyResourceBundle bundle = (PropertyResourceBundle)ResourceBundle.getBundle("config.SupportedLocale");
        Enumeration keys = bundle.getKeys();
        String key,value;
        while(keys.hasMoreElements()){
            key = (String)keys.nextElement();
            value = bundle.getString(key);
            if(value.equalsIgnoreCase("Default"))
                defaultLocale = key;
            else if(value.equalsIgnoreCase("Installed")){
                supportedLocales.put(key, key);
                int splitIdx;
                String subKey = key;
                // Map each shorter locale prefix to the first installed locale that has it
                while(true){
                    if(subKey.indexOf('_')<=0)break;
                    splitIdx = subKey.lastIndexOf('_');
                    subKey = subKey.substring(0,splitIdx);
                    // Because the first installed key seen claims each prefix, with both "de_DE"
                    // and "de_AT" installed, "de" maps to whichever the bundle enumerates first. A
                    // later installed "de" entry overwrites it through the put above.
                    if(!supportedLocales.containsKey(subKey))
                        supportedLocales.put(subKey, key);
                }
            }
        }
    }
}
