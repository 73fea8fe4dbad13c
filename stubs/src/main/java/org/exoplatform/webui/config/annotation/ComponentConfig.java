// Stand-in for the eXo webui component configuration: an id, a template, a lifecycle and events.
package org.exoplatform.webui.config.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ComponentConfig {
	String id() default "";

	String template() default "";

	Class<?> lifecycle() default Object.class;

	EventConfig[] events() default {};
}
