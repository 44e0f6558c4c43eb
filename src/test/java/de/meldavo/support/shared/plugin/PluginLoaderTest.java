/*
 * Writes plugin descriptors into a temporary directory, one subfolder each, then loads them. The
 * loader must keep only plugins that name a class under its own key and whose requirements exist
 * with a high enough version. Required plugins are initialized before the plugins that need them.
 */
package de.meldavo.support.shared.plugin;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PluginLoaderTest {

	public static class TestPlugin implements Plugin {
	}

	private static void descriptor(File dir, String folder, String text) throws Exception {
		File f = new File(dir, folder);
		f.mkdirs();
		// Each descriptor goes into its folder under the file name PluginLoader expects, encoded
		// as ISO-8859-1.
		Files.write(new File(f, PluginLoader.DESCRIPTOR).toPath(), text.getBytes("ISO-8859-1"));
	}

	@Test
	public void dependenciesDecideOrderAndLoading() throws Exception {
		File dir = Files.createTempDirectory("plugins").toFile();
		String cls = "test=" + TestPlugin.class.getName() + "\n";
		// alpha needs beta at 2.0.0 or higher and beta is 2.1.0, so both load with beta first.
		// gamma needs delta, which is absent, and epsilon needs beta 3.0.0. zeta names its class
		// only under server, not test.
		descriptor(dir, "a", "name=alpha\nversion=1.0.0\n" + cls + "requires=beta:2.0.0\n");
		descriptor(dir, "b", "name=beta\nversion=2.1.0\n" + cls);
		descriptor(dir, "c", "name=gamma\n" + cls + "requires=delta\n");
		descriptor(dir, "d", "name=epsilon\n" + cls + "requires=beta:3.0.0\n");
		descriptor(dir, "e", "name=zeta\nserver=" + TestPlugin.class.getName() + "\n");

		PluginLoader<TestPlugin> loader = new PluginLoader<TestPlugin>(dir.getPath(), "test");
		// The init order stays empty until loadPlugins runs.
		assertTrue(loader.getInitOrder().isEmpty());
		loader.loadPlugins();

		List<String> order = new ArrayList<String>();
		for (PluginInformation<TestPlugin> info : loader.getInitOrder())
			order.add(info.getPluginName());
		assertEquals(List.of("beta", "alpha"), order);
		assertTrue(loader.getPluginInformation("alpha").getPlugin() instanceof TestPlugin);
		assertNull("fehlende Abhängigkeit", loader.getPluginInformation("gamma"));
		assertNull("Version zu alt", loader.getPluginInformation("epsilon"));
		assertNull("anderer Typ", loader.getPluginInformation("zeta"));
		assertEquals(2, loader.getPluginInformations().length);
	}
}
