/*
 * Runs the driver-list query and two creation mutations through the Apollo client taken from Koin.
 * Each reply becomes either a data value or an error. The driver list goes through one private
 * worker that takes success and error lambdas. The public getAllDrivers points those lambdas at
 * event fields, and requestAllDrivers wraps them as a suspending Outcome. Driver creation also
 * goes through the session provider, while driver-car creation enqueues directly on the client.
 */
package kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Error
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kz.raldanor.okauto.DriverCarCreateMutation
import kz.raldanor.okauto.DriverCreateMutation
import kz.raldanor.okauto.GetDriversQuery
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionCallback
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionProvider
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.ApolloHelper
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent
import kz.raldanor.okauto.core.Outcome
import org.koin.java.KoinJavaComponent

class DriverGQLRepository {
	private val apolloClient: ApolloClient = KoinJavaComponent.get(ApolloClient::class.java)
	private val sessionProvider: ApolloActionProvider = KoinJavaComponent.get(ApolloActionProvider::class.java)

	/**
	 * Each operation has one data field and one error field, and every branch of a reply posts to
	 * only one of the pair.
	 */
	val allDriversData : SingleLiveEvent<List<GetDriversQuery.Driver>> = SingleLiveEvent()
	val getAllDriversError: SingleLiveEvent<ApolloException> = SingleLiveEvent()

	val savedDriver : SingleLiveEvent<DriverCreateMutation.CreatedDriver> = SingleLiveEvent()
	val savedDriverError : SingleLiveEvent<Error> = SingleLiveEvent()

	val createDriverCarData : SingleLiveEvent<DriverCarCreateMutation.CreatedDriverCar> = SingleLiveEvent()
	val createDriverCarError : SingleLiveEvent<ApolloException> = SingleLiveEvent()

	fun getAllDrivers() {
		getAllDrivers(
			success = { allDriversData.postValue(it) },
			error = { getAllDriversError.postValue(it) }
		)
	}

	suspend fun requestAllDrivers(): Outcome<List<GetDriversQuery.Driver>> {
		// Each branch of the worker invokes only one of its lambdas, so the continuation is
		// resumed once, with Success carrying the list or Failure carrying the exception.
		return suspendCoroutine {
			getAllDrivers(
				success = { result -> it.resume(Outcome.Success(result)) },
				error = { apolloException -> it.resume(Outcome.Failure(apolloException)) }
			)
		}
	}

	fun driverCarCreate(driverId: String, carNumber: String) {
		val mutation = DriverCarCreateMutation.builder()
			.driverId(driverId)
			.carNumber(carNumber)
			.build()

		apolloClient.mutate(mutation).enqueue(object : ApolloCall.Callback<DriverCarCreateMutation.Data?>() {
			override fun onFailure(e: ApolloException) {
				createDriverCarError.postValue(e)
			}

			override fun onResponse(response: Response<DriverCarCreateMutation.Data?>) {
				// GraphQL errors take precedence over data: only the first error's message is
				// kept, even if data came back too.
				if (response.errors().size > 0) {
					createDriverCarError.postValue(ApolloException(response.errors()[0].message()))
					return
				}

				// A reply with neither errors nor data becomes an error with a fixed fallback
				// message.
				if (response.data() != null) {
					createDriverCarData.postValue(response.data()!!.driverCarCreate()!!.createdDriverCar())
				} else {
					createDriverCarError.postValue(ApolloException("Что-то пошло не так, попробуйте позднее"))
				}
			}
		})
	}

	fun driverCreate(driverIin: String) {
		val mutation = DriverCreateMutation.builder()
			.driverIin(driverIin)
			.build()

		val call = apolloClient.mutate(mutation)

		// Unlike driverCarCreate, this call is handed to the session provider rather than enqueued
		// on the client, and provider failures arrive in onError.
		sessionProvider.proceedAction(call, object : ApolloActionCallback<DriverCreateMutation.Data> {
			override fun onSuccess(response: Response<DriverCreateMutation.Data>) {
				if (response.errors().size > 0) {
					savedDriverError.postValue(ApolloHelper().getFirstError(response.errors()))
					return
				}

				if (response.data() != null) {
					savedDriver.postValue(response.data()!!.driverCreate()!!.createdDriver())
				} else {
					savedDriverError.postValue(ApolloHelper().getEmptyErrorWithDefaultMessage())
				}
			}

			override fun onError(exception: ApolloException) {
				// Transport failures are turned into an Error carrying the exception message, so
				// savedDriverError holds one type for every failure path.
				val error = ApolloHelper().getEmptyErrorWithMessage(exception.message)
				savedDriverError.postValue(error)
			}
		})
	}

	/**
	 * Shared by getAllDrivers and requestAllDrivers, and reports through lambdas rather than
	 * fields so each caller chooses how results are delivered.
	 */
	private fun getAllDrivers(success: (List<GetDriversQuery.Driver>) -> Unit,
							  error: (ApolloException) -> Unit) {
		val call = apolloClient.query(GetDriversQuery.builder().build())

		sessionProvider.proceedAction(call, object : ApolloActionCallback<GetDriversQuery.Data> {
			override fun onSuccess(response: Response<GetDriversQuery.Data>) {
				if (response.errors().size > 0) {
					error.invoke(ApolloException(response.errors()[0].message()))
					return
				}

				if (response.data() != null) {
					// The driver list is read from the viewer object of the query data.
					success.invoke(response.data()!!.viewer().drivers())
				} else {
					error.invoke(ApolloException("Что-то пошло не так, попробуйте позднее"))
				}
			}

			override fun onError(exception: ApolloException) {
				error.invoke(exception)
			}
		})
	}
}
