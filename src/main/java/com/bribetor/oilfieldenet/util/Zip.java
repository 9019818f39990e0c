/*
 * Extracts a zip file one entry at a time under a target folder and creates folders as needed.
 * copy moves bytes in 8 KB chunks and leaves closing both streams to its caller.
 */
package com.bribetor.oilfieldenet.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Zip {
	public static void unzip(String zipFile, String destDir) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
		try {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				File file = new File(destDir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					// Reading from the ZipInputStream stops at the end of the current entry, so
					// each copy writes one file.
					copy(in, out);
					out.close();
				}
			}
		} finally {
			in.close();
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
	}
}
