/*
 * The tire data contract: an observable empty-state flag, a paged Listing of tires for the given
 * parameters, and sending a tire application whose response arrives as LiveData.
 */
package kz.raldanor.okauto.Domain.repository

import androidx.lifecycle.LiveData
import kz.raldanor.okauto.Domain.entity.EcarApplcationResponse
import kz.raldanor.okauto.Domain.entity.TireApplicationParameter
import kz.raldanor.okauto.Domain.entity.TireModel
import kz.raldanor.okauto.Domain.entity.TireParameters
import kz.raldanor.okauto.Reborn.paging.Listing

interface TiresRepository {
    fun getTireEmptyState(): LiveData<Boolean>
    fun getTires(tireParameters: TireParameters): Listing<TireModel>
    fun sendTireApplication(parameters: TireApplicationParameter): LiveData<EcarApplcationResponse>
}
