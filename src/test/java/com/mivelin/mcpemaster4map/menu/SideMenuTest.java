/*
 * Drives the home screen's sliding menu under Robolectric. Each test launches the app through
 * tapMenuRow, taps one menu row and then either checks the intent that the tap started or passes
 * it to open() and works on the screen that comes up. One BackendServer, shared by the whole
 * class, answers the app's requests. The class saves the proxy-port properties before start()
 * overwrites them and puts them back after the last test, and reset() runs before each test so
 * that recorded feedback and injected failures never carry over. until() pumps the main looper
 * until a condition holds, and toast() uses it to wait for a toast and read its text.
 */
package com.mivelin.mcpemaster4map.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import com.mivelin.mcpemaster4map.home.activity.HomeActivity;
import com.mivelin.mcpemaster4map.home.view.widget.SlidingMenu;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The side menu's rows and the screens they open, with the backend stand-in (Conscrypt is off: the
 * stand-in's TLS for the feedback host needs the JDK's).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SideMenuTest {

    /**
     * These are the two system properties that BackendServer.start() overwrites with its own port;
     * buildPorts keeps their earlier values at the same index.
     */
    private static final String[] PROXY_PORTS = {"http.proxyPort", "https.proxyPort"};
    private static final String[] buildPorts = new String[2];
    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /** The main screen that tapMenuRow opened. */
    private Activity home;

    @BeforeClass
    public static void startServer() {
        // The values are read before start(), because start() replaces them on every call,
        // including the first.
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

    /**
     * Clearing the server here lets a test read its own form at feedbacks().get(0), and keeps the
     * 500 set by feedbackTheServerRefusesSaysSo from reaching later tests.
     */
    @Before
    public void resetServer() {
        server.reset();
    }

    /**
     * Polls at most 400 times. Each poll advances the main looper's clock by 20 ms and then sleeps
     * 20 ms of real time, so background threads get about 400 × 20 ms = 8 s of real time to post
     * their results before the test fails.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Opens the app from the launcher, slides its menu open, taps the row and gives what that started. */
    private Intent tapMenuRow(int row) throws Exception {
        // The intent comes from the package manager's launch entry, so the home screen starts the
        // way the launcher would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The screen is kept in home so that a test can read its views after the tap.
        home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        final SlidingMenu menu = (SlidingMenu) home.findViewById(R.id.home_slide_root);
        home.findViewById(R.id.btn_menu).performClick();
        // computeScroll is called by hand on each poll to advance the menu's scroll, until isOpen
        // reports that the menu is fully open.
        until(() -> {
            menu.computeScroll();
            return menu.isOpen();
        });
        // This drops the activities started while the home screen came up, so
        // getNextStartedActivity below returns only the one the tap started, or null if the tap
        // started none.
        shadowOf(app).clearNextStartedActivities();
        ListView rows = (ListView) home.findViewById(R.id.home_slide_menu_list);
        // getChildAt counts visible children, so row matches the adapter position only while the
        // list is unscrolled; the same number is passed as both position and id.
        rows.performItemClick(rows.getChildAt(row), row, row);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The screen class is taken from the intent's explicit component, so an intent without a
        // component fails here with a NullPointerException.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String toast() throws Exception {
        // getLatestToast keeps the last toast until ShadowToast.reset(), so a caller that may
        // already have shown one must reset first. The text is read from tv_toast, which means
        // only toasts that use that custom view work here.
        until(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** The texts shown in a view and its children. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is false if the view or any of its ancestors is hidden, so text in hidden parts
        // of the window is left out.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth first: a view's own text comes before its children's, in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void translateOpensItsTrackerLink() throws Exception {
        // A made-up browser is registered for https VIEW intents so that the package manager has
        // an activity to resolve the link to.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, links);

        Intent view = tapMenuRow(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app.adjust.com/ADJUST_TRACKER_3", view.getDataString());
    }

    @Test
    public void updateAndCommentOpenThisAppInTheDefaultStoreOfTheListDownloadedAtStart() throws Exception {
        // The market list is polled until the file exists and parses as JSON, so the test never
        // reads a file that is still being written.
        final File cached = new File(app.getFilesDir(), "mapmarkets.json");
        until(() -> cached.exists() && CommonUtils.isGoodJson(read(cached)));
        List<String> names = new ArrayList<>();
        for (ChannelItemBean market : DownloadChannelManager.getInstance().getChannels()) {
            names.add(market.getName());
        }
        assertEquals(Arrays.asList("googleplay", "samsung", "amazon", "onemobile"), names);
        assertTrue(read(cached).contains("com.sec.android.app.samsungapps"));
        // Rows 1 and 3 must both start the same store intent: this app's details page, sent to the
        // package expected for the default store.
        for (int row : new int[]{1, 3}) {
            Intent store = tapMenuRow(row);
            assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
            assertEquals("me.onemobile.android", store.getPackage());
        }
    }

    @Test
    public void feedbackReachesTheServerWithTypeTextEmailAndLanguage() throws Exception {
        // The language is set before the screen opens, because the form's language field is
        // expected to read "pt".
        LanguageProperties.setLanguageCode(app, "pt");
        Activity activity = open(tapMenuRow(2));
        assertTrue(activity instanceof UserFeedBackActivity);
        activity.findViewById(R.id.radio_d).performClick();
        ((EditText) activity.findViewById(R.id.et_detail)).setText("More parkour maps");
        ((EditText) activity.findViewById(R.id.et_email)).setText("steve");
        // The address is expected to be the typed name with that domain appended, so tapping
        // tv_gmail completes et_email.
        activity.findViewById(R.id.tv_gmail).performClick();
        activity.findViewById(R.id.btn_submit).performClick();

        assertEquals("Thank you, your feedback was sent", toast());
        assertTrue(activity.isFinishing());
        // Because reset() ran before this test, this form is the only one recorded.
        Map<String, String> form = server.feedbacks().get(0);
        assertEquals("4", form.get("feedback_type"));
        assertEquals("More parkour maps", form.get("content"));
        assertEquals("steve@gmail.com", form.get("email"));
        assertEquals("pt", form.get("language"));
    }

    @Test
    public void feedbackTheServerRefusesSaysSo() throws Exception {
        // The failure applies to any URL containing that text. failure() answers before the form
        // is stored, so feedbacks() stays empty and the screen must stay open.
        server.failPath("insert_user_feedback", 500);
        // Built directly rather than through the menu, with no email and no feedback type chosen.
        Activity activity = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_detail)).setText("The map won't open");
        activity.findViewById(R.id.btn_submit).performClick();

        assertEquals("Sending failed (error 1002)", toast());
        assertFalse(activity.isFinishing());
        assertTrue(server.feedbacks().isEmpty());
    }

    @Test
    public void espanolPickedShowsTheAppInSpanishAtTheNextStartAndFeedbackKeepsTheCountry() throws Exception {
        // The country is captured before the language changes, so the check at the end compares it
        // with the device's original country.
        String country = Locale.getDefault().getCountry();
        Activity activity = open(tapMenuRow(4));
        assertTrue(activity instanceof LanguageActivity);
        ListView list = (ListView) activity.findViewById(R.id.language_list);
        assertEquals(2, list.getCount());
        // Position 1 is the second of the two entries; a null view is enough for performItemClick.
        list.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());

        // The next start: McpMasterApplication applies the picked language, then the launcher opens the app.
        LanguageProperties.initLanguage(app);
        Activity feedback = open(tapMenuRow(2));
        // containsAll ignores order and any extra texts, so only these labels need to be present
        // and in Spanish.
        assertTrue(texts(home.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Ayuda a traducir", "Idioma", "Acerca de", "Mapas", "Mis mapas", "Todos los tipos")));
        ((EditText) feedback.findViewById(R.id.et_detail)).setText("Más mapas");
        // This clears any toast shown earlier in the test, so toast() waits for the one the submit
        // produces.
        ShadowToast.reset();
        feedback.findViewById(R.id.btn_submit).performClick();

        assertEquals("Gracias, tus comentarios se enviaron", toast());
        Map<String, String> form = server.feedbacks().get(0);
        assertEquals("es", form.get("language"));
        // A non-empty country keeps the comparison below from passing trivially on empty values.
        assertFalse(country.isEmpty());
        assertEquals(country, form.get("country"));
    }

    @Test
    public void aboutShowsTheVersionAndItsQaRowOpensTheQaPage() throws Exception {
        Activity about = open(tapMenuRow(5));
        assertTrue(about instanceof AboutActivity);
        assertEquals("Ver:1.0.6", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.qa).performClick();
        // The about screen started this activity, so its shadow, not the application's, holds the
        // intent.
        Activity web = open(shadowOf(about).getNextStartedActivity());
        assertTrue(web instanceof AboutWebViewActivity);
        assertEquals("FAQ", ((TextView) web.findViewById(R.id.webview_title)).getText().toString());
        assertEquals("http://api.maps.example//static/app//page/mc_map_qa.html",
                shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
