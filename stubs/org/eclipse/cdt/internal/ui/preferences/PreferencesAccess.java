/* Stand-in for CDT UI's preferences access. */
package org.eclipse.cdt.internal.ui.preferences;

import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.core.runtime.preferences.InstanceScope;

public class PreferencesAccess {

	public static PreferencesAccess getOriginalPreferences() {
		return new PreferencesAccess();
	}

	public IScopeContext getInstanceScope() {
		return InstanceScope.INSTANCE;
	}
}
