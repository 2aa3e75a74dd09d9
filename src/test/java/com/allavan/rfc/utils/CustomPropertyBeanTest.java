/*
 * Looks up organization texts through CustomPropertyBean and organization file URLs through
 * URLCache, using the bundles under config/custom/ and the doc root from
 * RWWebClientPropertyManager. Label lookups fall back from organization to default to Allavan, and
 * a key found nowhere gives an empty string, not null.
 */
package com.allavan.rfc.utils;

import static org.junit.Assert.assertEquals;

import com.allavan.rfc.formatting.RFCLocaleObj;

import java.io.File;
import java.util.Locale;

import org.junit.Test;

/** Custom labels and URLs, from the bundles under config/custom/ of the test resources. */
public class CustomPropertyBeanTest
{
    /**
     * One US locale object serves every lookup, so results differ only by organization, object
     * type and key.
     */
    private static final RFCLocaleObj US = new RFCLocaleObj(Locale.US, "acme");

    @Test
    public void labelsFallBackFromOrganizationToDefaultToAllavan()
    {
        // widget exists for acme, title only in the default bundle and about only in the Allavan
        // one; zeta lacks widget, so the default widget is used.
        assertEquals("Widget", CustomPropertyBean.getCustomValue(US, "acme", CustomObjectType.LABELS, "widget", null));
        assertEquals("Default Title", CustomPropertyBean.getCustomValue(US, "acme", CustomObjectType.LABELS, "title", null));
        assertEquals("About Allavan", CustomPropertyBean.getCustomValue(US, "acme", CustomObjectType.LABELS, "about", null));
        assertEquals("Default Widget", CustomPropertyBean.getCustomValue(US, "zeta", CustomObjectType.LABELS, "widget", null));
        assertEquals("", CustomPropertyBean.getCustomValue(US, "acme", CustomObjectType.LABELS, "nowhere", null));
        // USERMSG values take arguments: Ann and Bob fill the greeting's placeholders.
        assertEquals("Hello Ann and Bob", CustomPropertyBean.getCustomValue(US, "acme", CustomObjectType.USERMSG,
                                                                             "greeting", new Object[] {"Ann", "Bob"}));
    }

    @Test
    public void keyMissingWithNoFallbackBundlesStaysEmpty()
    {
        assertEquals("OK", CustomPropertyBean.getCustomValue(US, "acme", CustomObjectType.BUTTONS, "ok", null));
        // acme has no cancel and BUTTONS has no fallback bundle, so the result is empty.
        assertEquals("", CustomPropertyBean.getCustomValue(US, "acme", CustomObjectType.BUTTONS, "cancel", null));
        assertEquals("help", CustomPropertyBean.getCustomValue(US, "zeta", CustomObjectType.HELP, "help", null));
    }

    @Test
    public void urlsPointAtTheOrganizationsFileWhenItExists() throws Exception
    {
        // Creates an empty acme/logo.gif under the doc root so the cache sees an organization
        // file; createNewFile leaves an existing one alone.
        File logo = new File(RWWebClientPropertyManager.getRWDocRootPath(), "acme/logo.gif");
        logo.getParentFile().mkdirs();
        logo.createNewFile();
        URLCache cache = new URLCache();
        // An existing organization file gives base path, organization and name; a missing file, or
        // the DEFAULT organization itself, gives the DEFAULT folder.
        assertEquals("/docs/acme/logo.gif", cache.getURL("acme", CustomObjectType.IMAGES, "logo.gif"));
        assertEquals("/docs/DEFAULT/none.gif", cache.getURL("acme", CustomObjectType.IMAGES, "none.gif"));
        assertEquals("/docs/DEFAULT/logo.gif", cache.getURL("DEFAULT", CustomObjectType.IMAGES, "logo.gif"));
        // Style sheets sit under css with no organization folder.
        assertEquals("/docs/css/site.css", cache.getURL("acme", CustomObjectType.CSS, "site.css"));
        // the style sheet leaves the base path and default organization of the other URLs alone
        assertEquals("/docs/acme/logo.gif", cache.getURL("acme", CustomObjectType.IMAGES, "logo.gif"));
        // A name with a folder keeps that folder under DEFAULT when kappa has no such file.
        assertEquals("/docs/DEFAULT/images/logo.gif", cache.getURL("kappa", CustomObjectType.IMAGES, "images/logo.gif"));
    }
}
