/*
 * Declares the Retrofit calls for baseball games, standings and player stats. Each call is a
 * suspend function that returns the decoded list directly, and BMBaseballViewModel wraps every
 * call in load.
 */
package com.sollezo.baseball.datasources

import com.sollezo.baseball.models.BMBaseballGame
import com.sollezo.baseball.models.BMBaseballPlayerStats
import com.sollezo.baseball.models.BMBaseballStanding
import retrofit2.http.GET
import retrofit2.http.Query

interface BMBaseballDataSource {
    /**
     * List query values are sent as one repeated parameter per element, for example
     * sportId=a&sportId=b. Retrofit leaves out a null teamId, so passing null asks for all games
     * rather than one team's.
     */
    @GET("games")
    suspend fun games(
        @Query("sportId") sportIds: List<String>,
        @Query("subLeagues") subLeagues: String,
        @Query("season") season: String,
        @Query("team") teamId: Int?
    ): List<BMBaseballGame>

    @GET("standings")
    suspend fun standings(
        @Query("sportId") sportIds: List<String>,
        @Query("subLeagues") subLeagues: String,
        @Query("season") season: String
    ): List<BMBaseballStanding>

    /**
     * Both arguments are required here, and BMBaseballViewModel passes the config team and the
     * first league's season.
     */
    @GET("stats")
    suspend fun stats(@Query("team") teamId: Int, @Query("season") season: String): List<BMBaseballPlayerStats>
}
