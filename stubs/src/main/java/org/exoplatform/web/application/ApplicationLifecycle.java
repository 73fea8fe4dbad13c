// Stand-in for the eXo application lifecycle, called by the host around each request.
package org.exoplatform.web.application;

public interface ApplicationLifecycle<E> {

	void onInit(Application app) throws Exception;

	void onStartRequest(Application app, E context) throws Exception;

	void onEndRequest(Application app, E context) throws Exception;

	void onDestroy(Application app) throws Exception;
}
