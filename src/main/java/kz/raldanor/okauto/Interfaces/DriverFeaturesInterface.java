/*
 * Callbacks that pass an Iin record in order to show or update driver features.
 */
package kz.raldanor.okauto.Interfaces;

import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;

public interface DriverFeaturesInterface {
    void driverFeatures(Iin iin);

    void updateDriverFeatures(Iin iin);
}
