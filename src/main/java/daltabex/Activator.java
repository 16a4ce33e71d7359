/*
 * Holds the OSGi bundle context statically between start and stop, so getContext gives null before
 * start and after stop.
 */
package daltabex;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	private static BundleContext context;

	public static BundleContext getContext() {
		return context;
	}

	public void start(BundleContext bundleContext) {
		context = bundleContext;
	}

	public void stop(BundleContext bundleContext) {
		context = null;
	}
}
