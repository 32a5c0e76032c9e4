/*
 * Phone number plus a country code that defaults to +7. isSamePhone matches by substring and
 * ignores the code.
 */
package kz.raldanor.okauto.authorization.domain.entity

data class Phone(
    val number: String,
    val countryCode: String = "+7",
) {
    val formattedPhone: String
        get() = countryCode + number

    fun isSamePhone(value: String): Boolean {
        return value.contains(this.number)
    }
}
