/*
 * A callback that reports whether the phone mask is filled.
 */
package kz.raldanor.okauto.Interfaces;

public interface PhoneNumberMaskFilledInterface {
    void phoneMaskFilled(Boolean isFilled);
}
