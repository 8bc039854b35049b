/* Stand-in for com.miralia.util.FileOperation, from the maker's utility library (not served by any registry). */
package com.miralia.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** File operations. */
public class FileOperation {
	/** Copies the folder's contents into the target folder, sub-folders included. */
	public static void copyDir(File from, File to) throws IOException {
		File[] files = from.listFiles();
		if (files == null)
			throw new IOException("Not a folder: " + from);
		to.mkdirs();
		for (int i = 0; i < files.length; i++) {
			File target = new File(to, files[i].getName());
			if (files[i].isDirectory())
				copyDir(files[i], target);
			else
				Files.copy(files[i].toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
