// Stand-in for an eXo webui event listener.
package org.exoplatform.webui.event;

public abstract class EventListener<T> {

	public abstract void execute(Event<T> event) throws Exception;
}
