/*
 * Checks that a comment-list load that cannot reach any server ends up in the view as a
 * NO_CONNECTION error plus a network-error call. The View records only those two callbacks and
 * ignores the rest. The test points the JVM's HTTP proxy at a local port where nothing listens,
 * then starts the presenter's load. It then polls, sleeping and draining the main looper, until an
 * error code arrives or about five seconds of sleep have passed.
 */
package com.mivelin.mcpemaster4map.common.subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivelin.mcpemaster4map.comment.bean.CommentListBean;
import com.mivelin.mcpemaster4map.comment.presenter.impl.UserCommentPresenterImpl;
import com.mivelin.mcpemaster4map.comment.serverapi.CommentListRequest;
import com.mivelin.mcpemaster4map.comment.view.IUserCommentView;
import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxFragmentLifeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkFailureTest {

    static class View implements IUserCommentView {
        /**
         * -1 means no error has arrived yet, and the polling loop waits on exactly that value.
         */
        int error = -1;
        boolean netError;

        public void showCommentError(int statusErr) { error = statusErr; }
        public void showCommentList(CommentListBean bean) { }
        public void showLoading(String msg) { }
        public void hideLoading() { }
        public void showNoData(String msg) { }
        public void showException(String msg) { }
        public void showNetError() { netError = true; }
        public void showError(int code) { }
        public RxFragmentLifeManager getRxFragmentLifeManager() { return new RxFragmentLifeManager(); }
    }

    @Test
    public void unreachableServerReachesThePresenterAsNoConnection() throws Exception {
        // A proxy on this machine where nothing listens.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        View view = new View();
        CommentListRequest request = new CommentListRequest();
        request.setIsArticle(true);
        request.setObjId("1");
        new UserCommentPresenterImpl(RuntimeEnvironment.getApplication(), view).loadCommentList(request);
        // Up to 100 rounds of 50 ms. The result reaches the view through the main looper, which
        // runs here only when it is idled explicitly.
        for (int i = 0; i < 100 && view.error == -1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(BaseSubscriber.NO_CONNECTION, view.error);
        assertTrue(view.netError);
    }
}
