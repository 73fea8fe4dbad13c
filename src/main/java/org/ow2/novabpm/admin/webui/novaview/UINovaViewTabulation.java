package org.ow2.novabpm.admin.webui.novaview;

/**
 * The container of the views opened as tabs.
 */
public class UINovaViewTabulation extends UINovaViewContainer {
}
