/*
 * Loads a native licence library when the class is initialised and exposes three native licence
 * functions. The first `.dll` on Windows, or `.so` on Unix-like systems, found directly in the
 * licence path is loaded.
 */
package com.jalmerix.sport.pupitrebt7000.server.utils;

import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.SuffixFileFilter;

public class HaumeaLicenceLibJNI {

	static {

		String osName = System.getProperty("os.name").toLowerCase();
		File lib;

		// A missing directory, no matching file (`NoSuchElementException` from `next()`) or an
		// unknown OS is caught and logged, so later native calls fail with `UnsatisfiedLinkError`.
		try {
			if(osName.contains("win")) { // Windows
				lib = FileUtils.listFiles(new File(ConstantId.LICENCE_LIB_PATH), new SuffixFileFilter(".dll"), null).iterator().next();
			} else if(osName.contains("nix") || osName.contains("nux") || osName.contains("aix")) { // Unix / Linux / AIX
				lib = FileUtils.listFiles(new File(ConstantId.LICENCE_LIB_PATH), new SuffixFileFilter(".so"), null).iterator().next();
			} else {
				throw new UnsupportedOperationException("Unsupported operating system: " + osName);
			}
			System.load(lib.getAbsolutePath());

		} catch (Exception e) {
			if(Log.service.ACTIVATE) Log.service.error("Problème lors du chargement de la librairie de gestion des licences Hauméa");
			e.printStackTrace();
		}

	}

	public static native String generateLicence(String mac, byte LICENCE_TYPE);

	public static native byte getIdLicence(byte[] licence, String mac);

		public static native byte getVersionLicence(byte[] licence, String mac);
}
