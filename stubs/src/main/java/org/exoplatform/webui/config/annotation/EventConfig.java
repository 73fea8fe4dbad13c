// Stand-in for the eXo webui event configuration: an event "X" is handled by its XActionListener.
package org.exoplatform.webui.config.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.exoplatform.webui.event.EventListener;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventConfig {
	@SuppressWarnings("rawtypes")
	Class<? extends EventListener>[] listeners();
}
