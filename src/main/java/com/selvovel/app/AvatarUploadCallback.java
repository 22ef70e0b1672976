/*
 * Handles the outcome of the avatar upload task. On success it deletes the camera capture file,
 * decodes the cropped image, halves its width and saves it as a timestamped JPG in the avatar
 * directory. It then records that path through UserService as the local avatar and posts an
 * AvatarDisplayTask to show it. Cancel, error and timeout all go to onAvatarChangeFailed.
 */
package com.selvovel.app;

import android.graphics.Bitmap;

import com.lanvelin.app.data.StorageUtils;
import com.lanvelin.app.net.http.task.TaskListener;
import com.lanvelin.app.service.UserService;
import com.lanvelin.image.BitmapUtils;
import com.lanvelin.imageloader.LocalImageCacheManager;

import java.io.File;
import java.util.Date;

class AvatarUploadCallback implements TaskListener {
   final MainTabsActiviy activity;

   AvatarUploadCallback(MainTabsActiviy activity) {
      this.activity = activity;
   }

   public void handleAvatarUploaded(Boolean result) {
      if(this.activity.cameraFile != null) {
         this.activity.cameraFile.delete();
      }

      Bitmap original = LocalImageCacheManager.getInstance(this.activity).decodeSampledBitmap(this.activity.cropFile);
      // scaleToWidth gets half the decoded width, so an 800 px crop becomes 400 px wide.
      Bitmap scaled = BitmapUtils.scaleToWidth(original, original.getWidth() / 2);
      String fileName = this.activity.timeFormat.format(new Date()) + ".JPG";
      File saved = LocalImageCacheManager.getInstance(this.activity).saveBitmap(scaled, StorageUtils.getAvatarDirectory(this.activity).getAbsolutePath(), fileName);
      UserService.getInstance(this.activity).saveAvatar("local", saved.getAbsolutePath());
      // post runs the display step on the avatar view's UI thread instead of this callback's
      // thread.
      this.activity.avatarView.post(new AvatarDisplayTask(this, scaled));
   }

   @Override
   public void onCancel() {
      this.activity.onAvatarChangeFailed();
   }

   @Override
   public void onError(Throwable error) {
      this.activity.onAvatarChangeFailed();
   }

   @Override
   public void onSuccess(Object result) {
      this.handleAvatarUploaded((Boolean)result);
   }

   @Override
   public void onTimeout() {
      this.activity.onAvatarChangeFailed();
   }
}
