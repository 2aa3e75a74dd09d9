/*
 * Checks that RWToolkitLoginContext passes each call to the login module named in the
 * configuration, here the nested Module. Module reads the user and org from the servlet request,
 * which a ServletCallBackHandler supplies through call backs. It adds credentials straight into
 * the principal's sets, and on logout it records the servlet name in a static field that the test
 * then reads. A second test checks that the handler refuses a call back it doesn't serve.
 */
package com.allavan.rfc.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** Toolkit login over the login module named in the tests' config.rwserver. */
public class RWToolkitLoginContextTest
{
    /** The deploying application's login module: users come from the request. */
    public static class Module implements RWLoginModule
    {
        /**
         * It is static so that the test can read it without holding the module instance the
         * context uses. Only logout sets it.
         */
        static String loggedOut;

        public RWAuthControl getAuthControl(int CtlId)
        {
            // The id passed in becomes the control's value: 172800 comes back from
            // getDaysUntilPasswordExpires as 2.0, that is 172800 / 86400.
            RWPasswordExpiringCtl ctl = new RWPasswordExpiringCtl();
            ctl.setRWPasswordExpiringCtl(CtlId);
            return ctl;
        }

        public RWAttribute getUserAttributes(String str, Object obj) { return null; }

        public void handleRWAuthControls(RWCallBackHandler cbh, Set authcontrols) {}

        public void handleRWAuthException(RWCallBackHandler cbh, RWAuthException rwae) {}

        public RWPrincipal login(RWCallBackHandler cbh) throws RWAuthException
        {
            RWHttpServletReqCallBack request = new RWHttpServletReqCallBack();
            try {
                // The handler fills both call backs, but only the request is read, for the user
                // and org parameters.
                cbh.handle(new RWCallBack[] {request, new RWHttpServletResCallBack()});
            } catch (java.io.IOException e) {
                // A read failure in the handler is reported as auth error 1012.
                throw new RWAuthException(1012);
            }
            return new RWPrincipalImpl(request.getHttpServletRequest().getParameter("user"),
                                       request.getHttpServletRequest().getParameter("org"), "pw");
        }

        public RWPrincipal login(RWEJBObject ecp) { return null; }

        /**
         * The cast holds only because the context passes on the same ServletCallBackHandler the
         * test gave it.
         */
        public void logout(RWCallBackHandler cbh) { loggedOut = ((ServletCallBackHandler) cbh).getServletName(); }

        public void modifyPrivateCredentials(RWPrincipal principals, Set credentials)
        {
            // The credentials go into the principal's own set, so the test finds them through
            // getPrivateCredentials.
            principals.getPrivateCredentials().addAll(credentials);
        }

        public void modifyPublicCredentials(RWPrincipal principals, Set credentials)
        {
            principals.getPublicCredentials().addAll(credentials);
        }
    }

    @Test
    public void logsInThroughTheConfiguredModule() throws Exception
    {
        MockHttpServletRequest req = new MockHttpServletRequest("POST", "/login");
        req.addParameter("user", "ann");
        req.addParameter("org", "acme");
        ServletCallBackHandler handler = new ServletCallBackHandler();
        // The servlet name set here is what Module.logout records.
        handler.setServletCallBackHandler("LoginServlet", req, new MockHttpServletResponse());

        RWPrincipal principal = RWToolkitLoginContext.login(handler);
        assertEquals("ann", principal.getUserName());
        assertEquals("acme", principal.getOrg());

        RWToolkitLoginContext.modifyPrivateCredentials(principal, Collections.singleton("key"));
        RWToolkitLoginContext.modifyPublicCredentials(principal, Collections.singleton("cert"));
        assertTrue(principal.getPrivateCredentials().contains("key"));
        assertTrue(principal.getPublicCredentials().contains("cert"));

        RWPasswordExpiringCtl ctl = (RWPasswordExpiringCtl) RWToolkitLoginContext.getAuthControl(172800);
        assertEquals(2.0, ctl.getDaysUntilPasswordExpires(), 0.0);

        RWToolkitLoginContext.logout(handler);
        assertEquals("LoginServlet", Module.loggedOut);
    }

    @Test
    public void unknownCallBacksAreRefused() throws Exception
    {
        try {
            // RWUserNameCallBack is not a type that ServletCallBackHandler fills in, so handle
            // throws error 1230 instead of skipping it.
            new ServletCallBackHandler().handle(new RWCallBack[] {new RWUserNameCallBack()});
            fail();
        } catch (RWAuthException e) {
            assertEquals(1230, e.getErrno());
        }
    }
}
