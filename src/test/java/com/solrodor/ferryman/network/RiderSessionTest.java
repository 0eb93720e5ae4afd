package com.solrodor.ferryman.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrodor.ferryman.model.RiderInfoModel;
import com.solrodor.ferryman.network.task.RiderInfoTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.LoginSdk;
import app.request.RequestManager;

/**
 * The app's own host (ddsic.courier.example) reaches the server stand-in through the hosts setting, and the rider
 * every job acts for is the one its sign-in token names.
 */
@RunWith(RobolectricTestRunner.class)
public class RiderSessionTest {

    @Test
    public void riderInfoIsTheSignedInRiders() throws Exception {
        server.Backend.start();
        // Clears state left by earlier tests before this sign-in is registered.
        server.Backend.reset();
        server.Backend.signIn("uss-2", "13900139000");
        LoginSdk.INSTANCE.setUssValue("uss-2");
        Object[] done = new Object[1];
        RequestManager.getInstance().register(new RiderInfoTask()).request(new FerryOnSubscriberListener<RiderInfoModel>() {
            @Override
            public void onResultSuccess(RiderInfoModel rider) {
                done[0] = rider.getName();
            }

            @Override
            public void onResultFailure(int errno, String errmsg) {
                done[0] = errno + " " + errmsg;
            }

            @Override
            public void onExceptionFailure(Throwable e) {
                done[0] = String.valueOf(e);
            }

            @Override
            public void onFinish() {
            }
        });
        // Pumps the main looper for about 5 s at most, since callbacks run only when it is idled.
        for (int i = 0; i < 500 && done[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("李四", done[0]);
    }
}
