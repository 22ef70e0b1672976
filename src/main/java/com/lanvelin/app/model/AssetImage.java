/*
 * Describes an image shipped in the app assets, with public title, path and weight fields, and
 * decodes it when asked.
 */
package com.lanvelin.app.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class AssetImage {
    public String title;
    public String assetPath;
    public int weight;

    public AssetImage() {
    }

    /**
     * assetPath is opened relative to the assets root; an unknown path makes open throw
     * IOException.
     */
    public Drawable loadDrawable(Context context) throws IOException {
        InputStream stream = context.getAssets().open(assetPath);
        Drawable drawable = Drawable.createFromStream(stream, null);
        stream.close();
        return drawable;
    }
}
