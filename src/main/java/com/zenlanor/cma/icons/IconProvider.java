package com.zenlanor.cma.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Gives the launcher's own icons by name.
 */
public class IconProvider {

    private final Context context;

    IconProvider(Context context) {
        this.context = context;
    }

    /** The bitmap of the app's drawable of that name. */
    public Bitmap getIcon(String name) {
        // An unknown name gives id 0, and decodeResource then returns null; an XML drawable
        // decodes to null as well.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return BitmapFactory.decodeResource(context.getResources(), id);
    }
}
