// Stand-in for the team-app backend and the baseball stats service (neither can be had here): a small
// HTTP server on a loopback port that answers the app's calls from a JSON data file. The SMS side of
// phone sign-in is not rebuilt: the code issued for a number is kept in phoneCodes.
package com.sollezo.stubs

import com.google.gson.Gson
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

/**
 * Answers every request through one handler on "/" that start() registers: answer() picks a reply
 * by the trimmed path and query, Gson writes it as JSON with status 200, and a thrown Failure
 * becomes its own status with an error body. Phone sign-in takes three calls in order: phone/code
 * stores a six-digit code for the number, phone/verify checks and removes it and returns a token,
 * and sessions with type PHONE turns that token into a session. Sessions live only in memory,
 * keyed by their token, and orders looks one up from the Bearer header.
 */
class BackendStandIn(dataFile: File) {

    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val sessions = ConcurrentHashMap<String, Map<String, String>>()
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
                e.status to mapOf("error" to e.message)
            }
            val bytes = Gson().toJson(body).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun list(name: String) = data.getAsJsonArray(name).map { it.asJsonObject }

    private fun JsonObject.text(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

    private fun answer(exchange: HttpExchange): Any {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .groupBy({ it.substringBefore("=") }, { URLDecoder.decode(it.substringAfter("="), "UTF-8") })
        fun param(name: String) = query[name]?.firstOrNull().orEmpty()
        val body = exchange.requestBody.reader().readText().let { if (it.isBlank()) JsonObject() else JsonParser.parseString(it).asJsonObject }
        val path = exchange.requestURI.path.trim('/')
        val games = list("games").filter {
            it.text("sportId") in query["sportId"].orEmpty() && it.text("subLeague") in param("subLeagues").split(",") && it.text("season") == param("season")
        }
        return when {
            path == "sessions" -> signIn(body.text("token"), body.text("type"))
            path == "phone/code" -> {
                phoneCodes[body.text("phone").ifBlank { throw Failure(400, "Falta el número") }] = (100000..999999).random().toString()
                emptyMap<String, String>()
            }
            path == "phone/verify" -> {
                val phone = body.text("phone")
                if (phoneCodes[phone] != body.text("code")) throw Failure(401, "Código incorrecto")
                phoneCodes.remove(phone)
                mapOf("token" to UUID.randomUUID().toString().also { phoneTokens[it] = phone })
            }
            path == "orders" -> {
                val session = sessions[exchange.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")] ?: throw Failure(401, "Sin sesión")
                list("orders").filter { it.text("account") == session["account"] && (param("storeId").isEmpty() || it.text("store") == param("storeId")) }
            }
            path == "faqs" -> data.get("faqs")
            path == "news" -> list("news").filter { it.text("team") == param("team") }.sortedByDescending { it.text("date") }
                .drop((param("page").toInt() - 1) * param("size").toInt()).take(param("size").toInt())
            path in listOf("roster", "team-games", "events") -> list(path).filter { it.text("team") == param("team") }
            path == "stats" -> list("stats").filter { it.text("team") == param("team") && it.text("season") == param("season") }
            path == "games" -> games.filter { param("team") in listOf("", it.text("homeId"), it.text("awayId")) }
            path == "standings" -> standings(games.filter { it.text("state") == "Final" })
            path.matches(Regex("events/\\d+/venue")) -> venue(path.split("/")[1])
            else -> throw Failure(404, path)
        }
    }

    private fun signIn(token: String, type: String): Map<String, String> {
        if (token.isBlank() || type !in listOf("FACEBOOK", "PHONE")) throw Failure(401, "Token no válido")
        val account = if (type == "PHONE") phoneTokens[token] ?: throw Failure(401, "Token no válido") else token
        val name = data.getAsJsonObject("accounts").get(account)?.asString ?: account.takeIf { type == "PHONE" } ?: "Aficionado"
        val session = mapOf("id" to UUID.randomUUID().toString(), "token" to UUID.randomUUID().toString(), "name" to name, "type" to type)
        sessions[session.getValue("token")] = session + ("account" to account)
        return session
    }

    /** Wins and losses from final scores, best percentage first; games behind the leader. */
    private fun standings(finals: List<JsonObject>): List<Map<String, Any>> {
        val results = finals.flatMap {
            val homeWon = it.get("homeScore").asInt > it.get("awayScore").asInt
            listOf(it.text("home") to homeWon, it.text("away") to !homeWon)
        }.groupBy({ it.first }, { it.second })
        val rows = results.map { (team, won) -> Triple(team, won.count { it }, won.count { !it }) }
            .sortedByDescending { (_, w, l) -> w.toDouble() / (w + l) }
        return rows.map { (team, w, l) ->
            mapOf("team" to team, "wins" to w, "losses" to l, "pct" to w.toDouble() / (w + l),
                "gamesBehind" to ((rows[0].second - w) + (l - rows[0].third)) / 2.0)
        }
    }

    private fun venue(eventId: String): Map<String, Any> {
        val event = list("events").find { it.text("id") == eventId } ?: throw Failure(404, "Evento no encontrado")
        val zones = data.getAsJsonObject("venues").getAsJsonObject(event.text("venue")).getAsJsonArray("zones")
        val sections = zones.flatMap { it.asJsonObject.getAsJsonArray("sections") }.map { it.asJsonObject }
        return mapOf("code" to event.text("venue"), "event" to event, "zones" to zones, "sections" to sections,
            "mapContent" to sections.joinToString("", "<html><body>", "</body></html>") {
                "<div id=\"${it.text("code")}\" onclick=\"$.sectionClick(this.id)\">${it.text("name")}</div>"
            })
    }
}
