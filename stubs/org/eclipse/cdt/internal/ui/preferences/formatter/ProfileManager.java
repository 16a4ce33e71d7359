/* Stand-in for CDT UI's formatter profile manager. */
package org.eclipse.cdt.internal.ui.preferences.formatter;

import java.util.Map;
import java.util.TreeMap;

public class ProfileManager {

	public static class Profile {
		String name;
		final Map<String, String> settings = new TreeMap<String, String>();
	}

	public static class CustomProfile extends Profile {
		int version;

		/**
		 * Settings start empty here, unlike CDT's constructor, which takes a settings map.
		 */
		CustomProfile(String name, int version) {
			this.name = name;
			this.version = version;
		}

		public String getID() {
			return "_" + name;
		}
	}
}
