/*
 * Callbacks that report, with one Boolean each, whether two input masks are filled.
 */
package kz.raldanor.okauto.Interfaces;

public interface CarCredentialsMaskFilledInterface {
    void carNumberMaskFilled(Boolean isFilled);

    void carTechMaskFilled(Boolean isFilled);
}
