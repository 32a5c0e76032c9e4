package kz.raldanor.okauto.Reborn.CommonComponents.Helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

import kz.raldanor.okauto.Interfaces.CarCredentialsMaskFilledInterface;
import kz.raldanor.okauto.Interfaces.IinMaskFilledInterface;

/**
 * Input masks of the IIN and car-number fields. The interface given at construction, if any, is
 * told after each change whether the mask is filled.
 */
public class InputMaskHandler {
    private CarCredentialsMaskFilledInterface carCredentialsMaskFilledInterface;
    private IinMaskFilledInterface iinMaskFilledInterface;

    public InputMaskHandler() {
    }

    public InputMaskHandler(CarCredentialsMaskFilledInterface carCredentialsMaskFilledInterface) {
        this.carCredentialsMaskFilledInterface = carCredentialsMaskFilledInterface;
    }

    public InputMaskHandler(IinMaskFilledInterface iinMaskFilledInterface) {
        this.iinMaskFilledInterface = iinMaskFilledInterface;
    }

    /**
     * Twelve digits. The interface gets whether all twelve are there and the length of the text.
     */
    public void handleUserIinInput(EditText editText) {
        MaskedTextChangedListener.installOn(editText, "[000000000000]",
                (maskFilled, extractedValue, formattedValue) -> {
                    if (iinMaskFilledInterface != null) {
                        iinMaskFilledInterface.iinMaskFilled(maskFilled, formattedValue.length());
                    }
                });
    }

    /**
     * The plate masks of PolygraphyHelper.formatCarNumber: a plate starting with a digit is
     * "123 ABC 02", one starting with a letter "A 123456 BC".
     */
    public void handleCarNumberInput(EditText editText) {
        MaskedTextChangedListener.ValueListener valueListener = (maskFilled, extractedValue, formattedValue) -> {
            if (carCredentialsMaskFilledInterface != null) {
                carCredentialsMaskFilledInterface.carNumberMaskFilled(maskFilled);
            }
        };
        MaskedTextChangedListener digitFirst = new MaskedTextChangedListener("[0099] [AAa] [99]", editText, valueListener);
        MaskedTextChangedListener letterFirst = new MaskedTextChangedListener("[A] [000999] [AAa]", editText, valueListener);

        editText.addTextChangedListener(new TextWatcher() {
            private MaskedTextChangedListener maskFor(CharSequence text) {
                return text.length() > 0 && !Character.isDigit(text.charAt(0)) ? letterFirst : digitFirst;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                maskFor(s).onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                maskFor(editable).afterTextChanged(editable);
            }
        });
    }
}
