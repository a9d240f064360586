package com.mivelin.mcpemaster4map.menu;

import static org.junit.Assert.assertEquals;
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
import com.mivelin.mcpemaster4map.language.activity.LanguageActivity;
import com.mivelin.mcpemaster4map.language.utils.LanguageProperties;
import com.mivelin.mcpemaster4map.userfeedback.activity.UserFeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper until a toast shows, and gives its text. */
    private static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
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
    public void feedbackThatCannotBeSentSaysSo() throws Exception {
        Activity activity = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_detail)).setText("The map won't open");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("Sending failed (error 1005)", awaitToast());
    }
}
