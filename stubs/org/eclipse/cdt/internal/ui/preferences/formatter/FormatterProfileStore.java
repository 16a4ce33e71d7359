/* Stand-in for CDT UI's formatter profile store. */
package org.eclipse.cdt.internal.ui.preferences.formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.cdt.internal.ui.preferences.formatter.ProfileManager.CustomProfile;
import org.eclipse.cdt.internal.ui.preferences.formatter.ProfileManager.Profile;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.osgi.service.prefs.Preferences;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FormatterProfileStore {

	private static final String PROFILES = "org.eclipse.cdt.ui/formatter_profiles";

	public FormatterProfileStore(ProfileVersioner versioner) {
	}

	/**
	 * Profiles are stored as child nodes here, unlike CDT, which keeps them as one XML string in a
	 * single preference.
	 */
	public List<Profile> readProfiles(IScopeContext scope) throws Exception {
		Preferences stored = scope.getNode(PROFILES);
		List<Profile> profiles = new ArrayList<Profile>();
		for (String name : stored.keys()) {
			CustomProfile profile = new CustomProfile(name, stored.getInt(name, 0));
			Preferences node = stored.node(name);
			for (String id : node.keys()) {
				profile.settings.put(id, node.get(id, null));
			}
			profiles.add(profile);
		}
		return profiles.isEmpty() ? null : profiles;
	}

	public List<Profile> readProfilesFromFile(File file) throws Exception {
		NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("*");
		List<Profile> profiles = new ArrayList<Profile>();
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			if (element.getTagName().equals("profile")) {
				profiles.add(new CustomProfile(element.getAttribute("name"), Integer.parseInt(element.getAttribute("version"))));
			} else if (element.getTagName().equals("setting")) {
				profiles.get(profiles.size() - 1).settings.put(element.getAttribute("id"), element.getAttribute("value"));
			}
		}
		return profiles;
	}

	public void writeProfiles(Collection<Profile> profiles, IScopeContext scope) throws Exception {
		scope.getNode(PROFILES).removeNode();
		Preferences stored = scope.getNode(PROFILES);
		for (Profile profile : profiles) {
			if (profile instanceof CustomProfile) {
				stored.putInt(profile.name, ((CustomProfile) profile).version);
				profile.settings.forEach(stored.node(profile.name)::put);
			}
		}
		stored.flush();
	}
}
