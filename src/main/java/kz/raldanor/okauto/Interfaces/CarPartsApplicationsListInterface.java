/*
 * Callbacks that request an applications list and remove one entry by its position.
 */
package kz.raldanor.okauto.Interfaces;

public interface CarPartsApplicationsListInterface {
    void carPartsApplicationsListRequest(String subscriptionData);

    void removeCarPartsApplicationRequest(String applicationsListUrl, Integer position);
}
