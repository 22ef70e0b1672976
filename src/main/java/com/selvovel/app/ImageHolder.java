/*
 * Process-wide singleton that holds an image list, a picked-image list, a post and a one-shot
 * pending section, so one screen can store data and another can read it later.
 * ScaledImageSwitcherActivity reads either the picked list or the image list from here when it
 * opens.
 */
package com.selvovel.app;

import com.lanvelin.app.model.Post;
import com.lanvelin.app.model.Section;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 全局保存图片列表等数据的单例
 */
public class ImageHolder {
	private static ImageHolder instance;

	/**
	 * Creates the instance on first call. Synchronized so that two threads calling at once cannot
	 * each build their own instance.
	 */
	public static synchronized ImageHolder getInstance() {
		if(instance == null) {
			instance = new ImageHolder();
		}
		return instance;
	}
	
	List images = new ArrayList();
	List pickedImages = new ArrayList();
	/**取出一次后即清空*/
	Section pendingSection;
	private Post post;

	public void setPendingSection(Section section) {
		this.pendingSection = section;
	}
	
	public void setPost(Post post) {
		this.post = post;
	}
	
	/**
	 * Replaces the held contents with the given entries, and does not keep the caller's list
	 * object. Null leaves the list empty.
	 */
	public void setImages(List imgs) {
		images.clear();
		if(imgs != null) {
			images.addAll(imgs);
		}
	}
	
	/**
	 * Returns the held list itself, so any change a caller makes to it changes the stored state.
	 */
	public List getImages() {
		return images;
	}
	
	public void setPickedImages(List pickedImgs) {
		pickedImages.clear();
		if(pickedImgs != null) {
			pickedImages.addAll(pickedImgs);
		}
	}
	
	public List getPickedImages() {
		return pickedImages;
	}
	
	/**
	 * Returns the section and clears it, so each one is taken once.
	 */
	public Section takePendingSection() {
		Section section = pendingSection;
		pendingSection = null;
		return section;
	}
	
	public Post getPost() {
		return post;
	}
}
