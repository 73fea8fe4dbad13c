// Stand-in for the eXo webui list of component configurations.
package org.exoplatform.webui.config.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ComponentConfigs {
	ComponentConfig[] value();
}
