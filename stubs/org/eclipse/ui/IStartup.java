/* Stand-in for the Eclipse workbench's startup hook. */
package org.eclipse.ui;

public interface IStartup {

	void earlyStartup();
}
