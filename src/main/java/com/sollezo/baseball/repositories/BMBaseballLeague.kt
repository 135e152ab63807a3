/*
 * Fixed catalog of leagues, each constant wrapping one LeagueItem with display names, a logo
 * location, sport ids, a subleague string and a season; callers pick a constant and read its
 * leagueItem.
 */
package com.sollezo.baseball.repositories

enum class BMBaseballLeague(val leagueItem: LeagueItem) {
    /**
     * sportNameIDList can carry several ids, as here with two, while subLeagueList stays a single
     * string.
     */
    MLB_LEAGUE(LeagueItem(
        nameLeague = "Major League Baseball ",
        nameCommonLeague = "MLB",
        urlImage = "https://static.example/baseball/leagues/mlb_logo.png",
        sportNameIDList = listOf("103","104"),
        subLeagueList = "1",
        season = "2022"
    )),
    LMP_LEAGUE(LeagueItem(
        nameLeague = "Liga Mexicana del Pacífico",
        nameCommonLeague = "LMP",
        urlImage = "https://static.example/baseball/leagues/lmp_logo.png",
        sportNameIDList = listOf("132"),
        subLeagueList = "17",
        season = "2022"
    )),
    /**
     * More than one subleague is packed into one comma-separated string rather than a list.
     */
    LMB_LEAGUE(LeagueItem(
        nameLeague = "Liga Mexicana de Béisbol",
        nameCommonLeague = "LMB",
        urlImage = "https://static.example/baseball/leagues/lmb_logo.png",
        sportNameIDList = listOf("125"),
        subLeagueList = "11,23",
        season = "2022"
    )),
    CS_LEAGUE(LeagueItem(
        nameLeague = "Serie del caribe",
        nameCommonLeague = "CS",
        urlImage = "https://static.example/baseball/leagues/cs_logo.png",
        sportNameIDList = listOf("162"),
        subLeagueList = "17",
        season = "2022"
    ))
}
