/*
 * Stand-in for the food and rubbish API server that the app calls (ApiService); the real one
 * cannot be had here. It answers the app's four calls from the data in stubs/server/data.json:
 * food_heat/food/list, food_heat/food/search, food_heat/food/details and rubbish/type.
 * Start: see README (argument: the port, 8080 by default); stop with Ctrl-C.
 */
package apistub

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class Food(val foodId: String, val type: Int, val name: String, val healthLevel: Int, val calory: String,
           val values: Map<String, String>)

class Rubbish(val goodsName: String, val goodsType: String)

class Data(val limit: Int, val units: Map<String, String>, val foods: List<Food>, val rubbish: List<Rubbish>)

class ApiServer(dataFile: File = File("stubs/server/data.json")) {
    private val gson = Gson()
    private val data = gson.fromJson(dataFile.readText(), Data::class.java)

    /** Starts listening on this machine and returns the port. */
    fun start(port: Int): Int {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
        return server.address.port
    }

    private fun answer(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val page = query["page"]?.toIntOrNull() ?: 1
        val body = when (exchange.requestURI.path.trimEnd('/')) {
            "/food_heat/food/list" -> page(data.foods.filter { it.type.toString() == query["id"] }, page)
            "/food_heat/food/search" -> {
                val keyword = query["keyword"].orEmpty()
                page(if (keyword.isEmpty()) emptyList() else data.foods.filter { keyword in it.name }, page)
            }
            "/food_heat/food/details" -> data.foods.find { it.foodId == query["foodId"] }?.let { details(it) }
            "/rubbish/type" -> rubbish(query["name"].orEmpty())
            else -> {
                exchange.sendResponseHeaders(404, -1)
                return
            }
        }
        val bytes = gson.toJson(mapOf("code" to 200, "msg" to "ok", "data" to body)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun page(found: List<Food>, page: Int): Map<String, Any> {
        val list = found.drop((page - 1).coerceAtLeast(0) * data.limit).take(data.limit).map {
            mapOf("foodId" to it.foodId, "name" to it.name, "healthLevel" to it.healthLevel, "calory" to it.calory)
        }
        return mapOf("limit" to data.limit, "list" to list, "page" to page, "totalCount" to found.size,
            "totalPage" to (found.size + data.limit - 1) / data.limit)
    }

    private fun details(food: Food): Map<String, Any> {
        val details = mutableMapOf<String, Any>("name" to food.name, "healthLight" to food.healthLevel, "calory" to food.calory)
        data.units.forEach { (nutrient, unit) ->
            details[nutrient] = food.values[nutrient].orEmpty()
            details[nutrient + "Unit"] = unit
        }
        return details
    }

    private fun rubbish(name: String): Map<String, Any?> {
        if (name.isEmpty()) return mapOf("recommendList" to emptyList<Rubbish>())
        return mapOf("aim" to data.rubbish.find { it.goodsName == name },
            "recommendList" to data.rubbish.filter { name in it.goodsName && it.goodsName != name })
    }
}

fun main(args: Array<String>) {
    val port = ApiServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println("API stand-in listening on http://localhost:$port/ (Ctrl-C stops it)")
}
