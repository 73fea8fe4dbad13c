/*
 * Adapts the inherited login module to a Subject from eXo: commit takes the user ID from the first
 * CredentialsImpl public credential, adds it as a JMXPrincipal and then runs the inherited commit,
 * while commitSubject injects the Subject directly.
 */
package org.ow2.novabpm.admin.service.commons;

import java.util.Set;

import javax.management.remote.JMXPrincipal;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import org.exoplatform.services.security.impl.CredentialsImpl;
import org.ow2.novabpm.identity.auth.StorageLoginModule;

public class ExoStorageLoginModule extends StorageLoginModule {

    @Override
    public boolean commit() throws LoginException {
        String uid = "";
        // looking for the uid from the exo Subject
        Set<Object> credentials = subject.getPublicCredentials();

        // If no credential matches, uid keeps its initial value and a principal is still added.
        for (Object obj : credentials) {
            // subclasses of CredentialsImpl are accepted as well
            if (CredentialsImpl.class.isInstance(obj)) {
                uid = ((CredentialsImpl) obj).getUserID();
                break;
            }
        }
        subject.getPrincipals().add(new JMXPrincipal(uid));
        return super.commit();
    }

    @Override
    public boolean logout() throws LoginException {
        // The inherited logout result is ignored, so this always reports true unless it throws.
        super.logout();
        return true;
    }

    public boolean commitSubject(Subject mySubject) throws LoginException {
        // commit reads the subject field, so it must be assigned before the call.
        this.subject = mySubject;
        return commit();
    }
}
