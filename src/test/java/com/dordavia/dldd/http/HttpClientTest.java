/*
 * Logs a phone in through TestApplication and sends a request with HttpClient, using a Probe as
 * the handler. It waits until onComplete marks the probe done, then checks what the probe
 * recorded.
 */
package com.dordavia.dldd.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.http.parm.FollowParm;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The backend protocol through the app's own HttpClient and ResponseHandler against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * ok and entity are set only in processResponseOkData, so after an error answer ok stays false
     * and entity stays null.
     */
    private static class Probe<T> extends ResponseHandler<T> {
        final TypeToken<T> type;
        T entity;
        boolean ok;
        boolean done;

        Probe(TypeToken<T> type) {
            this.type = type;
        }

        @Override
        public void processResponseOkData() {
            ok = true;
            entity = getEntity(type);
        }

        @Override
        public void onComplete() {
            done = true;
        }
    }

    @Test
    public void signedLoggedInCallIsAnswered() {
        User me = TestApplication.login("13800000001");
        Probe<User> probe = new Probe<>(new TypeToken<User>() {});
        // An empty-parameter call that must answer with the user the signed request belongs to,
        // checked by matching ids.
        new HttpClient().sendPost(new EmptyParam("CODE0028"), probe);
        TestApplication.waitFor(() -> probe.done);
        assertTrue(probe.ok);
        assertEquals(me.getId(), probe.entity.getId());
    }

    @Test
    public void errorCodeShowsItsMessageOnly() {
        TestApplication.login("13800000003");
        FollowParm follow = new FollowParm();
        follow.isfollow = 1;
        follow.userid = "no-such-user";
        Probe<Object> probe = new Probe<>(new TypeToken<Object>() {});
        new HttpClient().sendPost(follow, probe);
        TestApplication.waitFor(() -> probe.done);
        assertFalse(probe.ok);
        assertNull(probe.entity);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }
}
