/*
 * Checked exception with a message, thrown when deploying a process archive fails.
 */
package org.ow2.novabpm.admin.service.orchestra;

public class DeploymentException extends Exception {

    private static final long serialVersionUID = 0L;

    public DeploymentException(String string) {
        super(string);
    }
}
