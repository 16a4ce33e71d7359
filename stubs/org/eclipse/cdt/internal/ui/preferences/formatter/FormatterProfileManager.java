/* Stand-in for CDT UI's code formatter profile manager. */
package org.eclipse.cdt.internal.ui.preferences.formatter;

import java.util.List;

import org.eclipse.cdt.internal.ui.preferences.PreferencesAccess;
import org.eclipse.core.runtime.preferences.IScopeContext;

public class FormatterProfileManager extends ProfileManager {

	private final List<Profile> profiles;
	private CustomProfile selected;

	/**
	 * Adds no built-in profiles and selects none, unlike CDT's, which adds its built-ins and
	 * selects the stored choice.
	 */
	public FormatterProfileManager(List<Profile> profiles, IScopeContext scope, PreferencesAccess access, ProfileVersioner versioner) {
		this.profiles = profiles;
	}

	public void addProfile(CustomProfile profile) {
		profiles.add(profile);
		selected = profile;
	}

	public List<Profile> getSortedProfiles() {
		profiles.sort((first, second) -> first.name.compareTo(second.name));
		return profiles;
	}

	public void commitChanges(IScopeContext scope) throws Exception {
		selected.settings.forEach(scope.getNode("org.eclipse.cdt.core")::put);
		scope.getNode("org.eclipse.cdt.core").flush();
		scope.getNode("org.eclipse.cdt.ui").put("formatter_profile", selected.getID());
		scope.getNode("org.eclipse.cdt.ui").flush();
	}
}
