// Stand-in for AndEngine's FontManager: keeps the fonts that are loaded.
package org.andengine.opengl.font;

import java.util.HashSet;

public class FontManager {
    private final HashSet<Font> mFontsLoaded = new HashSet<Font>();

    synchronized void loadFont(Font pFont) {
        mFontsLoaded.add(pFont);
    }
}
