package kz.raldanor.okauto.Interfaces;

/**
 * A callback that delivers a verification transaction id after a phone check succeeds.
 */
public interface PhoneSubmissionInterface {
    void successPhoneVerification(String verificationTransactionId);
}
