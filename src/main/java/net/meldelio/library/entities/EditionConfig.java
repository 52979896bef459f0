/*
 * Holds the display settings of one edition: its language, release date, id and title, the PDF,
 * contents, index and links XML and thumbnails entries, and integer flags. It has no parcel
 * support and no behaviour beyond its getters and setters.
 */
package net.meldelio.library.entities;

public class EditionConfig
{
	public String getLanguage() 
	{
		return language;
	}

	public void setLanguage(String language) 
	{
		this.language = language;
	}

	public String getReleaseDate() 
	{
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) 
	{
		this.releaseDate = releaseDate;
	}
	public String getId() 
	{
		return id;
	}

	public void setId(String id) 
	{
		this.id = id;
	}

	public String getTitle() 
	{
		return title;
	}

	public void setTitle(String title) 
	{
		this.title = title;
	}

	public String getContentPDF() 
	{
		return contentPDF;
	}

	public void setContentPDF(String contentPDF) 
	{
		this.contentPDF = contentPDF;
	}

	public String getContentsXML() 
	{
		return contentsXML;
	}

	public void setContentsXML(String contentXML) 
	{
		this.contentsXML = contentXML;
	}

	public String getIndexXML() 
	{
		return indexXML;
	}

	public void setIndexXML(String indexXML) 
	{
		this.indexXML = indexXML;
	}

	public String getLinksXML() 
	{
		return linksXML;
	}
	
	public void setLinksXML(String linksXML) 
	{
		this.linksXML = linksXML;
	}
	
	public String getThumbsPath() 
	{
		return thumbsPath;
	}

	public void setThumbsPath(String thumbsPath) 
	{
		this.thumbsPath = thumbsPath;
	}
	
	/**
	 * Returns the stored int flag unchanged rather than a boolean, so callers must compare the
	 * value themselves.
	 */
	public int isStartsWithDoublePage()
	{
		return startsWithDoublePage;
	}

	public void setStartsWithDoublePage(int startsWithDoublePage) 
	{
		this.startsWithDoublePage = startsWithDoublePage;
	}
	
	/**
	 * Like isStartsWithDoublePage, this hands back the raw int flag.
	 */
	public int isHasBookFold() 
	{
		return hasBookFold;
	}

	public void setHasBookFold(int hasBookFold) 
	{
		this.hasBookFold = hasBookFold;
	}

	public boolean isSupportsLandscapeView() 
	{
		// Only 1 means supported; any other stored value, including the default 0, reads as false.
		return supportsLandscapeView == 1;
	}

	public void setSupportsLandscapeView(int supportsLandscapeView) 
	{
		this.supportsLandscapeView = supportsLandscapeView;
	}

	public int getContentPageOffset() 
	{
		// Returned unchanged; this class applies no range check, so a negative or oversized offset
		// passes straight through.
		return contentPageOffset;
	}

	public void setContentPageOffset(int contentPageOffset) 
	{
		this.contentPageOffset = contentPageOffset;
	}

	public boolean isAllowNotes() 
	{
		// Same rule as the landscape flag: true only when the value is exactly 1.
		return allowNotes == 1;
	}

	public void setAllowNotes(int allowNotes) 
	{
		this.allowNotes = allowNotes;
	}

	private String language;
	private String releaseDate;
	private String id;
	private String title;
	private String contentPDF;
	private String contentsXML;
	private String indexXML;
	private String linksXML;
	private String thumbsPath;
	private int startsWithDoublePage;
	private int hasBookFold;
	private int supportsLandscapeView;
	private int contentPageOffset;
	private int allowNotes;
}
