// Stand-in for an eXo application message: a bundle key, or a pattern, and its arguments.
package org.exoplatform.web.application;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class ApplicationMessage {

	private String key;
	private Object[] args;

	public ApplicationMessage(String key, Object[] args) {
		this.key = key;
		this.args = args;
	}

	public ApplicationMessage(String key, Object[] args, int type) {
		this(key, args);
	}

	public String getMessage(ResourceBundle bundle) {
		String text = bundle.containsKey(key) ? bundle.getString(key) : key;
		return MessageFormat.format(text, args);
	}
}
