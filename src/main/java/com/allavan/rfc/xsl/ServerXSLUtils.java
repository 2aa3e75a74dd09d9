package com.allavan.rfc.xsl;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.debug.RFCLibLogger;
import com.allavan.rfc.debug.RFCLogSeverity;
import com.allavan.rfc.exception.RFCException;
import com.allavan.rfc.utils.CustomObjectType;
import com.allavan.rfc.utils.CustomPropertyBean;
import com.allavan.rfc.utils.RWServerPropertyManager;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Maps a stylesheet name to a per-locale copy, and regenerates that copy when it is missing or
 * older than its source.
 */
public class ServerXSLUtils {
    
    private String styleSheetPath;
    private String localizedStyleSheetPath;
	/**
	 * gets mapping between specific locales and installed (supported) locales
	 */
	private Hashtable supportedLocales = null;
    private String defaultLocale = "en";

	public ServerXSLUtils() throws RFCException {
		this("config.rwserver");
	}
    
    public ServerXSLUtils(String configFile) throws RFCException {
		/* read the supported languages and use them to generate localized .xsl files */
		if (supportedLocales == null) {
			supportedLocales = new Hashtable();
			// If the bundle is missing, the table stays empty and every locale falls back to
			// defaultLocale.
			try {
				/*  if the Supported Locale file, SupportedLocale.properties is not there, every locale gets the default */
				PropertyResourceBundle bundle = (PropertyResourceBundle) ResourceBundle.getBundle("config.SupportedLocale");
				Enumeration keys = bundle.getKeys();
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();
					String value = bundle.getString(key);
					if (value.equalsIgnoreCase("Default")) {
						defaultLocale = key;
					} else if (value.equalsIgnoreCase("Installed")) {
						// An exact Installed entry always wins, because it is put unconditionally
						// while shorter prefixes are only added when absent. For example,
						// "zh_CN_x" also maps "zh_CN" and "zh" to "zh_CN_x".
						supportedLocales.put(key, key);
						/*  May or may not be specific locale (language_country_variant)
						 *  Make mapping to bundle_locale which is language_country_variant (ex. bundle_zh_cn_fr)
						 *  from bundle_zh_cn, bundle_zh, etc.
						 */
						String subKey = key;
						// Splitting stops at a leading underscore (index 0), so such a prefix is
						// never split.
						while (subKey.indexOf('_') > 0) {
							int splitIdx = subKey.lastIndexOf('_');
							subKey = subKey.substring(0, splitIdx);
							if (!(supportedLocales.containsKey(subKey))) {
								supportedLocales.put(subKey, key);
							}
						}
					}
				}
			} catch (MissingResourceException e) {
				// no installed locales; the stylesheet paths are still needed
			}
		}

        if (styleSheetPath != null) {
            return;
        }
    	styleSheetPath = RWServerPropertyManager.getStylesheetPath();
    	localizedStyleSheetPath = RWServerPropertyManager.getLocStylesheetPath();

    }
    
    public String getLocalizedXSLFile(String fileName, com.allavan.rfc.formatting.RFCLocale locale, String orgName) throws RFCException {
        	return getLocalizedXSLFile(fileName, locale, orgName, CustomObjectType.RWXSL, "com.jclark.xml.sax.CommentDriver");
    }
    
    public String getLocalizedXSLFile(String fileName, com.allavan.rfc.formatting.RFCLocale locale, String orgName,
    				 CustomObjectType propType, String parserClassName) throws RFCException {
        /* get the unlocalized file path */
        String unLocalizedFileName = CustomPropertyBean.getCustomValue(locale, orgName, propType, fileName, null);
		RFCLibLogger.instance().logDebug("method", new StringBuffer("unlocalizedFile=").append(unLocalizedFileName).toString(), null, RFCLogSeverity.DEBUG1);
        if (unLocalizedFileName == null || "".equals(unLocalizedFileName))
            throw new RFCException(RFCMsgConstants.E_XSL_NOT_DEFINED, new Object[]{fileName}, null);
        else {
            /*
                build up the path to the localized file using the unlocalized path by appending locale name to
                its name before extension and adjusting the file seperator
            */
            unLocalizedFileName = unLocalizedFileName.replace('/',File.separator.charAt(0));
			String appendString = getSupportedLocale(locale);
			// For example, source "rpt/a.xsl" with locale "fr" becomes localizedStyleSheetPath +
			// separator + "rpt" + separator + "a_fr.xsl".
			String localizedFileName = new StringBuffer(String.valueOf(localizedStyleSheetPath)).append(File.separator)
										.append(makeLocalizedFileName(unLocalizedFileName, appendString)).toString();

			unLocalizedFileName = new StringBuffer(String.valueOf(styleSheetPath)).append(File.separator).append(unLocalizedFileName).toString();

            /* does the unlocalized file exist */
            File unLocalizedFile = new File(unLocalizedFileName);
            if (!unLocalizedFile.exists()) {
                throw new RFCException(RFCMsgConstants.E_XSL_NOT_FOUND, new Object[]{unLocalizedFileName}, null);
            } else {
            /* does the localized file exist, if yes then return it or else create it on the fly and return it */
                /* check if dir exists and if not, create one		*/
                File localizedFile = new File(localizedFileName);
                // The parent comes from a path that always holds a separator, so it is never null
                // here.
                if(!localizedFile.getParentFile().exists())
                    localizedFile.getParentFile().mkdirs();

                // The copy is regenerated when it is absent or older than the source. An
                // up-to-date copy is returned untouched.
                if (!localizedFile.exists() || (localizedFile.lastModified() < unLocalizedFile.lastModified())) {
                    XMLLocalizer xslLoc = new XMLLocalizer(locale, parserClassName);
                    xslLoc.setXslType(propType);
                    xslLoc.localizeXML(unLocalizedFileName, localizedFileName);
                }
                return localizedFileName;
            }
        }
    }
    
    /*
     *   Convert the  locale to a supported locale.
     */
    public String getSupportedLocale(com.allavan.rfc.formatting.RFCLocale locale) throws RFCException {
		// For example, "de_AT_x" tries "de_AT_x", then "de_AT", then "de", and otherwise falls
		// back to defaultLocale.
		String checkLocale = locale.getLocale().toString();
		/*  Walk up the string, removing _variant, _country, etc. until a match is found */
		while ((!supportedLocales.containsKey(checkLocale)) && (checkLocale.indexOf('_') > 0)) {
			int splitIdx = checkLocale.lastIndexOf('_');
			checkLocale = checkLocale.substring(0, splitIdx);
		}
		if (supportedLocales.containsKey(checkLocale)) {
			return (String)supportedLocales.get(checkLocale);
		}
		return defaultLocale;
	}
    
    /**
     * Inserts "_" + append before the last dot, so "a.b.xsl" with "fr" gives "a.b_fr.xsl". The
     * name must contain a dot.
     */
    private String makeLocalizedFileName(String fileName, String append) {
        StringBuffer newFileName = new StringBuffer();
        int dotIndex = fileName.lastIndexOf('.');
        newFileName.append(fileName.substring(0, dotIndex));
        newFileName.append("_");
        newFileName.append(append);
        newFileName.append(fileName.substring(dotIndex));        
        return newFileName.toString();
	}
}
