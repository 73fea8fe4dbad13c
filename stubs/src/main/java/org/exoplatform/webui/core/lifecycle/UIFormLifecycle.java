// Stand-in for the eXo form lifecycle; the host decodes forms before their events.
package org.exoplatform.webui.core.lifecycle;

public class UIFormLifecycle {
}
