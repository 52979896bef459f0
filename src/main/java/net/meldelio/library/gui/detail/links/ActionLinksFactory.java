/*
 * Turns a Link into the BaseLinkAction subclass matching its type string, passing the edition path
 * to the actions that resolve files against it. Each created action then gets the link, an icon
 * path under the edition folder and the activity as context before it is returned. Unknown types,
 * and layer links whose value fails layerIsAvailableForAndroid, yield null, so callers must check
 * the result.
 */
package net.meldelio.library.gui.detail.links;

import android.app.Activity;

import com.artifex.mupdf.ReaderView;

import java.io.File;

import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.Link;
import net.meldelio.library.gui.detail.views.DetailActivityViews;

public class ActionLinksFactory {
	
	private Activity mContext;
	private ReaderView mParentView;

	public ActionLinksFactory(Activity context, ReaderView parent) {
		this.mContext = context;
		this.mParentView = parent;
	}

	public BaseLinkAction getCorrectLinkActionClass(DetailActivityViews views, Link link, Edition edition) {
		BaseLinkAction linkAction = null;
		
		String type = link.getType();
		// Expects a non-null type; the comparisons are case sensitive, so "URL" matches nothing
		// and gives null.
		if(type.equals("url")){
			linkAction = new UrlLinkAction(edition.getEditionPath());
		}else if(type.equals("layer")){
			if(layerIsAvailableForAndroid(link.getValue())){
				linkAction = new LayerLinkAction(edition.getEditionPath());				
			}			
		}else if(type.equals("mail")){
			linkAction = new MailLinkAction();
		}else if(type.equals("inlinelink")){
			linkAction = new InlineLinkAction();
			((InlineLinkAction)linkAction).setReaderView(mParentView);
		}else if(type.equals("video")){
			// views is read only for video links, taking the video view and the activity's
			// controller.
			linkAction = new VideoLinkAction(views.video, edition.getEditionPath(), views.activity.getController());
		}else if(type.equals("gallery")){
			linkAction = new GalleryLinkAction(edition.getEditionPath());
		}else if(type.equals("map")){
			linkAction = new MapLinkAction();
		}else if(type.equals("contact")){
			linkAction = new ContactLinkAction();
		}else if(type.equals("audio")){
			linkAction = new AudioLinkAction(edition.getEditionPath());
		}
		
		if(linkAction != null){
			linkAction.setLink(link);
			// setIconFilename checks whether this file exists, which decides between the file icon
			// and the bundled resource icon.
			linkAction.setIconFilename(edition.getEditionPath() + File.separator + link.getIcon());
			linkAction.setContext(mContext);
		}
		
		return linkAction;
	}

	private boolean layerIsAvailableForAndroid(String linkValue) {
		String[] links = linkValue.split(";");
		if(links.length == 1){
			return true;
		}else if(links.length == 3 && links[2].trim().length() > 0){
			return true;
		}else{
			return false;
		}
	}

}
