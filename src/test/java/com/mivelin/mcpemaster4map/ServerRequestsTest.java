/*
 * Robolectric tests that run the app's request, model and converter classes against the
 * BackendServer and check the parsed beans: the paged newest list, the filtered list, and a map's
 * detail with its comments. Each model gets an Answer subscriber, which stores the single result
 * or error, and Answer.get pumps the main looper until something arrives. Class setup saves the
 * JVM proxy port properties before it starts and resets the server, and class teardown restores
 * them.
 */
package com.mivelin.mcpemaster4map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivelin.mcpemaster4map.backend.BackendServer;
import com.mivelin.mcpemaster4map.comment.bean.CommentListBean;
import com.mivelin.mcpemaster4map.comment.bean.ResourceDetailBean;
import com.mivelin.mcpemaster4map.comment.model.impl.ResourceDetailModelImpl;
import com.mivelin.mcpemaster4map.comment.model.impl.UserCommentModelImpl;
import com.mivelin.mcpemaster4map.comment.serverapi.CommentListRequest;
import com.mivelin.mcpemaster4map.comment.serverapi.ResourceDetailRequest;
import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxActivityLifeManager;
import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxFragmentLifeManager;
import com.mivelin.mcpemaster4map.home.bean.HomeListByChooseBean;
import com.mivelin.mcpemaster4map.home.bean.HomeListResponseBean;
import com.mivelin.mcpemaster4map.home.bean.MapRefreshResource;
import com.mivelin.mcpemaster4map.home.bean.ResourceDetailEntity;
import com.mivelin.mcpemaster4map.home.model.impl.HomePageByChooseModelImpl;
import com.mivelin.mcpemaster4map.home.model.impl.HomePageModelImpl;
import com.mivelin.mcpemaster4map.home.serverapi.HomePageListRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/** The app's request classes, models and converters against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {

    private static final String[] PROXY_PORTS = {"http.proxyPort", "https.proxyPort"};
    /**
     * Slot i holds the build's value for PROXY_PORTS[i], or null when it was unset.
     */
    private static final String[] buildPorts = new String[2];

    @BeforeClass
    public static void startServer() {
        for (int i = 0; i < 2; i++) {
            buildPorts[i] = System.getProperty(PROXY_PORTS[i]);
        }
        // Started and reset once for the whole class, so the tests here share one server and must
        // not depend on each other's requests.
        BackendServer.start().reset();
    }

    @AfterClass
    public static void restoreBuildProxy() {
        for (int i = 0; i < 2; i++) {
            // A property that was unset before is cleared rather than set, because
            // System.setProperty throws on a null value.
            if (buildPorts[i] == null) {
                System.clearProperty(PROXY_PORTS[i]);
            } else {
                System.setProperty(PROXY_PORTS[i], buildPorts[i]);
            }
        }
    }

    @Test
    public void newestListComesInPagesGroupedByDay() throws Exception {
        HomeListResponseBean first = newest(1);
        HomeListResponseBean second = newest(2);

        assertEquals("2025-06-10", first.getAllData().get(0).getTimestamp());
        assertEquals(Integer.valueOf(1023), first.getAllData().get(0).getDataItems().get(0).getId());
        // Page one holds 20 items across its date groups, counted by flattening the groups with
        // ids().
        assertEquals(20, ids(first).size());
        List<MapRefreshResource> groups = second.getAllData();
        assertEquals("2025-05-12", groups.get(0).getTimestamp());
        // The last day group of page one and the first of page two share a date, so one day can be
        // split across a page boundary.
        assertEquals(groups.get(0).getTimestamp(), first.getAllData().get(first.getAllData().size() - 1).getTimestamp());
        // All of page two, flattened over its groups in the order the server sent them.
        assertEquals("[1005, 1006, 1002, 1003, 1001]", ids(second).toString());
    }

    @Test
    public void filteredListHoldsOneTypeInTheSortedOrderWithinTheDate() throws Exception {
        HomePageListRequest request = new HomePageListRequest();
        // Marks the request as filtered; the type, sort and date selectors follow.
        request.setChooseLoadData(true);
        request.setPageNum(1);
        request.setTypeId(11);
        request.setSortId(3);
        request.setDate(1);
        Answer<HomeListByChooseBean> answer = new Answer<>();
        // The model delivers to the Answer on the main looper, so answer.get() below must pump
        // that looper.
        new HomePageByChooseModelImpl().getResourceByChoose(new RxFragmentLifeManager(), request, answer);

        List<ResourceDetailEntity> items = answer.get().getDataItems();
        // Three items match. The checks read the title, download count, type name and id, so they
        // also cover the parsing of the nested beans.
        assertEquals(3, items.size());
        assertEquals("Haunted Manor", items.get(0).getTitle());
        assertEquals(3400, items.get(0).getStatDl().getTotalCount());
        assertEquals("Adventure", items.get(2).getMcType().getTypeName());
        assertEquals(Integer.valueOf(1025), items.get(2).getId());
    }

    @Test
    public void detailAndCommentsComeBackDecrypted() throws Exception {
        ResourceDetailRequest detailRequest = new ResourceDetailRequest();
        detailRequest.setDetailId("1025");
        Answer<ResourceDetailBean> detail = new Answer<>();
        // The detail uses the shared activity life manager and the comments a new fragment
        // manager; both requests are sent before either answer is read.
        new ResourceDetailModelImpl().getResourceDetail(RxActivityLifeManager.getInstance(), detailRequest, detail);
        CommentListRequest commentRequest = new CommentListRequest();
        commentRequest.setObjId("1025");
        commentRequest.setObjType(1);
        // Index 10 with a page size of 10; the server answers this query with two comments.
        commentRequest.setIndex(10);
        commentRequest.setPageSize(10);
        Answer<CommentListBean> comments = new Answer<>();
        new UserCommentModelImpl().getCommentList(new RxFragmentLifeManager(), commentRequest, comments);

        ResourceDetailBean bean = detail.get();
        assertEquals("Dungeon Escape", bean.getResult().getResources().getTitle());
        assertEquals(Integer.valueOf(12), bean.getResult().getResources().getCommentCount());
        assertEquals(Integer.valueOf(1021), bean.getResult().getRecommend().get(0).getId());
        assertEquals(2, bean.getResult().getRecommend().size());
        CommentListBean list = comments.get();
        assertEquals(2, list.getResult().getComments().size());
        assertEquals("c101", list.getResult().getComments().get(1).getCommentId());
        assertEquals(Integer.valueOf(12), list.getResult().getStatistics().getTotalCount());
    }

    /**
     * Builds an unfiltered request for one page and blocks until its answer arrives.
     */
    private static HomeListResponseBean newest(int page) throws InterruptedException {
        HomePageListRequest request = new HomePageListRequest();
        request.setPageNum(page);
        Answer<HomeListResponseBean> answer = new Answer<>();
        new HomePageModelImpl().getResourceDetail(new RxFragmentLifeManager(), request, answer);
        return answer.get();
    }

    /**
     * Flattens the item ids of all date groups, keeping their order.
     */
    private static List<Integer> ids(HomeListResponseBean bean) {
        List<Integer> ids = new ArrayList<>();
        for (MapRefreshResource group : bean.getAllData()) {
            for (ResourceDetailEntity item : group.getDataItems()) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    /** Takes the one result a model delivers on the main looper. */
    private static final class Answer<T> extends Subscriber<T> {
        /**
         * Volatile because the model may call onNext or onError on another thread while get()
         * polls.
         */
        private volatile Object value;

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable e) {
            // Errors go into the same field, and get() tells them apart by type.
            value = e;
        }

        @Override
        public void onCompleted() {
        }

        @SuppressWarnings("unchecked")
        T get() throws InterruptedException {
            // Polls every 10 ms for at most 10 s and stops as soon as a value or an error is
            // stored.
            for (long end = System.currentTimeMillis() + 10000; value == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                // Runs the queued main-looper tasks, which is where the model delivers its result.
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (value instanceof Throwable) {
                // A delivered error fails the test with the original cause attached.
                throw new AssertionError((Throwable) value);
            }
            // A value still null here means nothing arrived within the 10 s.
            assertNotNull(value);
            return (T) value;
        }
    }
}
