/*
 * Holds the team screens' observable data. MediaViewModel builds a paged news feed whose pages
 * come from BMNewsPagedDataSource in NEWS_PAGE_SIZE chunks. BMTeamViewModel exposes roster and
 * games through the core load helper, with an empty list as the starting value.
 */
package com.sollezo.teams.viewmodels

import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import com.sollezo.core.extensions.load
import com.sollezo.teams.datasources.BMNewsPagedDataSource
import com.sollezo.teams.datasources.BMNewsPagedDataSource.Companion.NEWS_PAGE_SIZE
import com.sollezo.teams.datasources.BMTeamDataSource
import com.sollezo.teams.models.BMNewsItem
import com.sollezo.teams.models.BMPlayer
import com.sollezo.teams.models.BMTeamGame

class MediaViewModel(dataSource: BMTeamDataSource, teamId: Int) : ViewModel() {
    val pagedNewsFeedItems = LivePagedListBuilder(object : DataSource.Factory<Int, BMNewsItem>() {
        // The factory builds a fresh data source each time the paged list is invalidated, because
        // an invalidated data source cannot be reused.
        override fun create() = BMNewsPagedDataSource(dataSource, teamId)
    }, NEWS_PAGE_SIZE).build()
}

class BMTeamViewModel(dataSource: BMTeamDataSource, teamId: Int) : ViewModel() {
    /**
     * lazy means load runs only when a fragment first reads the property, so opening the calendar
     * alone does not request the roster.
     */
    val roster by lazy { load(emptyList<BMPlayer>()) { dataSource.roster(teamId) } }
    val games by lazy { load(emptyList<BMTeamGame>()) { dataSource.games(teamId) } }
}
