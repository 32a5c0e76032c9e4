/*
 * A callback that reports whether the mask is filled, together with a response status code.
 */
package kz.raldanor.okauto.Interfaces;

public interface IinMaskFilledInterface {
    void iinMaskFilled(Boolean isFilled, Integer iinResponseStatusCode);
}
