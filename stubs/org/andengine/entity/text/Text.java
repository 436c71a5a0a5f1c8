// Stand-in for AndEngine's Text: a string whose size is measured with its Font, line by line.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
    private final Font mFont;
    private final TextOptions mTextOptions;
    private CharSequence mText;

    public Text(float pX, float pY, Font pFont, CharSequence pText, int pCharactersMaximum,
            TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0);
        mFont = pFont;
        mTextOptions = pTextOptions;
        setText(pText);
    }

    public CharSequence getText() {
        return mText;
    }

    /**
     * pCharactersMaximum is ignored, so text of any length is accepted; AndEngine's Text throws
     * OutOfCharactersException when the text has more characters than that maximum.
     */
    public void setText(CharSequence pText) {
        mText = pText;
        String[] lines = pText.toString().split("\n", -1);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, mFont.getStringWidth(line));
        }
        mWidth = width;
        mHeight = lines.length * mFont.getLineHeight()
                + (lines.length - 1) * mTextOptions.getLeading();
    }
}
