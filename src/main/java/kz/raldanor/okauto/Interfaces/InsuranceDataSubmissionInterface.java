/*
 * Callbacks that deliver string results for car, date, IIN and phone steps. Two of them carry
 * dialog results rather than request results.
 */
package kz.raldanor.okauto.Interfaces;

public interface InsuranceDataSubmissionInterface {
    void carRequestOnPostExecute(String requestData, String techData);

    void carDetailsDialogResult(String requestData, String techData);

    void dateRequestOnPostExecute(String subscriptionData);

    void iinDetailsDialogResult(String driverNumber);

    void iinRequestOnPostExecute(String iinNumber);

    void phoneRequestOnPostExecute(String phoneNumber);
}
