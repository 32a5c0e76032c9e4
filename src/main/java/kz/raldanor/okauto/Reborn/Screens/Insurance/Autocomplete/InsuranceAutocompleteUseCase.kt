/*
 * Turns a JSON string of car numbers and IIN numbers into a stored insurance sale draft.
 * autocompleteInsurance parses the JSON and keeps only the car numbers and IINs that also appear
 * among the viewer's cars and drivers. When both kept lists are non-empty, it wipes the repository
 * and inserts one unpaid InsuranceSale built from them. The lists live in fields and are never
 * reset, so a second call on the same instance appends to them again.
 */
package kz.raldanor.okauto.Reborn.Screens.Insurance.Autocomplete

import kz.raldanor.okauto.GetViewerQuery
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Car
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.InsuranceSale
import kz.raldanor.okauto.Reborn.Repositories.InsuranceSaleRepository
import org.json.JSONObject

class InsuranceAutocompleteUseCase(private val repository: InsuranceSaleRepository, private val viewer: GetViewerQuery.Viewer, private val autocompleteData: String) {

    private lateinit var json: JSONObject
    private var carList: MutableList<Car> = mutableListOf()
    private var iinList: MutableList<Iin> = mutableListOf()
    private var insuranceRequest = InsuranceSale()

    private fun deleteOldData() {
        repository.clearAllData()
    }

    private fun fillCarList(carsArray: Array<String>) {
        carsArray.forEach { carNumber ->
            viewer.cars().forEach { car ->
                if (car.number() == carNumber) {
                    carList.add(Car(car.number(), null, null))
                }
            }
        }
    }

    private fun fillIinList(iinArray: Array<String>) {
        iinArray.forEach { iinNumber ->
            viewer.drivers().forEach { driver ->
                if (driver.iinNumber() == iinNumber) {
                    val iin = Iin(driver.iinNumber())
                    iin.name = driver.name()
                    iinList.add(iin)
                }
            }
        }
    }

    private fun handleJsonData() {
        json = JSONObject(autocompleteData)

        val carsString = json.getString("carNumbers")
        val carsArray = parseToArray(carsString)

        val iinString = json.getString("iinNumbers")
        val iinArray = parseToArray(iinString)

        fillCarList(carsArray)
        fillIinList(iinArray)
    }

    /**
     * Strips brackets, all whitespace and double quotes, then splits on commas. For example, ["AB
     * 12", "C3"] becomes AB12 and C3, and [] becomes an empty array because the single empty piece
     * is dropped.
     */
    private fun parseToArray(data: String) = data.replace(Regex("\\["), "")
            .replace(Regex("\\]"), "")
            .replace(Regex("\\s"), "")
            .replace(Regex("\""), "")
            .split(Regex(","))
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()

    private fun prepareInsuranceRequest() {
        insuranceRequest.carList = carList
        insuranceRequest.iinList = iinList
        insuranceRequest.paid = false
    }

    private fun saveAutocompleteData() {
        repository.insert(insuranceRequest)
    }

    fun autocompleteInsurance() {
        handleJsonData()
        // Nothing is cleared or saved unless at least one car and one driver matched.
        if (carList.size > 0 && iinList.size > 0) {
            deleteOldData()
            prepareInsuranceRequest()
            saveAutocompleteData()
        }
    }
}
