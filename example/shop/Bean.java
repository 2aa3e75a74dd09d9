package shop;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

/** The container's part of the shop's home and bean, which the example doesn't use. */
public abstract class Bean implements EJBHome, EJBObject
{
    public void remove(Handle handle) {}
    public void remove(Object key) {}
    public EJBMetaData getEJBMetaData() { return null; }
    public HomeHandle getHomeHandle() { return null; }
    public EJBHome getEJBHome() { return null; }
    public Object getPrimaryKey() { return null; }
    public void remove() {}
    public Handle getHandle() { return null; }
    public boolean isIdentical(EJBObject other) { return other == this; }
}
