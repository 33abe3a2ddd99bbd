/*
 * Stand-in for the simple storage library's Storage (com.sromku.simple.storage): folders and files
 * under one root; folder names may hold "/".
 */
package com.sromku.simple.storage;

import java.io.File;

public class Storage {

	private final File root;

	Storage(File root) {
		this.root = root;
	}

	/** Creates the folder and its parents; an existing folder is left as it is. */
	public boolean createDirectory(String name) {
		File dir = new File(root, name);
		return dir.isDirectory() || dir.mkdirs();
	}

	public File getFile(String directoryName, String fileName) {
		return new File(new File(root, directoryName), fileName);
	}

	public boolean deleteFile(String directoryName, String fileName) {
		return getFile(directoryName, fileName).delete();
	}
}
