/*
 * Posted by the save thread once the saved image exists, to toast that the file was saved to the
 * album.
 */
package com.selvovel.app;

class SaveSuccessNotifier implements Runnable{
	
	final SaveImageThread saveTask;
	
	SaveSuccessNotifier(SaveImageThread saveTask){
		this.saveTask = saveTask;
	}
	
	@Override
	public void run() {
		
		saveTask.activity.showToast("文件已保存至相册");
	}
}
