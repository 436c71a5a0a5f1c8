// Stand-in for AndEngine's Font: a Typeface at a size, measured with Android's Paint. Letters
// are prepared by noting them; nothing is rendered to a texture.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.HashSet;

import org.andengine.opengl.texture.ITexture;

public class Font {
    private final FontManager mFontManager;
    private final ITexture mTexture;
    private final Paint mPaint = new Paint();
    private final HashSet<Character> mPreparedLetters = new HashSet<Character>();

    Font(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize,
            boolean pAntiAlias, int pColor) {
        mFontManager = pFontManager;
        mTexture = pTexture;
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntiAlias);
        mPaint.setColor(pColor);
    }

    public void load() {
        mTexture.load();
        mFontManager.loadFont(this);
    }

    public synchronized void prepareLetters(char... pCharacters) {
        for (char c : pCharacters) {
            mPreparedLetters.add(c);
        }
    }

    /** Ascent to descent; where the platform reports no metrics, the text size. */
    public float getLineHeight() {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float height = metrics.descent - metrics.ascent;
        return height > 0 ? height : mPaint.getTextSize();
    }

    public float getStringWidth(String pText) {
        return mPaint.measureText(pText);
    }
}
