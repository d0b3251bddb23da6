package com.didi.sdk.keyreport.userexp

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import backend.BackendStandIn
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpGreatRequest
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentEntry
import com.didichuxing.foundation.rpc.RpcService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserExpRepositoriesTest {

    private class Result<T> : RpcService.Callback<T> {
        var value: T? = null
        var failure: IOException? = null
        var done = false
        override fun onSuccess(value: T) { this.value = value; done = true }
        override fun onFailure(exception: IOException) { failure = exception; done = true }
    }

    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendStandIn.reset()
        BackendStandIn.start()
    }

    private fun <T> await(result: Result<T>) {
        val end = System.currentTimeMillis() + 10_000
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("no answer", result.done)
    }

    @Test
    fun voteDetailOfAnEventComesFromTheVoteService() {
        BackendStandIn.seed("/event/vote/detail", "{\"eventId\":\"77\",\"upNum\":5,\"downNum\":2}")
        val result = Result<EventVoteDetail>()

        UserParticipationServiceLocator.getInstance().getUserParticipationServiceLocator(context)
            .fetchEventVoteDetail(hashMapOf("event_id" to "77"), result)
        await(result)

        assertEquals(5, result.value!!.upNum)
        assertEquals(2, result.value!!.downNum)
        assertEquals("event_id=77", BackendStandIn.requests("/event/vote/detail").single().query)
    }

    @Test
    fun commentConfigAndGreatReachTheirServices() {
        BackendStandIn.seed("/exp/comment/config", "{\"text\":\"say something\"}")
        BackendStandIn.seed("/carcircle/great/add", "{\"errno\":0,\"commentId\":\"c1\"}")
        val config = Result<ExpCommentConfig>()
        val great = Result<ExpPostCommentEntry>()

        UserExpCommentServiceLocator.getInstance().getCommentServiceLocator(context)
            .fetchCommentConfig(hashMapOf("city" to 1), config)
        UserExpCarCircleServiceLocator.getInstance().getCarCircleServiceLocator(context)
            .addExpGreat(ExpGreatRequest("77", "c1"), great)
        await(config)
        await(great)

        assertEquals("say something", config.value!!.text)
        assertEquals("c1", great.value!!.commentId)
        val sent = BackendStandIn.requests("/carcircle/great/add").single()
        assertEquals("POST", sent.method)
        assertTrue(sent.body, sent.body.contains("\"commentId\":\"c1\""))
        assertTrue(BackendStandIn.requests("/carcircle/great/del").isEmpty())
    }

    @Test
    fun aServerErrorReachesTheCallbackAsFailure() {
        BackendStandIn.seed("/event/vote/detail", 500, "{}")
        val result = Result<EventVoteDetail>()

        UserParticipationServiceLocator.getInstance().getUserParticipationServiceLocator(context)
            .fetchEventVoteDetail(hashMapOf("event_id" to "9"), result)
        await(result)

        assertNotNull(result.failure)
    }
}
