// Stand-in for an eXo uploaded file: its name and where the host stored it.
package org.exoplatform.upload;

public class UploadResource {

	private String fileName;
	private String storeLocation;

	public UploadResource(String fileName, String storeLocation) {
		this.fileName = fileName;
		this.storeLocation = storeLocation;
	}

	public String getFileName() {
		return fileName;
	}

	public String getStoreLocation() {
		return storeLocation;
	}
}
