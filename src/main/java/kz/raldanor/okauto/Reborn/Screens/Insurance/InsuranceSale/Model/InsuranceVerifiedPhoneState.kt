/*
 * Wraps one Phone in a data class, giving equality by that phone.
 */
package kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale.Model

import kz.raldanor.okauto.authorization.domain.entity.Phone

data class InsuranceVerifiedPhoneState(
    val verifiedPhone: Phone
)
