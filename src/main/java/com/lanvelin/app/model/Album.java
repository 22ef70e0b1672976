package com.lanvelin.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds comments, each in a Page, plus a page count. The count starts at 1 until setTotal is called.
 */
public class Album {

	private List comments = new ArrayList();
	
	private int total = 1;
	
	private boolean loaded;
	
	public void setTotal(int total){
		this.total = total;
	}
	
	public void addComment(Page comment){
		comments.add(comment);
	}
	
	public void setLoaded(boolean loaded){
		this.loaded = loaded;
	}
	
	public boolean isLoaded(){
		return loaded;
	}
	
	public int getTotal(){
		return total;
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List getComments(){
		return comments;
	}
}
