/*
 * Builds LoginPresenter and ImgListPresenter on the test Application, with one Views object as the
 * screen for both, then polls its volatile fields through TestSupport.await while the main looper
 * runs. Login takes two calls: a code request, then a login with the code StubServer reports. A
 * wrong code, or a server that cannot be reached, must reach the fail fields instead.
 */
package com.alrerex.tbmao;

import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.ImgListBean;
import com.alrerex.tbmao.contract.ImgListContract;
import com.alrerex.tbmao.contract.LoginContract;
import com.alrerex.tbmao.presenter.ImgListPresenter;
import com.alrerex.tbmao.presenter.LoginPresenter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rule every presenter rests on, through the real RetrofitHelper and RxManager: a success
 * envelope reaches the view's success callback with the parsed bean; an error envelope and a
 * refused connection reach the fail callback with their message.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterRulesTest {

    /**
     * JUnit makes a new test instance for each test, so every test starts with these fields null
     * and false.
     */
    private final Views view = new Views();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void successEnvelopeReachesSuccessCallbackWithParsedBean() {
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication(), view);
        String mobile = TestSupport.newMobile();
        presenter.getCodeByMobile(mobile, 1);
        // Login waits for the code request's answer. The code passed next is the one
        // StubServer.smsCode gives for this mobile and the same type 1.
        TestSupport.await(() -> view.codeSent);
        presenter.login(1, mobile, "", "", StubServer.smsCode(mobile, 1), "", 0, "", "", "");
        TestSupport.await(() -> view.user != null);
        assertEquals(mobile, view.user.getMobile());
        assertTrue(view.user.getUid() > 0);
        assertNotNull(view.user.getToken());
        assertNull(view.failure);
    }

    @Test
    public void errorEnvelopeReachesFailCallbackWithItsMessage() {
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication(), view);
        String mobile = TestSupport.newMobile();
        presenter.getCodeByMobile(mobile, 1);
        TestSupport.await(() -> view.codeSent);
        // Appending a digit makes the code wrong while the mobile stays valid, so the server
        // answers with an error envelope whose message is checked below.
        presenter.login(1, mobile, "", "", StubServer.smsCode(mobile, 1) + "0", "", 0, "", "", "");
        TestSupport.await(() -> view.failure != null);
        assertEquals("验证码错误", view.failure);
        assertNull(view.user);
    }

    @Test
    public void refusedConnectionReachesFailCallbackWithAMessage() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port; closing the socket at once leaves nothing
        // listening there, so the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("tbmao.server", "http://127.0.0.1:" + closedPort);
        new ImgListPresenter(RuntimeEnvironment.getApplication(), view).ImgList(1);
        // The wait also stops on a success, so a request that unexpectedly works fails on the
        // assertNull below instead of timing out after 10 s.
        TestSupport.await(() -> view.failure != null || view.images != null);
        assertNull(view.images);
        assertFalse(view.failure.isEmpty());
    }

    private static class Views implements LoginContract.View, ImgListContract.View {
        /**
         * Volatile, so a value written by a callback on any thread is seen by the polling in
         * TestSupport.await.
         */
        volatile boolean codeSent;
        volatile LoginInfoBean user;
        volatile ImgListBean images;
        volatile String failure;

        @Override public void loginSuccess(LoginInfoBean bean) { user = bean; }
        @Override public void loginFail(String msg) { failure = msg; }
        @Override public void getCodeByMobileSuccess(Object o) { codeSent = true; }
        @Override public void getCodeByMobileFail(String message) { failure = message; }
        @Override public void updatePasswordSuccess(JSONObject o) { }
        @Override public void updatePasswordFail(String message) { failure = message; }
        @Override public void ImgListSuccess(ImgListBean bean) { images = bean; }
        @Override public void ImgListFail(String message) { failure = message; }
        @Override public void showError(String errorMsg) { }
        @Override public void showException(String errorMsg) { }
        @Override public void showNetError() { }
        @Override public void showLoading(String msg) { }
        @Override public void hideLoading() { }
        @Override public void showL() { }
        @Override public void hideL() { }
    }
}
