// Stand-in for an eXo web application.
package org.exoplatform.web.application;

public abstract class Application {
}
