/*
 * Holds app-wide constant flags, with DEVELOPER_MODE set false.
 */
package com.ralvodor.yoga.image.loader;

public final class Constants {

	private Constants() {
	}

	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}

}
