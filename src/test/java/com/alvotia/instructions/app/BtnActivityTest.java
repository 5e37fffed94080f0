/*
 * Robolectric tests of BtnActivity. They check a full-screen window and a banner whose ad unit id
 * comes from the in-memory Firebase tree, and that the screen stops following that id once
 * destroyed. They also check that Back starts HomeActivity and next2 starts Load3Activity. JUnit
 * makes a new instance per test, so the activity field is set up afresh each time. The tree is a
 * singleton shared by all tests, so any test that writes to it puts the shipped id back in
 * finally.
 */
package com.alvotia.instructions.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BtnActivityTest {
    private final BtnActivity activity = Robolectric.setupActivity(BtnActivity.class);

    @Test
    public void opensFullScreenWithTheDatabaseBanner() {
        // FLAG_FULLSCREEN is one bit among the window flags, so it is masked out rather than
        // compared to the whole value.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        AdView ad = (AdView) ((RelativeLayout) activity.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(HomeActivityTest.SHIPPED_AD_UNIT_ID, ad.getAdUnitId());
    }

    @Test
    public void aDestroyedScreenNoLongerFollowsTheDatabaseBanner() {
        ActivityController<BtnActivity> controller = Robolectric.buildActivity(BtnActivity.class).setup();
        RelativeLayout banner = controller.get().findViewById(R.id.banner);
        controller.destroy();
        // This is the same node the activity listens on: AdmobAds, then the value of the string
        // resource b.
        DatabaseReference id = FirebaseDatabase.getInstance().getReference().child("AdmobAds").child(activity.getString(R.string.b));
        try {
            id.setValue(HomeActivityTest.OTHER_AD_UNIT_ID);
            // The last child is read so the check holds whether an update would replace the AdView
            // or append a new one. It keeps the shipped id only if destroy removed the listener.
            assertEquals(HomeActivityTest.SHIPPED_AD_UNIT_ID, ((AdView) banner.getChildAt(banner.getChildCount() - 1)).getAdUnitId());
        } finally {
            id.setValue(HomeActivityTest.SHIPPED_AD_UNIT_ID);
        }
    }

    @Test
    public void backOpensHome() {
        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void next2OpensTheRecipeList() {
        activity.findViewById(R.id.next2).performClick();
        assertEquals(Load3Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
