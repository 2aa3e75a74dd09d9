/*
 * Holds one finder for RWEJBFinder to reuse across lookups; copying from another session ignores a
 * null session or unset finder.
 */
package com.allavan.rfc.utils;

import com.persistence.container.Finder;

public class RWGenericSession {
    private  Finder finder;

    Finder getFinder(){
        return finder;
    }

    void setFinder(Finder f){
        finder = f;
    }

    public void setFinder(RWGenericSession rwGenericSession) {
        if (rwGenericSession != null && rwGenericSession.getFinder() != null)
            setFinder(rwGenericSession.getFinder());
    }
}
