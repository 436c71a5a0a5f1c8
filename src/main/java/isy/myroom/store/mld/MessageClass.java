/*
 * Holds a text message and its colour as a mutable pair.
 */
package isy.myroom.store.mld;

import org.andengine.util.color.Color;

public class MessageClass {
    public String message;
    public Color color;

    public MessageClass() {
        reset();
    }

    public MessageClass(String message, Color color) {
        this.message = message;
        this.color = color;
    }

    /**
     * Empty text with a null colour marks the cleared state.
     */
    public void reset() {
        message = "";
        color = null;
    }

    public void set(String ps, Color pc) {
        message = ps;
        color = pc;
    }
}
