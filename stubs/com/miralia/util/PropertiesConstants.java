/* Stand-in for com.miralia.util.PropertiesConstants, from the maker's utility library (not served by any registry). */
package com.miralia.util;

import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Settings read from a key=value properties file on the class path. Each typed
 * getter gives its default when the key is absent or its value does not parse.
 */
public class PropertiesConstants implements Serializable {
	/** The settings read, or null when the file could not be read. */
	protected Properties props;
	/** Why the file could not be read, or null. */
	public Exception exception;

	public PropertiesConstants(String fileName) {
		try {
			InputStream in = MiraliaResource.getResourceAsStream(fileName);
			if (in == null)
				throw new java.io.FileNotFoundException(fileName);
			try {
				Properties read = new Properties();
				read.load(in);
				props = read;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			exception = e;
		}
	}

	public String getProperty(String key, String defaultValue) {
		String value = props == null ? null : props.getProperty(key);
		return value == null ? defaultValue : value.trim();
	}

	public int getIntProperty(String key, int defaultValue) {
		try {
			return Integer.parseInt(getProperty(key, String.valueOf(defaultValue)));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public long getLongProperty(String key, long defaultValue) {
		try {
			return Long.parseLong(getProperty(key, String.valueOf(defaultValue)));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public float getFloatProperty(String key, float defaultValue) {
		try {
			return Float.parseFloat(getProperty(key, String.valueOf(defaultValue)));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public boolean getBoolProperty(String key, boolean defaultValue) {
		return Boolean.valueOf(getProperty(key, String.valueOf(defaultValue))).booleanValue();
	}

	/** A date written as yyyy-MM-dd. */
	public Date getDateProperty(String key, Date defaultValue) {
		String value = getProperty(key, null);
		try {
			return value == null ? defaultValue : new SimpleDateFormat("yyyy-MM-dd").parse(value);
		} catch (java.text.ParseException e) {
			return defaultValue;
		}
	}
}
