/*
 * Posted by the save thread when external storage is not mounted, to toast that the SD card is not
 * ready.
 */
package com.selvovel.app;

class SdCardNotReadyNotifier implements Runnable{
			final SaveImageThread saveTask;
			SdCardNotReadyNotifier(SaveImageThread saveTask){
				this.saveTask = saveTask;
			}
				@Override
			public void run() {
				saveTask.activity.showToast("SD卡未就绪.");
			}
}
