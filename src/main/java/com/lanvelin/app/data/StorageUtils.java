/*
 * Builds per-app folders (avatar, download_image, cache) under the external storage root, named
 * after the package, and copies files. The directory getters only build File objects; none of them
 * creates the folder, so callers must call mkdirs before writing. copyFile streams the whole
 * source to the target and lets an I/O error escape to the caller after closing every stream.
 */
package com.lanvelin.app.data;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageUtils {

	public static File getAvatarDirectory(Context context) {		
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator 
				+ context.getPackageName() + "/avatar");
	}
	
	public static File getDownloadImageDirectory(Context context) {
		return new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator +
		context.getPackageName() + "/download_image");
	}
	
	public static void copyFile(File source, File target) throws IOException {		
		// A missing source returns silently and leaves the target untouched.
		if (!source.exists()) {
			return;
		}
		
		FileInputStream inputStream = null;			
		BufferedInputStream bufferedInputStream = null;			
		FileOutputStream outputStream = null;			
		BufferedOutputStream bufferedOutputStream = null;			
		
		try {
		    inputStream = new FileInputStream(source);			
		    bufferedInputStream = new BufferedInputStream(inputStream);			
		    // FileOutputStream truncates an existing target, so the copy replaces its previous
		    // contents.
		    outputStream = new FileOutputStream(target);			
		    bufferedOutputStream = new BufferedOutputStream(outputStream);
	
		    // Data moves in 5 KB chunks until read returns -1, so files of any size copy with
		    // fixed memory.
		    byte[] buffer = new byte[5 * 1024];			
		    
            while (true) {		    
                int count = bufferedInputStream.read(buffer);
                if (count != -1) {
        			bufferedOutputStream.write(buffer, 0 , count);
                } else {
                	break;
                }
            } 
            
            // Needed before the finally block because the plain outputStream is closed before its
            // buffer wrapper, so unflushed bytes would otherwise not reach the file.
            bufferedOutputStream.flush();
        } catch (IOException e) {
            // the I/O error reaches the caller
            throw StorageUtils.<RuntimeException>sneakyThrow(e);
        } finally {
			// Each close has its own try so a failing close neither skips the others nor hides the
			// copy's exception.
			if (null != bufferedInputStream) {
			    try {
		            bufferedInputStream.close();
	            } catch (IOException e) {
	            }
			}

			if (null != outputStream) {
			    try {
			    	 outputStream.close();
		        } catch (IOException e) {
		        }
			}
			
			if (null != bufferedOutputStream) {
			    try {
		            bufferedOutputStream.close();
	            } catch (IOException e) {
	            }
			}
			
			if (null != inputStream) {
			    try {
	                inputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static File getCacheDirectory(Context context) {
		return new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator +
		context.getPackageName() + "/cache");
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original IOException is thrown as is,
		// unwrapped; the RuntimeException return type only lets callers write "throw".
		throw (T) thrown;
	}
}
