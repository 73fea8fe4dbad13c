/*
 * Pushes the current eXo identity into the login module: commit finds the AuthenticationService in
 * the current container and, when an identity exists, passes its Subject to a new
 * ExoStorageLoginModule.
 */
package org.ow2.novabpm.admin.service.commons;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import org.exoplatform.container.ExoContainer;
import org.exoplatform.container.ExoContainerContext;
import org.exoplatform.services.organization.auth.AuthenticationService;

public class PVMSecurityManager {
    public void commit() {
        ExoContainer container = ExoContainerContext.getCurrentContainer();
        AuthenticationService authenticationService = (AuthenticationService) container
                .getComponentInstanceOfType(AuthenticationService.class);
        // With no current identity, the method does nothing.
        if (authenticationService.getCurrentIdentity() != null) {
            Subject subject = authenticationService.getCurrentIdentity().getSubject();
            ExoStorageLoginModule slm = new ExoStorageLoginModule();

            try {
                slm.commitSubject(subject);
            } catch (LoginException e) {
                // A LoginException is only printed, so callers get no signal that the commit
                // failed.
                e.printStackTrace();
            }
        }
    }
}
