// Stand-in for the eXo portal's kernel container: components declared in every
// conf/portal/configuration.xml on the classpath, started as picocontainer starts them.
package org.exoplatform.container;

import java.net.URL;
import java.util.Enumeration;

import javax.xml.parsers.DocumentBuilderFactory;

import org.picocontainer.defaults.DefaultPicoContainer;
import org.w3c.dom.NodeList;

public class ExoContainer extends DefaultPicoContainer {

	private static final long serialVersionUID = 1L;

	protected void load() throws Exception {
		Enumeration<URL> configurations = getClass().getClassLoader().getResources("conf/portal/configuration.xml");
		while (configurations.hasMoreElements()) {
			URL url = configurations.nextElement();
			NodeList types = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(url.openStream()).getElementsByTagName("type");
			for (int i = 0; i < types.getLength(); i++) {
				registerComponentImplementation(Class.forName(types.item(i).getTextContent().trim()));
			}
		}
	}
}
