/*
 * Robolectric tests of HomeActivity. They cover the full-screen window with one banner and four
 * labelled texts, the connection check and its closing dialog, and the banner's ad unit id
 * following the Firebase node until destroy. They also cover the privacy-policy dialog, Next,
 * exiting with two Back presses, Share and Rate. BtnActivityTest reuses the two id constants.
 * SHIPPED_AD_UNIT_ID must equal the value stubs/database.json puts at that node, because tests
 * assert it before any write.
 */
package com.alvotia.instructions.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * This is the id the in-memory tree holds at AdmobAds and the string resource b when it is
     * first read. Every test that writes the node writes this back in finally.
     */
    static final String SHIPPED_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    /**
     * Any value different from the shipped id, used only to see whether the banner follows a
     * change.
     */
    static final String OTHER_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";

    private final HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);

    @Test
    public void opensFullScreenWithBannerLinkAndButtons() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(1, ((RelativeLayout) activity.findViewById(R.id.banner)).getChildCount());
        assertEquals("Privacy Policies", ((TextView) activity.findViewById(R.id.textpp)).getText().toString());
        assertEquals("Next", ((TextView) activity.findViewById(R.id.next)).getText().toString());
        assertEquals("Share", ((TextView) activity.findViewById(R.id.share)).getText().toString());
        assertEquals("Rate", ((TextView) activity.findViewById(R.id.rate)).getText().toString());
        // With Robolectric's default network the activity counts as connected, so no error dialog
        // is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutNetworkShowsErrorAndOkClosesApp() {
        // With no active network, the HomeActivity set up next shows the error dialog while it is
        // created.
        connectivity().setActiveNetworkInfo(null);
        HomeActivity offline = Robolectric.setupActivity(HomeActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error Connection !", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper, so the finish is done before
        // isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void onlyConnectedMobileOrWifiCountsAsConnected() {
        ShadowConnectivityManager connectivity = connectivity();
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // Clearing the mobile and wifi entries leaves a connected ethernet network as the only
        // active one. isConnected is still false, so it goes by the mobile and wifi entries and
        // not by the active network.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(activity.isConnected(activity));

        // A connected wifi entry alone, with mobile still null, is enough for true.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(activity.isConnected(activity));
    }

    @Test
    public void bannerShowsTheDatabaseAdUnitIdOnEachChangeUntilDestroyed() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        RelativeLayout banner = controller.get().findViewById(R.id.banner);
        AdView ad = (AdView) banner.getChildAt(0);
        assertEquals(SHIPPED_AD_UNIT_ID, ad.getAdUnitId());
        // The stub AdSize has a single BANNER instance and no equals, so this passes only if the
        // activity used that same constant.
        assertEquals(AdSize.BANNER, ad.getAdSize());

        DatabaseReference id = FirebaseDatabase.getInstance().getReference().child("AdmobAds").child(activity.getString(R.string.b));
        try {
            id.setValue(OTHER_AD_UNIT_ID);
            // After a change the banner still has one child, so the old AdView is replaced rather
            // than another being added.
            assertEquals(1, banner.getChildCount());
            assertEquals(OTHER_AD_UNIT_ID, ((AdView) banner.getChildAt(0)).getAdUnitId());

            controller.destroy();
            id.setValue(SHIPPED_AD_UNIT_ID);
            // After destroy, the write no longer reaches the banner, which shows the listener was
            // removed.
            assertEquals(OTHER_AD_UNIT_ID, ((AdView) banner.getChildAt(0)).getAdUnitId());
        } finally {
            id.setValue(SHIPPED_AD_UNIT_ID);
        }
    }

    @Test
    public void privacyPoliciesOpensPolicyPageAndCloseDismisses() {
        TextView link = activity.findViewById(R.id.textpp);
        Spanned text = (Spanned) link.getText();
        // The link is a ClickableSpan inside the text. Calling the first span's onClick acts as a
        // tap on it.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Privacy Policy", shadowOf(dialog).getTitle().toString());
        // The dialog's view is a WebView, and the check is the last URL it was told to load.
        assertEquals("https://policy.example/privacy", shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadedUrl());
        // The negative button closes the dialog. Idling the looper lets the dismissal take effect.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nextOpensLoad1WhichOpensBtnActivity() {
        activity.findViewById(R.id.next).performClick();
        Intent load1 = shadowOf(activity).getNextStartedActivity();
        assertEquals(Load1Activity.class.getName(), load1.getComponent().getClassName());

        Load1Activity loading = Robolectric.buildActivity(Load1Activity.class, load1).setup().get();
        assertEquals(BtnActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesOnlyOnASecondPressWithinTwoSeconds() {
        activity.onBackPressed();
        assertEquals("Click BACK Again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // After 2000 ms the next press counts as a first press again, so the window for a second
        // press is shorter than 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // A third press straight after the second falls within the window and finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOffersTheTextFollowedByTheAppLink() {
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The link is appended directly after the share text with no separator, so any spacing
        // must be in the strings themselves.
        assertEquals(activity.getString(R.string.SHARE_TEXT) + activity.getString(R.string.SHARE_APP_LINK),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheRatePage() {
        activity.findViewById(R.id.rate).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(R.string.RATE_APP_LINK), view.getDataString());
    }

    private static ShadowConnectivityManager connectivity() {
        // The shadow wraps the application's ConnectivityManager, and the activity under test
        // reads that same instance, so changes made here are what isConnected sees.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
    }
}
