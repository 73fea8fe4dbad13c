// Stand-in for the eXo webui application: the root of a portlet's tree; it shows its own messages.
package org.exoplatform.webui.core;

import java.util.ArrayList;
import java.util.List;

import org.exoplatform.web.application.ApplicationMessage;

public class UIApplication extends UIContainer {

	private List<ApplicationMessage> messages = new ArrayList<ApplicationMessage>();

	public void addMessage(ApplicationMessage message) {
		messages.add(message);
	}

	public List<ApplicationMessage> getMessages() {
		return messages;
	}

	public UIComponent getUIPopupMessages() {
		return this;
	}
}
