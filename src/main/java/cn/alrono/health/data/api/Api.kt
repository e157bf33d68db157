package cn.alrono.health.data.api

object Api {
    /**
     * The API host; the system property api.host points it at another server.
     */
    val BASE_URL: String = System.getProperty("api.host", "http://localhost:8080/")
}
