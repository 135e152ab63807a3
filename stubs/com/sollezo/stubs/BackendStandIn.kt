// Stand-in for the team-app backend and the baseball stats service (neither can be had here): a small
// HTTP server on a loopback port that answers the app's calls from a JSON data file. The SMS side of
// phone sign-in is not rebuilt: the code issued for a number is kept in phoneCodes.
package com.sollezo.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendStandIn(dataFile: File) {

    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val sessions = ConcurrentHashMap<String, JsonObject>()
    private val phoneTokens = ConcurrentHashMap<String, String>()
    val phoneCodes = ConcurrentHashMap<String, String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url get() = "http://${server.address.hostString}:${server.address.port}/"

    private class Failure(val status: Int, message: String) : Exception(message)

    fun start() = apply {
        server.createContext("/") { exchange ->
            val (status, body) = try {
                200 to answer(exchange)
            } catch (e: Failure) {
                e.status to JsonObject().apply { addProperty("error", e.message) }
            }
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun list(name: String) = data.getAsJsonArray(name).map { it.asJsonObject }

    private fun JsonObject.text(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

    private fun array(items: List<JsonElement>) = JsonArray().apply { items.forEach(::add) }

    private fun answer(exchange: HttpExchange): JsonElement {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .groupBy({ URLDecoder.decode(it.substringBefore("="), "UTF-8") }, { URLDecoder.decode(it.substringAfter("="), "UTF-8") })
        fun param(name: String) = query[name]?.firstOrNull().orEmpty()
        val body = exchange.requestBody.reader().readText().let { if (it.isBlank()) JsonObject() else JsonParser.parseString(it).asJsonObject }
        val path = exchange.requestURI.path.trim('/')
        return when {
            path == "sessions" -> signIn(body.text("token"), body.text("type"))
            path == "phone/code" -> {
                val phone = body.text("phone").ifBlank { throw Failure(400, "Número de teléfono vacío") }
                phoneCodes[phone] = (100000..999999).random().toString()
                JsonObject()
            }
            path == "phone/verify" -> {
                val phone = body.text("phone")
                if (phoneCodes[phone] == null || phoneCodes[phone] != body.text("code")) throw Failure(401, "Código incorrecto")
                phoneCodes.remove(phone)
                JsonObject().apply { addProperty("token", UUID.randomUUID().toString().also { phoneTokens[it] = phone }) }
            }
            path == "orders" -> {
                val session = sessions[exchange.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")]
                    ?: throw Failure(401, "Sesión no válida")
                array(list("orders").filter {
                    it.text("account") == session.text("account") && (param("storeId").isEmpty() || it.text("store") == param("storeId"))
                })
            }
            path == "faqs" -> data.get("faqs")
            path == "news" -> {
                val size = param("size").toInt()
                array(list("news").filter { it.text("team") == param("team") }.sortedByDescending { it.text("date") }
                    .drop((param("page").toInt() - 1) * size).take(size))
            }
            path == "roster" || path == "team-games" || path == "events" -> array(list(path).filter { it.text("team") == param("team") })
            path == "stats" -> array(list("stats").filter { it.text("team") == param("team") && it.text("season") == param("season") })
            path == "games" -> array(leagueGames(query).filter {
                param("team").isEmpty() || it.text("homeId") == param("team") || it.text("awayId") == param("team")
            })
            path == "standings" -> standings(leagueGames(query).filter { it.text("state") == "Final" })
            path.startsWith("events/") && path.endsWith("/venue") -> venue(path.split("/")[1])
            else -> throw Failure(404, "No existe $path")
        }
    }

    private fun signIn(token: String, type: String): JsonObject {
        if (token.isBlank() || type !in listOf("FACEBOOK", "PHONE")) throw Failure(401, "Token no válido")
        val account = if (type == "PHONE") phoneTokens[token] ?: throw Failure(401, "Token no válido") else token
        val name = data.getAsJsonObject("accounts").get(account)?.asString ?: account.takeIf { type == "PHONE" } ?: "Aficionado"
        return JsonObject().apply {
            addProperty("id", UUID.randomUUID().toString())
            addProperty("token", UUID.randomUUID().toString())
            addProperty("name", name)
            addProperty("type", type)
            sessions[get("token").asString] = deepCopy().apply { addProperty("account", account) }
        }
    }

    /** A league's games: any of its sport ids, any of its comma-separated sub-leagues, its season. */
    private fun leagueGames(query: Map<String, List<String>>): List<JsonObject> {
        val sportIds = query["sportId"].orEmpty()
        val subLeagues = query["subLeagues"]?.firstOrNull().orEmpty().split(",")
        return list("games").filter {
            it.text("sportId") in sportIds && it.text("subLeague") in subLeagues && it.text("season") == query["season"]?.firstOrNull()
        }
    }

    private fun standings(finals: List<JsonObject>): JsonArray {
        val wins = mutableMapOf<String, Int>()
        val losses = mutableMapOf<String, Int>()
        finals.forEach {
            val homeWon = it.get("homeScore").asInt > it.get("awayScore").asInt
            val (winner, loser) = if (homeWon) it.text("home") to it.text("away") else it.text("away") to it.text("home")
            wins.merge(winner, 1, Int::plus)
            losses.merge(loser, 1, Int::plus)
        }
        val rows = (wins.keys + losses.keys).map { Triple(it, wins[it] ?: 0, losses[it] ?: 0) }
            .sortedByDescending { (_, w, l) -> w.toDouble() / (w + l) }
        val leader = rows.firstOrNull()
        return array(rows.map { (team, w, l) ->
            JsonObject().apply {
                addProperty("team", team)
                addProperty("wins", w)
                addProperty("losses", l)
                addProperty("pct", w.toDouble() / (w + l))
                addProperty("gamesBehind", ((leader!!.second - w) + (l - leader.third)) / 2.0)
            }
        })
    }

    private fun venue(eventId: String): JsonObject {
        val event = list("events").find { it.text("id") == eventId } ?: throw Failure(404, "Evento no encontrado")
        val venue = data.getAsJsonObject("venues").getAsJsonObject(event.text("venue"))
        val sections = venue.getAsJsonArray("zones").flatMap { it.asJsonObject.getAsJsonArray("sections") }
        return JsonObject().apply {
            addProperty("code", event.text("venue"))
            add("event", event)
            add("zones", venue.get("zones"))
            add("sections", array(sections))
            addProperty("mapContent", sections.joinToString("", "<html><body>", "</body></html>") {
                val code = it.asJsonObject.text("code")
                "<div id=\"$code\" onclick=\"$.sectionClick(this.id)\">${it.asJsonObject.text("name")}</div>"
            })
        }
    }
}
