/*
 * Bundles one paged list's data, its load states, an empty flag, and refresh and retry actions.
 */
package kz.raldanor.okauto.Reborn.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

data class Listing<T>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val initialState: LiveData<NetworkState>,
    val emptyState: LiveData<Boolean>,
    val refresh: () -> Unit,
    val retry: () -> Unit
)
