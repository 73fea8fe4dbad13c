// Stand-in for the eXo application component lifecycle; the host does its work.
package org.exoplatform.webui.core.lifecycle;

public class UIApplicationLifecycle {
}
