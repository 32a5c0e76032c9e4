/*
 * Toggles a Button between usable and unusable. It pairs setEnabled with a matching rounded
 * background drawable, so the look and the clickability change together.
 */
package kz.raldanor.okauto.Middleware;

import android.widget.Button;

import kz.raldanor.okauto.R;

public class ButtonBehaviourHandler {

    /**
     * True enables the button and false disables it. A null flag throws when the Boolean is
     * unboxed.
     */
    public void handleButtonActivation(Button buttonId, Boolean handleFlag) {
        if (handleFlag) {
            setActivated(buttonId);
        } else {
            setInactive(buttonId);
        }
    }

    public void setActivated(Button buttonId) {
        buttonId.setEnabled(true);
        buttonId.setBackgroundResource(R.drawable.layout_button_round_corners);
    }

    public void setInactive(Button buttonId) {
        buttonId.setEnabled(false);
        buttonId.setBackgroundResource(R.drawable.layout_button_inactive_round_corners);
    }
}
