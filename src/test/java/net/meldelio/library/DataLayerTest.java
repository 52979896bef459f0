package net.meldelio.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.backend.web.WebconnectionException;
import net.meldelio.library.backend.web.xml.XMLProcessor;
import net.meldelio.library.classes.util.UtilFile;
import net.meldelio.library.entities.Chapter;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.EditionConfig;
import net.meldelio.library.entities.Editions;
import net.meldelio.library.entities.Link;
import net.meldelio.library.entities.SaveUDIDResult;
import net.meldelio.library.entities.StoreSwitchResult;
import net.meldelio.library.entities.detail.IndexObject;
import net.meldelio.library.gui.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The file formats bound through ServerCalls and XMLProcessor, and the notes database. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	private static final String READER = "stubs/data/files/reader/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void editionFilesBindThroughServerCalls() throws Exception {
		EditionConfig cfg = ServerCalls.getConfig("stubs/data/files/101/config.xml");
		assertEquals("101", cfg.getId());
		assertEquals("content.pdf", cfg.getContentPDF());
		assertEquals("thumbs", cfg.getThumbsPath());
		assertTrue(cfg.isAllowNotes());

		ArrayList<Link> links = ServerCalls.getLinks(READER + "links.xml");
		assertEquals(9, links.size());
		Link audio = links.get(8);
		assertEquals(2, audio.getPage());
		assertEquals("audio", audio.getType());
		assertEquals("media/sound.wav", audio.getValue());
		assertEquals(130, audio.getX());
		assertEquals(30, audio.getHeight());
		assertNull(links.get(1).getIcon());

		ArrayList<Chapter> chapters = ServerCalls.getContents(READER + "contents.xml");
		assertEquals(2, chapters.size());
		assertEquals(2, chapters.get(0).getEntry().size());
		assertEquals("Titelgeschichte", chapters.get(0).getEntry().get(1).getTitle());
		assertEquals(3, chapters.get(1).getEntry().get(0).getPage());

		ArrayList<IndexObject> index = ServerCalls.getIndexData(READER + "index.xml");
		assertEquals(3, index.size());
		assertEquals("Donau", index.get(1).getTitle());
		assertEquals(2, index.get(1).getPage());

		File home = tmp.newFolder();
		UtilFile.writeMetadataToFile(home.getPath(),
				"<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><metadata><categoryid>2</categoryid>"
						+ "<categoryname>Sonderhefte</categoryname></metadata>");
		assertEquals("2", ServerCalls.getMetadata(home.getPath()).getCategoryId());
		assertEquals("Sonderhefte", ServerCalls.getMetadata(home.getPath()).getCategoryName());
	}

	@Test(expected = WebconnectionException.class)
	public void malformedFileIsAnError() throws Exception {
		File bad = tmp.newFile("links.xml");
		FileWriter w = new FileWriter(bad);
		w.write("<links><link><page>1</page><type>url</link>");
		w.close();
		ServerCalls.getLinks(bad.getPath());
	}

	@Test
	public void catalogStoreListAndActivationAnswerBind() throws Exception {
		Editions catalog = new XMLProcessor<Editions>(Editions.class, "editions")
				.startProcessing(new FileInputStream("stubs/data/de/editions.xml"));
		assertEquals(2, catalog.getCategory().size());
		assertEquals("Sonderhefte", catalog.getCategory().get(1).getName());
		assertEquals(2, catalog.getCategory().get(1).getSortOrder());
		Edition paid = catalog.getCategory().get(0).getEdition().get(1);
		assertEquals("103", paid.getID());
		assertEquals("edition_103", paid.getIApID());
		assertEquals(false, paid.isFree());
		assertEquals("2026-02-15", paid.getReleaseDate());
		assertEquals(2, paid.getFile().size());
		assertEquals("zip", paid.getFile().get(0).getType());
		assertEquals("files/103/config.xml", paid.getFile().get(1).getUrl());
		assertEquals("config.xml", paid.getFile().get(1).getLocalName());
		assertEquals(1, catalog.getEdition().size());
		assertEquals("101", catalog.getEdition().get(0).getID());
		assertTrue(catalog.getIss().getBanner_big().endsWith("files/banner_big.html"));

		ArrayList<StoreSwitchResult> stores = new XMLProcessor<StoreSwitchResult>(StoreSwitchResult.class, "string")
				.startListProcessing(new FileInputStream("stubs/data/stores.xml"));
		assertEquals(2, stores.size());
		assertEquals("at", stores.get(1).getName());
		assertEquals("Österreich", stores.get(1).getString());
		assertEquals(2, stores.get(1).getSortOrder());

		SaveUDIDResult answer = new XMLProcessor<SaveUDIDResult>(SaveUDIDResult.class, "result")
				.startProcessing(new ByteArrayInputStream("<result><response>Freigeschaltet</response></result>".getBytes("UTF-8")));
		assertEquals("Freigeschaltet", answer.getResponse());
	}

	@Test
	public void bookmarksAndNotesAreStoredPerEdition() {
		DaoSession session = MyApplication.getApplication().getDaoSession();
		BookmarkDao bookmarks = session.getBookmarkDao();
		bookmarks.insert(new Bookmark(null, "101", 2, "Seite 2"));
		bookmarks.insert(new Bookmark(null, "102", 1, "Seite 1"));
		bookmarks.insert(new Bookmark(null, "101", 3, "Seite 3"));
		List<Bookmark> found = bookmarks.queryBuilder().where(BookmarkDao.Properties.EditionID.eq("101")).list();
		assertEquals(2, found.size());
		assertEquals("Seite 3", found.get(1).getTitle());

		NotesDao notes = session.getNotesDao();
		Notes note = new Notes(null, "101", 1, 100, 150, "");
		notes.insert(note);
		note.setText("Termin");
		note.setXcoord(20);
		notes.update(note);
		session.clear();
		Notes stored = notes.queryBuilder().where(NotesDao.Properties.EditionID.eq("101")).unique();
		assertEquals("Termin", stored.getText());
		assertEquals(20, (int) stored.getXcoord());
		notes.delete(stored);
		assertEquals(0, notes.queryBuilder().where(NotesDao.Properties.EditionID.eq("101")).list().size());
	}
}
