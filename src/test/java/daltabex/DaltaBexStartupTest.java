/*
 * Runs the workbench on a temporary workspace and reads back the CDT UI and core preference files,
 * checking that the profile is stored, selected and applied with a line split of 120, and that a
 * second start changes neither file.
 */
package daltabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.ui.PlatformUI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DaltaBexStartupTest {

	@Rule
	public TemporaryFolder workspace = new TemporaryFolder();

	private String start() throws Exception {
		PlatformUI.main(new String[] { workspace.getRoot().getPath() });
		String settings = workspace.getRoot() + "/.metadata/.plugins/org.eclipse.core.runtime/.settings/org.eclipse.cdt.";
		return Files.readString(Path.of(settings + "ui.prefs")) + Files.readString(Path.of(settings + "core.prefs"));
	}

	@Test
	public void addsTheProfileOnceAndMakesItActive() throws Exception {
		String prefs = start();
		assertTrue(prefs.contains("formatter_profile=_QX On K&R\n") && prefs.contains("\norg.eclipse.cdt.core.formatter.lineSplit=120\n")
				&& prefs.contains("formatter_profiles/QX\\ On\\ K&R/org.eclipse.cdt.core.formatter.lineSplit=120\n"));
		// Comparing whole contents catches a second start that adds the profile again or rewrites
		// its settings.
		assertEquals(prefs, start());
	}
}
