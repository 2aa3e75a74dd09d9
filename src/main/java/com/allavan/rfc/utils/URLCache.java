/*
 * Resolves a resource name for an organization to an organization-specific file or URL, or else to
 * the default organization's one, and remembers each answer in a per-instance map. Both public
 * lookups build a filesystem path under the document root and check whether that file exists. They
 * then cache the chosen result under the lookup key, so later calls skip the check. CSS resources
 * get no organization segment in URLs or default paths. Base paths come from static fields that
 * the constructor reloads from RWWebClientPropertyManager.
 */
package com.allavan.rfc.utils;

import java.io.File;
import java.util.HashMap;

public class URLCache {

    /**
     * These are static, so each new instance overwrites the values every instance sees; the
     * literals apply only before the first construction.
     */
    private static String basePath = "/docs";
    private static String pathSep = "/";

    private static String defOrg = "DEFAULT";
    private static String docRoot = "/";

    /**
     * Maps a lookup key (a filesystem path in getPhysicalPath, a URL path in getURL) to a
     * URLCacheObject holding the result returned for it.
     */
    private HashMap urlMap = new HashMap ();

    //------------------------------------------------------------------------

    public URLCache () {

	basePath = RWWebClientPropertyManager.getRWBasePath();
	defOrg = RWWebClientPropertyManager.getRWOrgDefault();
	docRoot = RWWebClientPropertyManager.getRWDocRootPath();

    } // URLCache

    //------------------------------------------------------------------------

    private void addToCache (String key, URLCacheObject obj) {
	urlMap.put (key, obj);
    }

    //------------------------------------------------------------------------

    private void deleteFromCache (String key) {
	urlMap.remove (key);
    }

    //------------------------------------------------------------------------

    private boolean exists (String urlPath) {
	return urlMap.containsKey (urlPath);
    }

    //------------------------------------------------------------------------

    /**
     * otype is only used to detect CSS files.
     */
    public String getPhysicalPath (String orgName, 
				   CustomObjectType otype, 
				   String name) {
	//--------------------------------------------------------------------
	// The default organization always maps to the default location,
	// without any File#exists check.
	//--------------------------------------------------------------------

	if (orgName.equals (defOrg)) {
	    return makeDefPath (true, otype, name);
	}

	String fname = new StringBuffer().append (docRoot)
	    .append (File.separator)
	    .append (orgName).append (File.separator)
	    .append (name).toString();

	URLCacheObject cobj = null;

	// A cached key returns its stored result, which is either this path or the default path; a
	// file created after a miss is not seen while the entry remains.
	if (exists (fname)) {

	    cobj = (URLCacheObject)urlMap.get (fname);
	    return cobj.getURLPath();

	} else {
	    
	    File f = new File (fname);

	    if (f.exists()) {
		cobj = new URLCacheObject (fname);
		addToCache (fname, cobj);
		return fname;
	    } 

	} // if .. else

	//-------------------------------------

	// at this point, we either have the cached path returned
	// to user.  Or we'll go check in the default location.

	String defPath = makeDefPath (true, otype, name);

	cobj = new URLCacheObject (defPath);
	// Misses are cached too, keyed by the organization path but holding the default path.
	addToCache (fname, cobj);
	return defPath;

    } // getPhysicalPath (String)

    //------------------------------------------------------------------------

    public String getURL (String orgName, CustomObjectType otype, String name) {

	String urlBase = basePath;
	String urlOrg = defOrg;
	// For CSS the base is the CSS location and the organization sentinel is the empty string, so
	// the early default return below applies only when orgName is empty.
	if (otype.toString().equals ("css")) {
	    urlBase = RWWebClientPropertyManager.getRWCSS();
	    urlOrg = "";
	} // if

	//--------------------------------------------------------------------
	// The default organization always maps to the default location,
	// without any File#exists check.
	//--------------------------------------------------------------------

	if (orgName.equals (urlOrg)) {

	    return makeDefPath (false, otype, name);

	} // if

	String urlPath = new StringBuffer()
	    .append (urlBase).append (pathSep)
	    .append (orgName).append (pathSep)
	    .append (name).toString();

	// CSS URLs drop the organization segment, though the existence check below still looks in the
	// organization's directory.
	if (otype.toString().equals ("css")) {
	    urlPath = new StringBuffer()
		.append (urlBase).append (pathSep)
		.append (name).toString();
	} // if

	URLCacheObject cobj = null;

	if (exists (urlPath)) {
	    cobj = (URLCacheObject)urlMap.get (urlPath);
	    return cobj.getURLPath();
	} 

	//----------------------------------------------------------

	// Not in the cache, try to find it.

	String fname = new StringBuffer().append (docRoot)
	    .append (File.separator)
	    .append (orgName).append (File.separator)
	    .append (name).toString();

	File f = new File (fname);

	if (f.exists()) {
	    cobj = new URLCacheObject (urlPath);
	    addToCache (urlPath, cobj);
	    return urlPath;
	} else {
	    // No custom file was created, obtain default path.

	    String defPath = makeDefPath (false, otype, name);
	    cobj = new URLCacheObject(defPath);
	    addToCache (urlPath, cobj);
	    return defPath;
	}

    } // getURL

    //------------------------------------------------------------------------

    private String makeDefPath (boolean pp, CustomObjectType otype, String name){
	// pp chooses a filesystem path under docRoot (true) or a URL under basePath (false); e.g. with
	// basePath "/docs" and defOrg "DEFAULT", name "logo.gif" gives "/docs/DEFAULT/logo.gif".
	String bp = null;
	if (pp) {
	    bp = docRoot;
	} else {
	    bp = basePath;
	}
	String path = new StringBuffer().append (bp)
	    .append (pathSep)
	    .append (defOrg)
	    .append (pathSep)
	    .append (name).toString();
	// CSS defaults skip the organization, giving docRoot/name for filesystem paths and CSS
	// base/name for URLs.
	if (otype.toString().equals ("css")) {
	    path = new StringBuffer()
		.append (pp ? bp : RWWebClientPropertyManager.getRWCSS())
		.append (pathSep)
		.append (name).toString();
	}
	return path;
    }
}

//------------------------------------------------------------------------

// REMEMBER -- CSS files are NOT organization specific
