/*
 * Holds visible and enabled flags; both have setters only, with no getters.
 */
package com.lanvelin.app.model;

public class Settings {

	private boolean visible;
	
	private boolean enabled;
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	public void setVisible(boolean visible){
		this.visible = visible;
	}
}
