// Stand-in for the input-mask-android SDK (com.redmadrobot:input-mask-android), which the registry
// does not serve: only the members this app calls.
package com.redmadrobot.inputmask.model;

/** A text together with a caret position inside it. */
public class CaretString {

    /** The side the caret leans to. The stand-in mask always works forward. */
    public enum CaretGravity {
        FORWARD
    }

    private final String string;
    private final int caretPosition;

    public CaretString(String string, int caretPosition) {
        this(string, caretPosition, CaretGravity.FORWARD);
    }

    public CaretString(String string, int caretPosition, CaretGravity caretGravity) {
        this.string = string;
        this.caretPosition = caretPosition;
    }

    public String getString() {
        return string;
    }

    public int getCaretPosition() {
        return caretPosition;
    }
}
