package com.mivelin.mcpemaster4map.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.about.activity.AboutActivity;
import com.mivelin.mcpemaster4map.about.activity.AboutWebViewActivity;
import com.mivelin.mcpemaster4map.backend.BackendServer;
import com.mivelin.mcpemaster4map.channel.DownloadChannelManager;
import com.mivelin.mcpemaster4map.channel.bean.ChannelItemBean;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;
import com.mivelin.mcpemaster4map.language.activity.LanguageActivity;
import com.mivelin.mcpemaster4map.language.utils.LanguageProperties;
import com.mivelin.mcpemaster4map.userfeedback.activity.UserFeedBackActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The side menu's screens and links; Conscrypt is off because the stand-in's TLS needs the JDK's. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SideMenuTest {

    private static final String[] PROXY_PORTS = {"http.proxyPort", "https.proxyPort"};
    private static final String[] buildPorts = new String[2];
    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        for (int i = 0; i < 2; i++) {
            buildPorts[i] = System.getProperty(PROXY_PORTS[i]);
        }
        server = BackendServer.start();
    }

    @AfterClass
    public static void restoreBuildProxy() {
        for (int i = 0; i < 2; i++) {
            System.setProperty(PROXY_PORTS[i], buildPorts[i]);
        }
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /** Runs the main looper until a toast shows, and gives its text. */
    private static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void theMarketListDownloadedAtStartIsCachedAndUsed() throws Exception {
        File cached = new File(app.getFilesDir(), "mapmarkets.json");
        for (int i = 0; i < 200 && !(cached.exists() && CommonUtils.isGoodJson(read(cached))); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (ChannelItemBean market : DownloadChannelManager.getInstance().getChannels()) {
            names.add(market.getName());
        }
        assertEquals(Arrays.asList("googleplay", "samsung", "amazon"), names);
        assertTrue(read(cached).contains("com.sec.android.app.samsungapps"));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void aboutShowsTheVersionAndItsQaRowOpensTheQaPage() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Ver:1.0.6", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.qa).performClick();
        Intent qa = shadowOf(about).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(AboutWebViewActivity.class, qa).setup().get();
        assertEquals("FAQ", ((TextView) web.findViewById(R.id.webview_title)).getText().toString());
        assertEquals("http://api.maps.example//static/app//page/mc_map_qa.html",
                shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void aLanguagePickedIsTheOneGivenAfterARestart() {
        Activity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.language_list);
        list.performItemClick(null, 3, 3);
        assertTrue(activity.isFinishing());

        LanguageProperties.initLanguage(app);
        assertEquals("ru", LanguageProperties.getLanguageCode(app));
        assertEquals("ru", app.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void feedbackReachesTheServerWithTypeTextEmailAndLanguage() throws Exception {
        LanguageProperties.setLanguageCode(app, "pt");
        Activity activity = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        activity.findViewById(R.id.radio_d).performClick();
        ((EditText) activity.findViewById(R.id.et_detail)).setText("More parkour maps");
        ((EditText) activity.findViewById(R.id.et_email)).setText("steve");
        activity.findViewById(R.id.tv_gmail).performClick();
        activity.findViewById(R.id.btn_submit).performClick();

        assertEquals("Thank you, your feedback was sent", awaitToast());
        assertTrue(activity.isFinishing());
        Map<String, String> form = server.feedbacks().get(0);
        assertEquals("4", form.get("feedback_type"));
        assertEquals("More parkour maps", form.get("content"));
        assertEquals("steve@gmail.com", form.get("email"));
        assertEquals("pt", form.get("language"));
    }

    @Test
    public void feedbackTheServerRefusesSaysSo() throws Exception {
        server.failPath("insert_user_feedback", 500);
        Activity activity = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_detail)).setText("The map won't open");
        activity.findViewById(R.id.btn_submit).performClick();

        assertEquals("Sending failed (error 1002)", awaitToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.feedbacks().isEmpty());
    }
}
