/*
 * Stand-in for MuPDF's native core, a renderer that can't be had here: it hands the PDF work on to
 * PDFBox (page count, page size, page bitmaps, text search boxes).
 */
package com.artifex.mupdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

public class MuPDFCore {

	/** Size of the first page in points. */
	public float pageWidth;
	public float pageHeight;

	private final File mFile;
	private PDDocument mDocument;

	/** Opens the PDF at path; throws when it can't be read. */
	public MuPDFCore(Context context, String path) throws Exception {
		mFile = new File(path);
		try {
			open(Loader.loadPDF(mFile));
		} catch (InvalidPasswordException e) {
			mDocument = null;
		}
	}

	private void open(PDDocument document) {
		mDocument = document;
		PDRectangle box = document.getPage(0).getMediaBox();
		pageWidth = box.getWidth();
		pageHeight = box.getHeight();
	}

	public boolean needsPassword() {
		return mDocument == null;
	}

	public boolean authenticateAd(String password) {
		try {
			open(Loader.loadPDF(mFile, password));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public synchronized int countPages() {
		return mDocument.getNumberOfPages();
	}

	/** Renders a page into a bitmap of the given size. */
	public synchronized Bitmap drawPage(int page, int width, int height) {
		try {
			BufferedImage image = new PDFRenderer(mDocument).renderImage(page, width / pageWidth);
			int w = Math.min(width, image.getWidth()), h = Math.min(height, image.getHeight());
			int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
			return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		} catch (IOException e) {
			return null;
		}
	}

	/** The boxes of the hits of text on a page, in page points from the top left; none: null. */
	public synchronized RectF[] searchPage(int page, String text) {
		final List<TextPosition> chars = new ArrayList<TextPosition>();
		final StringBuilder content = new StringBuilder();
		try {
			PDFTextStripper stripper = new PDFTextStripper() {
				@Override
				protected void writeString(String string, List<TextPosition> positions) {
					for (TextPosition p : positions) {
						chars.add(p);
						content.append(p.getUnicode().charAt(0));
					}
				}
			};
			stripper.setStartPage(page + 1);
			stripper.setEndPage(page + 1);
			stripper.getText(mDocument);
		} catch (IOException e) {
			return null;
		}
		List<RectF> boxes = new ArrayList<RectF>();
		String haystack = content.toString().toLowerCase(Locale.ROOT);
		String needle = text.toLowerCase(Locale.ROOT);
		for (int i = haystack.indexOf(needle); needle.length() > 0 && i >= 0; i = haystack.indexOf(needle, i + 1)) {
			TextPosition first = chars.get(i), last = chars.get(i + needle.length() - 1);
			boxes.add(new RectF(first.getXDirAdj(), first.getYDirAdj() - first.getHeightDir(),
					last.getXDirAdj() + last.getWidthDirAdj(), last.getYDirAdj()));
		}
		return boxes.isEmpty() ? null : boxes.toArray(new RectF[boxes.size()]);
	}

	public synchronized void onDestroy() {
		try {
			if (mDocument != null) {
				mDocument.close();
			}
		} catch (IOException e) {
			// nothing left to release
		}
		mDocument = null;
	}
}
