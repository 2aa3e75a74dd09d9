/*
 * Calls a method on a stateless EJB by reflection, using a HashMap keyed by the RFCParamNameIF
 * constants that names the bean and method and carries an RFCReflectParam array. populateParams
 * turns that array into parallel arrays of parameter classes and values. RWEJBFinder supplies the
 * EJB object, and the method is looked up by those classes and invoked on it. An RFCException
 * passes through unchanged, and any other failure is wrapped in an internal RFCException.
 */
package com.allavan.rfc.utils;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.exception.RFCException;

import java.lang.reflect.Method;
import java.util.HashMap;

import javax.ejb.EJBObject;

public class RFCExecReflect implements RFCParamNameIF {

  public static Object executeStatelessBean(HashMap data) throws RFCException {
      try {
          
          String beanName = (String)data.get(BEAN_NAME);
          String methodName = (String)data.get(METHOD_NAME);
          RFCReflectParam params[] = (RFCReflectParam[])data.get(PARAMS);
          
          Class formalParams[] = new Class[params.length];
          Object actualParams[] = new Object[params.length];
          populateParams(formalParams, actualParams, params);
          
          EJBObject ejbObjet = RWEJBFinder.findEJBObject(beanName);
          
          Class ejbClass = ejbObjet.getClass();
          Method execute = ejbClass.getMethod(methodName, formalParams);
          return execute.invoke(ejbObjet, actualParams);
          
      } catch (RFCException e) {
          throw e;
      } catch (Exception e) {
          throw new RFCException(RFCMsgConstants.E_INTERNAL, new Object[] { "EJB Method Invocation Failed" }, e);
      }
  }
  
  private static void populateParams(Class formalParams[], Object actualParams[], RFCReflectParam passedParams[])
      throws Exception {
      for (int i = 0; i < passedParams.length; i ++) {
          if (passedParams[i].getType().equalsIgnoreCase("String")) {
              formalParams[i] = String.class;
              actualParams[i] = passedParams[i].getValue();
          } else {
              // Any type other than "String", in any letter case, must be a fully qualified class
              // name, because a primitive name such as int fails in Class.forName.
              formalParams[i] = Class.forName(passedParams[i].getType());
              actualParams[i] = passedParams[i].getValue();
          }
      }
  }

}
