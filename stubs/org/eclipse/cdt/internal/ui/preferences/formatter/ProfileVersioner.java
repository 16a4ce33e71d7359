/* Stand-in for CDT UI's formatter profile versioner; the current version is 1. */
package org.eclipse.cdt.internal.ui.preferences.formatter;

public class ProfileVersioner {

	public void update(ProfileManager.CustomProfile profile) {
		profile.version = Math.max(profile.version, 1);
	}
}
