/*
 * Checks two parsing paths against XML input: ServerCalls.getLinks on a file whose tags don't
 * close properly, which must end in WebconnectionException, and an XMLProcessor bound to a small
 * entity class, which must decode character entities and fill one list per repeated element. The
 * inner Issue class has setters named after the elements, with singular names for the list-valued
 * tag and page.
 */
package net.meldelio.library;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.backend.web.WebconnectionException;
import net.meldelio.library.backend.web.xml.XMLProcessor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The file formats bound through ServerCalls and XMLProcessor. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	/**
	 * A fresh directory for each test, which JUnit removes afterwards, so the broken links.xml
	 * never outlives its test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(expected = WebconnectionException.class)
	public void malformedFileIsAnError() throws Exception {
		File bad = tmp.newFile("links.xml");
		FileWriter w = new FileWriter(bad);
		// The type element is closed by </link>, so the document is not well-formed, and getLinks
		// must turn the parse failure into WebconnectionException.
		w.write("<links><link><page>1</page><type>url</link>");
		w.close();
		ServerCalls.getLinks(bad.getPath());
	}

	/** An entity with a list of each kind the binder reads. */
	public static class Issue {
		String title;
		List<String> tags;
		List<Integer> pages;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTag(List<String> tags) {
			this.tags = tags;
		}

		public void setPage(List<Integer> pages) {
			this.pages = pages;
		}
	}

	@Test
	public void indentedListsAndUmlautsBind() throws Exception {
		String xml = "<issue>\n  <title>K&auml;se &Auml;pfel</title>\n  <tag>a</tag>\n  <tag>b</tag>\n"
				+ "  <page>3</page>\n  <page>4</page>\n</issue>";
		Issue issue = new XMLProcessor<Issue>(Issue.class, "issue").startProcessing(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		assertEquals("K\u00e4se \u00c4pfel", issue.title);
		assertEquals(Arrays.asList("a", "b"), issue.tags);
		assertEquals(Arrays.asList(3, 4), issue.pages);
	}
}
