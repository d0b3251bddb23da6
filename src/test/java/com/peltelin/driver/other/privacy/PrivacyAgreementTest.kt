package com.peltelin.driver.other.privacy

import backend.BackendStandIn
import com.didi.sdk.business.api.AccountStore
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.peltelin.driver.app.providerdelegate.api.SignAgreementBiz
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.URL

/**
 * Nothing in the program asks for the privacy answers or signs an agreement yet (no first-commit
 * caller): the store keeps the driver's answer, and a signed agreement reaches the backend.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyAgreementTest {

    @After
    fun tearDown() {
        HandlePrivacyPermisSpUtil.getInstance().setHandled(false)
        DriverInfoService.getInstance().setLoginState(false)
    }

    @Test
    fun theAnswerIsRememberedAndTheAgreementIsSignedThroughTheBackend() {
        val store = HandlePrivacyPermisSpUtil.getInstance()
        DriverInfoService.getInstance().onLogin(7L, "13800000000", "ticket")
        assertFalse(store.needHandlePrivacy())
        store.setHandled(true)
        assertTrue(store.isHandled)
        assertTrue(store.needHandlePrivacy())

        BackendStandIn.start()
        val base = URL(AccountStore.getInstance().baseUrl).path.trimEnd('/')
        BackendStandIn.seed("$base/dSignAgreement/index", "{\"errno\":0}")
        var answer: BaseNetResponse? = null
        runBlocking {
            SignAgreementBiz.requestSignAgreement("privacy", "doc-3", object : NetRequestCallback<BaseNetResponse> {
                override fun onReceiveResponse(tag: String?, response: BaseNetResponse?) { answer = response }
                override fun onReceiveError(tag: String?, error: BaseNetResponse?) { answer = error }
            })
        }
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(0, answer!!.errno)
        val sent = BackendStandIn.requests("/dSignAgreement/index")[0].body
        assertTrue(sent, sent.contains("scene=privacy") && sent.contains("doc_id=doc-3"))
    }
}
