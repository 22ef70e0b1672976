package com.lanvelin.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds pages as photos plus a column count. The count starts at 1 until setColumns is called.
 */
public class Album {

	private List photos = new ArrayList();
	
	private int columns = 1;
	
	private boolean loaded;
	
	public void setColumns(int columns){
		this.columns = columns;
	}
	
	public void addPhoto(Page page){
		photos.add(page);
	}
	
	public void setLoaded(boolean loaded){
		this.loaded = loaded;
	}
	
	public boolean isLoaded(){
		return loaded;
	}
	
	public int getColumns(){
		return columns;
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List getPhotos(){
		return photos;
	}
}
