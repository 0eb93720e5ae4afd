/*
 * Feeds canned JSON strings to SfRequest's convertResult and convertListResult. A success envelope
 * must yield its data as ImageUploadResult beans, either one object or a list. An envelope with
 * success false must end the stream with an SfBusinessException carrying the server code and leave
 * the user logged out. The SlBaseContext is built before the SfRequest singleton is fetched.
 */
package com.sf.tbp.lib.slbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sf.tbp.lib.slbase.bean.ImageUploadResult;
import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.tbp.lib.slbase.network.SfBusinessException;
import com.sf.tbp.lib.slbase.network.SfRequest;

import io.reactivex.Flowable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** How the slbase requests (wallet) read the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class SfRequestTest {

    @Test
    public void answersBecomeDataOrBusinessErrors() {
        new SlBaseContext.Builder().setContext(RuntimeEnvironment.getApplication()).setAppName("fqs").build();
        SfRequest request = SfRequest.getInstance();

        // blockingFirst waits for the single converted item; the objectName inside data ends up in
        // the bean.
        ImageUploadResult result = request.convertResult(
                Flowable.just("{\"success\":true,\"data\":{\"objectName\":\"sign/1.jpg\"}}"), ImageUploadResult.class).blockingFirst();
        assertEquals("sign/1.jpg", result.getObjectName());
        List<ImageUploadResult> list = request.convertListResult(
                Flowable.just("{\"success\":true,\"data\":[{\"objectName\":\"a\"},{\"objectName\":\"b\"}]}"), ImageUploadResult.class).blockingFirst();
        assertEquals("b", list.get(1).getObjectName());

        SlBaseConfig.setToken("token-1");
        // ignoreElements drops any item, so blockingGet returns the error the stream ended with,
        // or null if there was none. The cast below expects an SfBusinessException.
        Throwable error = request.convertResult(
                Flowable.just("{\"success\":false,\"code\":\"09020101\",\"errorMessage\":\"expired\"}"), ImageUploadResult.class)
                .ignoreElements().blockingGet();
        assertEquals("09020101", ((SfBusinessException) error).getErrorCode());
        // The token is set just before this answer, so the false here shows that the failure
        // answer ended the login.
        assertFalse(SlBaseConfig.isLogin());
    }
}
