/*
 * Sets up app-wide state when the process starts. It initialises TaskContext with the application
 * context, then reads the face list from assets into a static map that the rest of the app reads
 * through getFaceMap.
 */
package com.selvovel.app;

import android.app.Application;

import com.lanvelin.app.data.AppLog;
import com.lanvelin.app.model.AssetImage;
import com.lanvelin.app.net.http.task.TaskContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

public class BFDApplication extends Application {
	/**
	 * The LinkedHashMap keeps the file's order, and each face's weight records its position.
	 */
	private static Map faceMap = new LinkedHashMap();

	/**
	 * Faces by name, in panel order; each AssetImage holds the title written into messages.
	 */
	public static Map getFaceMap() {
		return faceMap;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		TaskContext.init(getApplicationContext());
		loadFaces();
	}

	/**
	 * assets/faces/index.txt: one face a line, "name title"; the image is faces/name.png.
	 */
	private void loadFaces() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getAssets().open("faces/index.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split(" ");
				AssetImage face = new AssetImage();
				face.title = parts[1];
				face.assetPath = "faces/" + parts[0] + ".png";
				// weight is the map's size before the put, so new names get 0, 1, 2 and so on. A
				// repeated name replaces the earlier face but keeps that face's place in the map.
				face.weight = faceMap.size();
				faceMap.put(parts[0], face);
			}
			reader.close();
		} catch (IOException e) {
			AppLog.logError("BFDApplication", "load faces error:", e);
		}
	}
}
