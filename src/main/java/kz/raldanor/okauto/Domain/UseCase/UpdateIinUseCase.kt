/*
 * Stores the IINs of fetched drivers that the local repository doesn't hold yet. Drivers are
 * filtered first, then mapped to Iin records stamped with the current time and their own flag,
 * then inserted. It returns false only when the driver request isn't Success; an empty or already
 * stored driver list still gives true.
 */
package kz.raldanor.okauto.Domain.UseCase

import java.util.Date
import kz.raldanor.okauto.GetDriversQuery
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.DriverGQLRepository
import kz.raldanor.okauto.Reborn.Repositories.IinRepository
import kz.raldanor.okauto.core.Outcome

class UpdateIinUseCase(
    private val driverGQLRepository: DriverGQLRepository,
    private val iinRepository: IinRepository
) {
    suspend fun updateIin(): Boolean {
        val requestDrivers = driverGQLRepository.requestAllDrivers()
        if (requestDrivers !is Outcome.Success) {
            return false
        }

        val drivers = requestDrivers.result
        val newDrivers = mutableListOf<GetDriversQuery.Driver>()
        for (driver in drivers) {
            // Existence is checked before any insert, so two drivers sharing a new IIN both pass
            // here.
            val isExists = iinRepository.isIinExists(driver.iinNumber())
            if (!isExists) {
                newDrivers.add(driver)
            }
        }

        val iins = mutableListOf<Iin>()
        for (driver in newDrivers) {
            val iin = Iin(driver.iinNumber()).apply {
                createdAt = Date()
                own = driver.own()
            }
            iins.add(iin)
        }

        for (iin in iins) {
            // removeOwnIin runs before each own IIN is inserted.
            if (iin.own) {
                iinRepository.removeOwnIin()
            }
            iinRepository.insert(iin)
        }
        return true
    }
}
