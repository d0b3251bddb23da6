package com.didi.sdk.tpush;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.dpush.DPush;
import com.didi.sdk.dpush.thread.ThreadMode;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushConnResult;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.entity.PushAddress;
import com.didi.sdk.tpush.entity.TPushConnParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import pushserver.PushServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class TPushManagerTest {

    private final PushServerStandIn server = new PushServerStandIn();

    @After
    public void tearDown() throws Exception {
        TPushManager.getInstance().stopPush();
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TPushConnParams params(String token) {
        return new TPushConnParams.TPushConnParamsBuilder()
                .setContext(RuntimeEnvironment.getApplication())
                .setDeviceId("13800000000")
                .setAppKey("driver")
                .setPlatformType(2)
                .setPrimaryAddress(new PushAddress("127.0.0.1", server.getPort()))
                .setUserId(token)
                .build();
    }

    @Test
    public void connectsReceivesAMessageAndDispatchesItToTheRegisteredReceiver() throws Exception {
        server.acceptToken("ticket-1");
        server.start();
        List<Integer> results = new CopyOnWriteArrayList<>();
        IConnectionRspListener conn = results::add;
        List<ByteArrayPushResponse> got = new CopyOnWriteArrayList<>();
        PushReceiveListener<ByteArrayPushResponse> receiver = got::add;
        PushClient.getClient().registerMessageListener(PushKey.Creator.createPushMsgKey(0x0101), receiver);

        TPushManager.getInstance().registerConnListener(conn);
        TPushManager.getInstance().initPush(params("ticket-1"));
        TPushManager.getInstance().startPush();
        await(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(0), results.get(0));
        assertTrue(TPushManager.getInstance().isConnected());
        assertEquals("ticket-1", new String(server.received().get(0).data, StandardCharsets.UTF_8));

        await(() -> server.connectedClients() == 1);
        server.publish(0x0101, new byte[]{9}, "{\"oid\":\"o-1\"}".getBytes(StandardCharsets.UTF_8));
        server.publish(0x0202, new byte[0], new byte[]{1});
        await(() -> !got.isEmpty());
        assertEquals(1, got.size());
        assertEquals("{\"oid\":\"o-1\"}", new String(got.get(0).getOriginData(), StandardCharsets.UTF_8));
        assertArrayEquals(new byte[]{9}, got.get(0).getSeqId());

        TPushManager.getInstance().sendRequest(0x0303, "up".getBytes(StandardCharsets.UTF_8), new byte[]{1});
        await(() -> server.received().size() == 2);
        assertEquals(0x0303, server.received().get(1).msgType);
        TPushManager.getInstance().unregisterConnListener(conn);
    }

    @Test
    public void aRefusedTokenIsReportedAndNothingIsSent() throws Exception {
        server.acceptToken("good");
        server.start();
        List<Integer> results = new CopyOnWriteArrayList<>();
        IConnectionRspListener conn = results::add;
        TPushManager.getInstance().registerConnListener(conn);
        TPushManager.getInstance().initPush(params("bad"));
        TPushManager.getInstance().startPush();
        await(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(PushConnResult.REFUSED), results.get(0));
        assertFalse(TPushManager.getInstance().isConnected());
        TPushManager.getInstance().unregisterConnListener(conn);
    }

    @Test
    public void mockPublishedMessageReachesTheReceiverWithoutAConnection() {
        List<ByteArrayPushResponse> got = new CopyOnWriteArrayList<>();
        PushClient.getClient().registerMessageListener(PushKey.Creator.createPushMsgKey(77), (PushReceiveListener<ByteArrayPushResponse>) got::add);
        TPushManager.getInstance().mockPublishMessage(77, new byte[]{5}, null);
        assertEquals(1, got.size());
        assertEquals(77, got.get(0).getMsgType());
    }

    /** Records the payloads it gets and the threads it gets them on. */
    static class Recorder extends AbsPushRcvDataListener {
        final int type;
        final ThreadMode mode;
        final List<String> got = new CopyOnWriteArrayList<>();

        Recorder(int type, ThreadMode mode) {
            this.type = type;
            this.mode = mode;
        }

        @Override
        public void onReceive(byte[] data) {
            got.add(new String(data, StandardCharsets.UTF_8) + "@" + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "bg"));
        }

        @Override
        public int getMsgType() {
            return type;
        }

        @Override
        public ThreadMode getDispatchThreadMode() {
            return mode;
        }
    }

    @Test
    public void dpushListenersGetMessagesOnTheThreadTheirModeAsksFor() throws Exception {
        Recorder onMain = new Recorder(501, ThreadMode.MAIN);
        Recorder inBackground = new Recorder(502, ThreadMode.BACKGROUND);
        Recorder async = new Recorder(503, ThreadMode.ASYNC);
        DPush.getInstance().add(onMain);
        DPush.getInstance().add(inBackground);
        DPush.getInstance().add(async);

        TPushManager.getInstance().mockPublishMessage(501, "a".getBytes(StandardCharsets.UTF_8), null);
        TPushManager.getInstance().mockPublishMessage(502, "b".getBytes(StandardCharsets.UTF_8), null);
        TPushManager.getInstance().mockPublishMessage(502, "c".getBytes(StandardCharsets.UTF_8), null);
        TPushManager.getInstance().mockPublishMessage(503, "d".getBytes(StandardCharsets.UTF_8), null);
        await(() -> onMain.got.size() == 1 && inBackground.got.size() == 2 && async.got.size() == 1);
        assertEquals("a@main", onMain.got.get(0));
        assertEquals(java.util.Arrays.asList("b@bg", "c@bg"), inBackground.got);
        assertEquals("d@bg", async.got.get(0));

        DPush.getInstance().remove(onMain);
        TPushManager.getInstance().mockPublishMessage(501, "e".getBytes(StandardCharsets.UTF_8), null);
        await(() -> false);
        assertEquals(1, onMain.got.size());
    }
}
