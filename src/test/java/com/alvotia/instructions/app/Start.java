/*
 * Starts the app from the launch intent the package manager builds for this package, so it follows
 * whichever activity the manifest marks as launcher. It prints that activity's class name and
 * title, then walks the window's views depth first. print writes each TextView with text and each
 * AdView's unit id, and descends only into other ViewGroups. Empty text views and other leaf views
 * print nothing.
 */
package com.alvotia.instructions.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, run by `mvn -q test -Dtest=Start`: it does what a tap on the launcher icon
 * does, starting the manifest's launcher activity, and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the layout, listeners and banner are in place
        // before printing.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // The TextView test comes first, so buttons and other TextView subclasses print their
        // text. An empty one falls through to the later branches, where it matches neither.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof AdView) {
            System.out.println("  banner ad unit id: " + ((AdView) view).getAdUnitId());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
