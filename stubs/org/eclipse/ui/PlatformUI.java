/* Stand-in for the Eclipse workbench with CDT, the host of this plug-in; main is the start. */
package org.eclipse.ui;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.apache.felix.atomos.Atomos;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;

public final class PlatformUI {

	/**
	 * Returns a workbench whose display is SWT's default one and never checks that a workbench
	 * runs, unlike Eclipse, which throws when none was created.
	 */
	public static IWorkbench getWorkbench() {
		return Display::getDefault;
	}

	public static void main(String[] args) throws Exception {
		String workspace = new File(args[0]).getAbsolutePath();
		Framework framework = Atomos.newAtomos().newFramework(Map.of("org.osgi.framework.bootdelegation", "*",
				"org.osgi.framework.bundle.parent", "framework", "osgi.instance.area", workspace,
				"org.osgi.framework.storage", workspace + "/.metadata/.osgi", "org.osgi.framework.storage.clean", "onFirstInit"));
		framework.start();
		// empty bundles the plug-in requires; classes come from the class path
		for (File bundle : new File("stubs/bundles").listFiles()) {
			framework.getBundleContext().installBundle("reference:" + bundle.toURI());
		}
		Bundle plugin = framework.getBundleContext().installBundle("reference:" + new File("").toURI());
		plugin.start();
		Display display = new Display();
		String startup = Files.readString(Path.of("plugin.xml")).replaceAll("(?s).*<startup class=\"([^\"]+)\".*", "$1");
		Thread thread = new Thread(((IStartup) plugin.loadClass(startup).getDeclaredConstructor().newInstance())::earlyStartup);
		thread.start();
		thread.join();
		while (display.readAndDispatch()) {
		}
		display.dispose();
		framework.stop();
		framework.waitForStop(0);
	}
}
