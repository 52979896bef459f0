package net.meldelio.library;

import java.io.File;
import java.io.FileWriter;

import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.backend.web.WebconnectionException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The file formats bound through ServerCalls and XMLProcessor. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(expected = WebconnectionException.class)
	public void malformedFileIsAnError() throws Exception {
		File bad = tmp.newFile("links.xml");
		FileWriter w = new FileWriter(bad);
		w.write("<links><link><page>1</page><type>url</link>");
		w.close();
		ServerCalls.getLinks(bad.getPath());
	}
}
