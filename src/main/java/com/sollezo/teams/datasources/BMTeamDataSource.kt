/*
 * Team news, roster and games from the backend, plus a page-keyed source that feeds news to the
 * paging library. News uses a blocking Retrofit Call because the paging source loads it
 * synchronously inside its load methods.
 */
package com.sollezo.teams.datasources

import androidx.paging.PageKeyedDataSource
import com.sollezo.teams.models.BMNewsItem
import com.sollezo.teams.models.BMPlayer
import com.sollezo.teams.models.BMTeamGame
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface BMTeamDataSource {
    @GET("news")
    fun news(@Query("team") teamId: Int, @Query("page") page: Int, @Query("size") size: Int): Call<List<BMNewsItem>>

    @GET("roster")
    suspend fun roster(@Query("team") teamId: Int): List<BMPlayer>

    @GET("team-games")
    suspend fun games(@Query("team") teamId: Int): List<BMTeamGame>
}

/** News in pages of NEWS_PAGE_SIZE, numbered from 1; a short page is the last one. */
class BMNewsPagedDataSource(private val dataSource: BMTeamDataSource, private val teamId: Int) : PageKeyedDataSource<Int, BMNewsItem>() {

    companion object {
        const val NEWS_PAGE_SIZE = 5
    }

    private fun page(page: Int) = try {
        // A null body or any failure becomes an empty list, which next() then treats as the last
        // page.
        dataSource.news(teamId, page, NEWS_PAGE_SIZE).execute().body().orEmpty()
    } catch (e: Exception) {
        emptyList()
    }

    /**
     * With NEWS_PAGE_SIZE 5, a full page 1 gives next key 2, while 3 items or none give null and
     * end the list.
     */
    private fun next(items: List<BMNewsItem>, page: Int) = if (items.size < NEWS_PAGE_SIZE) null else page + 1

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, BMNewsItem>) {
        // Pages start at 1, and the null previous key means nothing is loaded before the first
        // page.
        val items = page(1)
        callback.onResult(items, null, next(items, 1))
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, BMNewsItem>) {
        val items = page(params.key)
        callback.onResult(items, next(items, params.key))
    }

    /**
     * Never loads, because the list only grows forward from page 1.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, BMNewsItem>) = Unit
}
