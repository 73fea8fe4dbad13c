package org.ow2.novabpm.admin.webui.commons;

import org.exoplatform.webui.core.UIApplication;

/**
 * Base of the console's portlets.
 */
public class UINovaPortlet extends UIApplication {
}
