/*
 * A single callback that hands a submitted Driver object to its implementer.
 */
package kz.raldanor.okauto.Interfaces;

import kz.raldanor.okauto.Reborn.API.GraphQL.Driver;

public interface DriverSubmitInterface {
    void driverSubmit(Driver driverNumber);
}
