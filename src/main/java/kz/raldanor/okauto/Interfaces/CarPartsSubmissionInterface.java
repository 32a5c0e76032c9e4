/*
 * Callbacks that submit subscription data and request car validation along with its tech data.
 */
package kz.raldanor.okauto.Interfaces;

public interface CarPartsSubmissionInterface {
    void carPartsSubmission(String subscriptionData);

    void carValidationRequest(Boolean isOnDrag, String requestData, String techData);
}
