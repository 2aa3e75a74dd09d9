package com.allavan.rfc.utils;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.exception.RFCException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Utility class that takes care of interaction with any arbitrary
 * EJB or Java Class through reflection. Also has methods to
 * serialize and de-serialize objects.
 */

public class ClassUtils {

    /**
     * This method converts a byte array and de-serializes it
     * to an object.
     * 
     * @param byteArray
     * @return Object
     */
    public static Object byteArrayToObject(byte[] byteArray) throws RFCException {
        // Reads exactly one object from the start of the array, and any trailing bytes are
        // ignored. A truncated or corrupt stream is wrapped as an RFCException. A null array
        // throws NullPointerException, which is not caught here.
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArray);
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);

            return objectInputStream.readObject();
        }
        catch (ClassNotFoundException cex) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "Could not find the class to deserialize to." }, cex);
        }
        catch (IOException ioe) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "Could not deserialize byte array." }, ioe);
        }
    }

    /**
     * The class names are built by suffix: entity "com.x.Order" gives the key class
     * "com.x.OrderKey" and the home "com.x.OrderHome". The key class needs a public constructor
     * that takes one String.
     */
    public static Object getEJBObjectPK(String entity, String findKey) throws RFCException {
        try {
            Method reqMethod = null;
            String entityHome = entity + "Home";
            String keyClassStr = entity + "Key";

            Constructor constructor = (Class.forName(keyClassStr)).getConstructor(new Class[] { String.class });
            // arguments to the constructor method.
            Object[] arguments = new Object[] { findKey };

            Object keyObject = constructor.newInstance(arguments);

            // The finder is looked up by the key's exact runtime class, so findByPrimaryKey must
            // be declared with that parameter type and not a supertype.
            reqMethod = getMethodByReflection(entityHome, "findByPrimaryKey", new Class[] { keyObject.getClass() });
            Object homeObj = RWEJBFinder.findEJBHome(entityHome);

            // get the returned object from invoking the request methods.
            Object invObject = reqMethod.invoke(homeObj, new Object[] { keyObject });

            return invObject;
        }
        catch (IllegalArgumentException e) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "EJB Method Invocation Failed: Argument Type mismatch" }, e);
        }
        catch (Exception e) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { e.getMessage() }, e);
        }

    }

    /**
     * getDeclaredMethod only sees methods declared directly on myClass, not inherited ones, and
     * the parameter types must match exactly. A null parameterTypes counts as no parameters.
     */
    public static Method getMethodByReflection(Class myClass, String methodName, Class[] parameterTypes) throws RFCException {
        try {
            Method method = myClass.getDeclaredMethod(methodName, parameterTypes);
            return method;
        }
        catch (NoSuchMethodException e) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "The declared method does not exist " }, e);
        }
        catch (Exception e) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "Error getting the declared Method" }, e);
        }
    }

    /**
     * Method for getting a declared Method object from a class using reflection
     */
    public static Method getMethodByReflection(String className, String methodName, Class[] parameterTypes) throws RFCException {
        // Class.forName needs a fully qualified name visible to this class's loader. A
        // ClassNotFoundException falls into the generic branch.
        try {
            Class invokedClass = Class.forName(className);

            Method method = invokedClass.getDeclaredMethod(methodName, parameterTypes);
            return method;
        }
        catch (NoSuchMethodException e) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "The declared method does not exist " }, e);
        }
        catch (Exception e) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "Error getting the declared Method" }, e);
        }
    }

    /**
     * Here we dynamically invoke an EJB and create and invoke the
     * specified method
     */
    public static Object invokeEJBMethod
    (String homeName, String methodName, Class[] parameterTypes, Object[] parameterVals) throws RFCException {
        // Works in two steps. A no-argument create() on the home yields the bean, and then
        // methodName is looked up among the methods declared on the bean's runtime class.
        try {

            Method reqMethod = null;

            // look up the create method of the home
            reqMethod = getMethodByReflection(homeName, "create", null);

            // find the home object
            Object homeObj = RWEJBFinder.findEJBHome(homeName);

            // now invoke the method
            Object invObject = reqMethod.invoke(homeObj, null);
            // now reflect the object returned to get the appropriate method
            reqMethod = getMethodByReflection(invObject.getClass(), methodName, parameterTypes);
            // now invoke the method.
            return reqMethod.invoke(invObject, parameterVals);

        }
        catch (IllegalArgumentException e) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "EJB Method Invocation Failed: Argument Type mismatch" }, e);
        }
        catch (Exception e) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "EJB Method Invocation Failed" }, e);
        }
    }

    // we use this method to call findByPrimaryKey and then invoke the requested
    // method on the found object
    public static Object invokeEJBMethodFind
    (String homeName, String methodName, String findKey, Class[] parameterTypes, Object[] parameterVals) throws RFCException {
        // The home's findByPrimaryKey locates the bean, and then methodName is invoked on it, as
        // in getEJBObjectPK followed by invokeEJBMethod.
        try {

            Method reqMethod = null;

            // Entity Key
            int indx = homeName.indexOf("Home");
            // The key class is the home name cut at its first "Home": "com.x.OrderHome" gives
            // "com.x.OrderKey". A name without "Home" makes indexOf return -1, so substring throws
            // and the call reports the generic failure.
            String keyClassStr = homeName.substring(0, indx) + "Key";

            Constructor constructor = (Class.forName(keyClassStr)).getConstructor(new Class[] { String.class });
            // arguments to the constructor method.
            Object[] arguments = new Object[] { findKey };

            Object keyObject = constructor.newInstance(arguments);

            // now we invoke the findByPrimary method.
            reqMethod = getMethodByReflection(homeName, "findByPrimaryKey", new Class[] { keyObject.getClass() });

            // find the home object
            Object homeObj = RWEJBFinder.findEJBHome(homeName);

            // get the returned object from invoking the request methods.
            Object invObject = reqMethod.invoke(homeObj, new Object[] { keyObject });

            // now reflect the object returned to get the appropriate method
            reqMethod = getMethodByReflection(invObject.getClass(), methodName, parameterTypes);

            // now invoke the method.
            Object result = reqMethod.invoke(invObject, parameterVals);
            return result;

        }
        catch (IllegalArgumentException e) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "EJB Method Invocation Failed: Argument Type mismatch" }, e);
        }
        catch (Exception e) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "EJB Method Invocation Failed" }, e);
        }
    }

    /**
     * Unlike the other lookups, getMethod finds public methods, inherited ones included. A null
     * instance throws NullPointerException, which the generic branch wraps.
     */
    public static Object invokeJavaInstanceMethod(Object instance, String methodName, Class[] parameterTypes, Object[] parameterVals) throws RFCException {
        try {
            // get the class of the instance and look up the public method
            Class invokedClass = instance.getClass();
            Method method = invokedClass.getMethod(methodName, parameterTypes);
            return method.invoke(instance, parameterVals);
        }
        catch (NoSuchMethodException e) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "Java Instance Method Invocation Failed :  Method " + methodName + " does not exist " }, e);
        }
        catch (Exception e) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "Java instance Method Invocation Failed" }, e);
        }
    }

    /**
     * The method is invoked with a null target, so methodName must be static. An instance method
     * fails with NullPointerException, reported as the generic failure.
     */
    public static Object invokeJavaMethod(String className, String methodName, Class[] parameterTypes, Object[] parameterVals)
            throws RFCException {
        try {
            Class invokedClass = Class.forName(className);
            Method method = invokedClass.getDeclaredMethod(methodName, parameterTypes);
            return method.invoke(null, parameterVals);
        }
        catch (NoSuchMethodException e) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "Java Method Invocation Failed :  Method does not exist " }, e);
        }
        catch (Exception e) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "Java Method Invocation Failed" }, e);
        }
    }

    /**
     * The method must be static because it is invoked without a target.
     */
    public static Object invokeJavaMethod(Method method, Object[] parameterVals) throws RFCException {
        try {
            return method.invoke(null, parameterVals);
        }
        catch (Exception e) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "Java Method Invocation Failed" }, e);
        }
    }

    /**
     * This method is used to determine if an arbitrary class is of
     * a specified interface type.
     * 
     * @param src
     * @param refInterface
     * @return boolean
     */
    public static boolean isOfInterfaceType(Object src, Class refInterface) {
        // the interfaces of the superclasses count too
        for (Class c = src.getClass(); c != null; c = c.getSuperclass()) {
            Class[] interfaces = c.getInterfaces();
            // Interfaces are compared by name, not by identity, so a same-named interface from
            // another class loader also matches. A null src or refInterface throws
            // NullPointerException.
            if (traverseInterfaceHierarchy(interfaces, refInterface))
                return true;
        }
        return false;
    }

    /**
     * This method uses the built-in serialization mechanism
     * to serialize an Object to a byte array.
     * 
     * @param obj
     * @return byte[]
     */
    public static byte[] objectToByteArray(Object obj) throws RFCException {
        try {
            ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
            ObjectOutputStream objectStream = new ObjectOutputStream(byteArrayStream);
            objectStream.writeObject(obj);
            // ObjectOutputStream buffers its block data, so without this flush toByteArray could
            // return an incomplete stream.
            objectStream.flush();
            return byteArrayStream.toByteArray();
        }
        catch (NotSerializableException exception) {
            // This catch must stay before IOException, which NotSerializableException extends.
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "Class, " + obj.getClass() + " is not serializable." }, exception);
        }
        catch (IOException ioe) {
            throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "Could not serialize class: " + obj.getClass() + "." }, ioe);
        }
    }

    /**
     * This is a helper method required to traverse the interface
     * hierarchy.
     * 
     * @param interfaces
     * @param refInterface
     * @return boolean
     */
    private static boolean traverseInterfaceHierarchy(Class[] interfaces, Class refInterface) {
        // Each level is checked before descending into superinterfaces. The order only changes how
        // soon a match is found, not the result. The recursion ends because interface hierarchies
        // cannot form cycles.
        if (interfaces == null) {
            return false;
        }

        for (int i = 0; i < interfaces.length; i++) {
            String curInterface = interfaces[i].getName();
            if (curInterface.equals(refInterface.getName())) {
                return true;
            }
        }

        // Since there was no match in the top level so far then
        // keep going deeper...
        for (int i = 0; i < interfaces.length; i++) {
            boolean result = traverseInterfaceHierarchy(interfaces[i].getInterfaces(), refInterface);
            if (result) {
                return true;
            }
        }
        return false;
    }

}
