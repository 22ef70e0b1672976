/*
 * Posted to the download button by the save thread to show a download-failed toast.
 */
package com.selvovel.app;

class SaveFailureNotifier implements Runnable{
		final SaveImageThread saveTask;
		SaveFailureNotifier(SaveImageThread saveTask){
			this.saveTask = saveTask;
		}
		
		@Override
		public void run() {
			saveTask.activity.showToast("下载失败.");
		}
}
