package com.quikrservices.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.models.InitialSyncResponse;
import com.lannovel.service.business.models.request.GetLeadsModelReq;
import com.lannovel.service.business.models.realm.LeadsResponseModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import example.classifieds.backend.Backend;

/** Services API calls through LannovelNetworkRequest, as ApiManager builds them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LannovelNetworkRequestTest {

    private Backend backend;
    private Object body;
    private int errorCode;
    private String errorMessage;

    private <T> LannovelNetworkRequest.Callback<T> callback() {
        return new LannovelNetworkRequest.Callback<T>() {
            @Override
            public void onSuccess(T response) {
                body = response;
            }

            @Override
            public void onError(int code, String message) {
                errorCode = code;
                errorMessage = message;
            }
        };
    }

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty(LannovelServicesNetwork.BACKEND_PROPERTY);
    }

    @Test
    public void errorStatusReachesOnError() {
        GetLeadsModelReq req = new GetLeadsModelReq(AppConfig.LEAD_SYNC_ORDER.OUT_OF_SYNC);
        req.setSmeId(404404);
        ApiManager.getLeadsByModel(RuntimeEnvironment.getApplication(), req, this.<LeadsResponseModel>callback()).execute();
        Screens.await(() -> body != null || errorCode != 0);
        assertEquals(404, errorCode);
        assertTrue(errorMessage, errorMessage.contains("\"errorcode\":218"));
    }

    @Test
    public void closedPortIsNoConnection() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        System.setProperty(LannovelServicesNetwork.BACKEND_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort());
        ApiManager.getInitialSyncData(RuntimeEnvironment.getApplication(), this.<InitialSyncResponse>callback()).execute();
        Screens.await(() -> body != null || errorCode != 0);
        assertEquals(LannovelNetworkRequest.ERROR_NO_CONNECTION, errorCode);
    }

    @Test
    public void unparsableBodyIsParseError() throws Exception {
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        html.createContext("/", ex -> {
            byte[] page = "<html>maintenance</html>".getBytes();
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        html.start();
        try {
            System.setProperty(LannovelServicesNetwork.BACKEND_PROPERTY, "http://127.0.0.1:" + html.getAddress().getPort());
            ApiManager.getInitialSyncData(RuntimeEnvironment.getApplication(), this.<InitialSyncResponse>callback()).execute();
            Screens.await(() -> body != null || errorCode != 0);
            assertEquals(LannovelNetworkRequest.ERROR_PARSE, errorCode);
        } finally {
            html.stop(0);
        }
    }
}
