/*
 * Checks the launch path and its helpers on the Robolectric host. StartActivity either sends a
 * first run through PermissionActivity and WelcomeActivity to MainActivity, or opens MainActivity
 * after a short wait. The agreement's two links open WebViewActivity pages chosen by the device
 * language. The service's foreground notification reopens the app only when no screen is open, and
 * HRTool's heart rate ranges and ratings line up with each other.
 */
package com.lorretra.iband.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorretra.iband.Host;
import com.lorretra.iband.R;
import com.lorretra.iband.activity.main.MainActivity;
import com.lorretra.iband.tool.HRTool;
import com.lorretra.iband.tool.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunAgreeEndsTheFirstRunAndOpensMain() {
        Host.run();
        StartActivity start = Host.launch(StartActivity.class);
        // On a first run StartActivity finishes at once and only asks for the next screen.
        assertTrue(start.isFinishing());
        PermissionActivity permission = Host.next();
        assertEquals("iband", text(permission, R.id.title_text));
        TextView agreement = permission.findViewById(R.id.text);
        // The agreement text carries exactly two links, which the language test clicks by index:
        // user agreement first, privacy policy second.
        assertEquals(2, ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class).length);

        permission.findViewById(R.id.bt_agree).performClick();
        assertTrue(permission.isFinishing());
        assertTrue(Host.next() instanceof WelcomeActivity);
        // Agreeing clears the first-run flag, so the next launch takes the delayed path tested
        // below.
        assertFalse(new SPTool(RuntimeEnvironment.getApplication()).getAppFirst());
        assertTrue(Host.next() instanceof MainActivity);
    }

    @Test
    public void disagreeLeaves() {
        PermissionActivity permission = Host.launch(PermissionActivity.class);
        permission.findViewById(R.id.bt_cancel).performClick();
        assertTrue(permission.isFinishing());
        // Disagreeing closes the screen without asking for any other one.
        assertNull(Host.next());
    }

    @Test
    public void laterRunsOpenMainAfterTheDelay() {
        // With the first-run flag cleared, StartActivity waits instead of showing the agreement.
        new SPTool(RuntimeEnvironment.getApplication()).setAppFirst(false);
        Host.launch(StartActivity.class);
        Host.advance(50);
        // The wait lies between 50 and 100 ms: nothing is asked for after 50 ms, and MainActivity
        // is asked for by 100 ms in all.
        assertNull(Host.next());
        Host.advance(50);
        assertTrue(Host.next() instanceof MainActivity);
    }

    @Test
    public void linksOpenThePageForTheDeviceLanguage() {
        // Each row is a language code and the user agreement and privacy policy pages it must
        // load. French has no pages of its own and falls back to the English ones, and "ja" maps
        // to the _jp constants.
        String[][] cases = {
                {"zh", WebViewActivity.user_agreement_zh, WebViewActivity.privacy_policy_zh},
                {"en", WebViewActivity.user_agreement_en, WebViewActivity.privacy_policy_en},
                {"de", WebViewActivity.user_agreement_de, WebViewActivity.privacy_policy_de},
                {"ko", WebViewActivity.user_agreement_ko, WebViewActivity.privacy_policy_ko},
                {"ja", WebViewActivity.user_agreement_jp, WebViewActivity.privacy_policy_jp},
                {"fr", WebViewActivity.user_agreement_en, WebViewActivity.privacy_policy_en}};
        // Locale.setDefault changes the locale for the whole JVM, so the old default is put back
        // in finally; otherwise later tests would run in the last language set here.
        Locale locale = Locale.getDefault();
        try {
            for (String[] c : cases) {
                Locale.setDefault(new Locale(c[0]));
                PermissionActivity permission = Host.launch(PermissionActivity.class);
                TextView agreement = permission.findViewById(R.id.text);
                ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
                for (int i = 0; i < 2; i++) {
                    links[i].onClick(agreement);
                    WebViewActivity web = Host.next();
                    assertEquals(i == 0 ? "User Agreement" : "Privacy Policy", text(web, R.id.title_text));
                    // The language code is the assertion message, so a failure names its case.
                    assertEquals(c[0], c[i + 1], shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
                }
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theProgressBarShowsWhileThePageLoads() {
        // Opens the help page directly by extra, without going through the agreement.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.wbName, WebViewActivity.wbHelp);
        WebViewActivity web = Host.start(intent);
        WebView webView = web.findViewById(R.id.webview);
        View progress = web.findViewById(R.id.progressBar);
        // The WebViewClient callbacks are called by hand, because Robolectric's WebView loads no
        // page and fires none of them itself.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, WebViewActivity.wbHelpUrl, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, WebViewActivity.wbHelpUrl);
        assertEquals(View.GONE, progress.getVisibility());
        // When the page finishes, the activity also loads javascript:language(0), which is why
        // that is the last URL the shadow recorded.
        assertEquals("javascript:language(0)", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theNotificationOpensTheAppOnlyWhenNoScreenIsOpen() {
        Host.run();
        Notification notification = shadowOf(Host.service().get()).getLastForegroundNotification();
        // The tap target is the intent saved inside the notification's PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotifiedStartActivity.class.getName(), tap.getComponent().getClassName());

        NotifiedStartActivity alone = Host.start(tap);
        // With no screen open, the tap finishes NotifiedStartActivity and asks for StartActivity.
        assertTrue(alone.isFinishing());
        assertTrue(Host.next() instanceof StartActivity);
        // Empties the started-activity queue, so the assertNull below sees only what the second
        // tap asks for.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Host.launch(MainActivity.class);
        NotifiedStartActivity overMain = Host.start(tap);
        assertTrue(overMain.isFinishing());
        // With MainActivity open, the same tap only closes itself and asks for no screen.
        assertNull(Host.next());
    }

    @Test
    public void hrToolGivesRangesAndRatings() {
        // Arguments are sex code, age and heart rate, in the order the loop below passes them.
        HRTool tool = HRTool.getInstance();
        assertEquals("57-62", tool.getTooGoodHrRange(1, 40));
        assertEquals("85+", tool.getVeryFastHrRange(2, 40));
        assertEquals("Very good", tool.getPeopleHRSituation(1, 30, 58));
        assertEquals("Excellent", tool.getPeopleHRSituation(1, 30, 54));
        assertEquals("Too fast", tool.getPeopleHRSituation(0, 60, 84));
        // Some readings get no rating at all.
        assertEquals("No rating for this reading", tool.getPeopleHRSituation(1, 20, 48));
        // each shown range is rated with its own label at both ends, one below it with the one before
        String[] labels = {"No rating for this reading", "Excellent", "Very good", "Good", "Normal", "Slightly fast", "Too fast"};
        for (int sex = 1; sex <= 2; sex++) {
            for (int age = 20; age <= 60; age += 10) {
                String[] ranges = {tool.getVeryGoodHrRange(sex, age), tool.getTooGoodHrRange(sex, age),
                        tool.getGoodHrRange(sex, age), tool.getNormalHrRange(sex, age),
                        tool.getTooFastHrRange(sex, age), tool.getVeryFastHrRange(sex, age)};
                // Ranges are listed from the lowest one up, with labels shifted by one. For each
                // range, one beat under its low end must get the label before it, so ranges meet
                // without gaps and the lowest range has only "No rating" under it. Both ends of a
                // range get its own label. For "85+", the plus is dropped and split leaves the
                // single end 85: 84 rates as the label before, and 85 as "Too fast" at both ends.
                for (int i = 0; i < ranges.length; i++) {
                    String[] ends = ranges[i].replace("+", "").split("-");
                    int low = Integer.parseInt(ends[0]);
                    assertEquals(ranges[i], labels[i], tool.getPeopleHRSituation(sex, age, low - 1));
                    assertEquals(ranges[i], labels[i + 1], tool.getPeopleHRSituation(sex, age, low));
                    assertEquals(ranges[i], labels[i + 1], tool.getPeopleHRSituation(sex, age, Integer.parseInt(ends[ends.length - 1])));
                }
            }
        }
    }
}
