// Stand-in for the process engine's description of a deployed process.
package org.ow2.orchestra.jmx;

import java.io.Serializable;

import javax.xml.namespace.QName;

public class ProcessInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private QName qname;

	public ProcessInfo(QName qname) {
		this.qname = qname;
	}

	public QName getQname() {
		return qname;
	}
}
