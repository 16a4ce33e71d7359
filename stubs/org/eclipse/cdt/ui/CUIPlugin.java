/* Stand-in for CDT's UI plug-in. */
package org.eclipse.cdt.ui;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

public class CUIPlugin {

	private static final IPreferenceStore STORE = new PreferenceStore();

	public static CUIPlugin getDefault() {
		return new CUIPlugin();
	}

	/**
	 * In memory only, unlike CDT's instance-scope store.
	 */
	public IPreferenceStore getPreferenceStore() {
		return STORE;
	}
}
