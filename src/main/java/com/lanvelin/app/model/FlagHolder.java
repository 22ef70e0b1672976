/*
 * Plain holder of a visible flag and a selected flag; only selected can be read back.
 */
package com.lanvelin.app.model;

public class FlagHolder {

	private boolean visible;
	private boolean selected;
	
	public void setVisible(boolean visible){
		this.visible = visible;
	}
	
	public boolean isSelected(){
		return selected;
	}
	
	public void setSelected(boolean selected){
		this.selected = selected;
	}
}
