/*
 * Gets RemoteDataSource and UserRepository from the Koin container and runs them against a
 * MockWebServer. It checks how server JSON is read into models and how HTTP errors and an
 * unreachable server turn into ERROR resources.
 */
package com.evnelia.data.remote

import com.evnelia.BuildConfig
import com.evnelia.core.network.result.Status
import com.evnelia.result
import com.evnelia.repos.UserRepository
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class RemoteDataSourceTest {
    private val server = MockWebServer()
    /**
     * A getter, so the global Koin context is looked up on each use rather than when the test
     * object is built.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // Listens on the port of the app's base URL, so the app's client reaches this server
        // unchanged.
        server.start(BuildConfig.API_BASE_URL.toHttpUrl().port)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun serverJsonReadsIntoTheModels() = runBlocking {
        // Money values come both as JSON strings ("20.00") and as numbers (10.5), and both are
        // expected as BigDecimal.
        server.enqueue(MockResponse().setBody("""
            {"id": 5, "name": "Harbour Street", "orderTracking": true, "latitude": 51.5,
             "taxes": [{"id": 1, "taxLabel": "VAT", "rate": "20.00"}],
             "deliveryZones": [{"name": "Centre", "type": "RADIUS_MILES", "minimumDelivery": 10.5,
                "minimumFreeDelivery": "30", "lessThanFreeDeliveryCharge": "2.50", "deliveryFee": "2.50",
                "radius": 3}],
             "registrationDate": "2022-11-28T21:49:29"}
        """.trimIndent()))

        val branch = koin.get<RemoteDataSource>().getBranch(5)

        assertEquals(Status.SUCCESS, branch.status)
        val data = branch.data!!
        assertEquals("Harbour Street", data.name)
        assertEquals(BigDecimal("20.00"), data.taxes!![0].rate)
        // BigDecimal.equals also compares scale, so 10.5 must keep one decimal place.
        assertEquals(BigDecimal("10.5"), data.deliveryZones!![0].minimumDelivery)
        assertEquals(BigDecimal("2.50"), data.deliveryZones!![0].deliveryFee)
        assertEquals("2022-11-28T21:49:29", data.registrationDate)
        // The branch id ends up in the versioned request path.
        assertEquals("/api/v2/branches/5", server.takeRequest().path)
    }

    @Test
    fun httpErrorsBecomeErrorResources() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"message": "No such branch"}"""))
        val notFound = koin.get<RemoteDataSource>().getBranch(99)
        assertEquals(Status.ERROR, notFound.status)
        assertEquals(404, notFound.code)
        assertNull(notFound.data)

        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"message": "Wrong password", "errorCode": 12}"""))
        // result() waits for the first resource that is no longer loading.
        val login = koin.get<UserRepository>().authenticate("ann@example.com", "bad").result()
        assertEquals(Status.ERROR, login.status)
        assertEquals(401, login.code)
        assertEquals("Wrong password", login.message)
        // The error body's message and errorCode are carried into the resource.
        assertEquals(12, login.error!!.errorCode)

        // With the server gone the request cannot connect, and the test expects code 429 for that
        // case.
        server.shutdown()
        val offline = koin.get<RemoteDataSource>().getBranch(5)
        assertEquals(Status.ERROR, offline.status)
        assertEquals(429, offline.code)
    }
}
