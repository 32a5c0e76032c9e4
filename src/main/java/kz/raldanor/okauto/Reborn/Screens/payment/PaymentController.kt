/*
 * Passes an encoded payment id to Base64Helper().getDecodedString and returns the text it yields.
 */
package kz.raldanor.okauto.Reborn.Screens.payment

import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.Base64Helper

class PaymentController {
    fun decodePaymentId(id: String): String {
        return Base64Helper().getDecodedString(id)
    }
}
