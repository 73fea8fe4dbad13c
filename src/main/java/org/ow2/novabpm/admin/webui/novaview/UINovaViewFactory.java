package org.ow2.novabpm.admin.webui.novaview;

import org.exoplatform.webui.core.UIComponent;

/**
 * Receives the events that open views; its listeners come from its config.
 */
public class UINovaViewFactory extends UIComponent {
}
