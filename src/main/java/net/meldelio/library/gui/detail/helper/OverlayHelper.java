/*
 * Lazily created singleton whose init builds a map from an integer key to a list of overlays,
 * holding one overlay at left 50, top 50 under key 1.
 */
package net.meldelio.library.gui.detail.helper;

import java.util.ArrayList;
import java.util.HashMap;

import net.meldelio.library.entities.Overlay;

public class OverlayHelper {
	
	private static OverlayHelper instance = null;
	private HashMap<Integer, ArrayList<Overlay>> mOverlays;
	
	public static OverlayHelper getInstance(){
		if(instance == null){
			instance = new OverlayHelper();
		}
		return instance;
	}
	
	public void init(){
		// Each call starts a fresh map, dropping whatever an earlier init stored.
		mOverlays = new HashMap<Integer, ArrayList<Overlay>>();
		
		Overlay lay = new Overlay();
		lay.setLeft(50);
		lay.setTop(50);
		ArrayList<Overlay> list = new ArrayList<Overlay>();
		list.add(lay);
		
		mOverlays.put(1, list);
		
	}

}
