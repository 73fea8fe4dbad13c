// Stand-in for an eXo webui event: its source component and the request context.
package org.exoplatform.webui.event;

import org.exoplatform.webui.application.WebuiRequestContext;

public class Event<T> {

	private T source;
	private WebuiRequestContext requestContext;

	public Event(T source, WebuiRequestContext requestContext) {
		this.source = source;
		this.requestContext = requestContext;
	}

	public T getSource() {
		return source;
	}

	public WebuiRequestContext getRequestContext() {
		return requestContext;
	}
}
