package kz.raldanor.okauto.Interfaces;

/**
 * A callback that reports whether the verification code mask is filled.
 */
public interface VerificationCodeMaskFilledInterface {
    void codeMaskFilled(Boolean isFilled);
}
