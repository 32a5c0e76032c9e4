/*
 * A single callback that hands a submitted Car object to its implementer.
 */
package kz.raldanor.okauto.Interfaces;

import kz.raldanor.okauto.Reborn.API.GraphQL.Car;

public interface CarSubmitInterface {
    void carNumberSubmitted(Car carNumber);
}
