/*
 * Keeps the signed-in session consistent between SQLite, memory and the backend, and fetches the
 * session's orders. The in-memory LiveData starts from the stored row. Every sign-in or sign-out
 * writes the database first, then updates memory, so observers and disk agree.
 */
package com.sollezo.core.repositories

import androidx.lifecycle.LiveData
import com.sollezo.core.datasources.SollezoCoreDataSource
import com.sollezo.core.datasources.SollezoCoreTicketDataSource
import com.sollezo.core.datasources.SollezoDatabase
import com.sollezo.core.datasources.SollezoMemoryService
import com.sollezo.core.datasources.SollezoStoreOrderDataSource
import com.sollezo.core.models.SignInRequest
import com.sollezo.core.models.SollezoOrder
import com.sollezo.core.models.SollezoSession

interface SessionRepository {
    val session: LiveData<SollezoSession?>

    suspend fun signIn(token: String, sessionType: String): SollezoSession

    fun signOut()

    suspend fun orders(): List<SollezoOrder>
}

class SessionRepositoryImpl(
    private val sollezoCoreDataSource: SollezoCoreDataSource,
    private val sollezoStoreOrderDataSource: SollezoStoreOrderDataSource,
    private val sollezoCoreTicketDataSource: SollezoCoreTicketDataSource,
    private val database: SollezoDatabase,
    private val sollezoMemoryService: SollezoMemoryService,
    private val teamId: Int?,
    private val storeId: String
) : SessionRepository {

    init {
        // Reads the database on construction, so the session is known before any screen observes
        // it.
        sollezoMemoryService.session.value = database.readSession()
    }

    override val session: LiveData<SollezoSession?> get() = sollezoMemoryService.session

    /**
     * If the network call throws, nothing is saved and the old session stays. Setting value needs
     * the main thread, which AccountViewModel provides through viewModelScope.
     */
    override suspend fun signIn(token: String, sessionType: String) =
        sollezoCoreDataSource.signIn(SignInRequest(token, sessionType, teamId)).also {
            database.saveSession(it)
            sollezoMemoryService.session.value = it
        }

    override fun signOut() {
        database.saveSession(null)
        sollezoMemoryService.session.value = null
    }

    /**
     * Signed out gives an empty list without a request. Otherwise the stored token goes out as a
     * Bearer header with the configured store id.
     */
    override suspend fun orders() = session.value?.let {
        sollezoStoreOrderDataSource.orders("Bearer ${it.token}", storeId)
    } ?: emptyList()
}
