/*
 * Runs the home screen. On creation it warns and exits when no mobile or Wi-Fi connection is up,
 * keeps a Firebase-driven banner ad in sync, and turns the privacy text into a link that opens the
 * policy page in a WebView dialog. Button handlers start the next screen, share the app text or
 * open the rating link. A first back press sets doubleBackToExitPressedOnce, a posted Runnable
 * clears it two seconds later, and only a second press inside that window exits. onDestroy removes
 * the ad listener that onCreate adds.
 */
package com.alvotia.instructions.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class HomeActivity extends AppCompatActivity {
    DatabaseReference adsDatabase;
    ValueEventListener adsListener;
    TextView textView;
    /**
     * True only during the two-second window after a first back press.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Check Internet
        if (!isConnected(HomeActivity.this)) {
            // The dialog cannot be cancelled, so OK is the only way out, and OK closes every
            // activity in this task. The rest of onCreate still runs while the dialog shows.
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
            builder.setTitle("Error Connection !");
            builder.setMessage("Please check you internet connetion.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finishAffinity();
                }
            });
            builder.create().show();
        }

        adsDatabase = FirebaseDatabase.getInstance().getReference().child("AdmobAds");
        // This fires on the first read and again on every change, replacing the AdView each time,
        // until onDestroy removes it.
        adsListener = adsDatabase.addValueEventListener(new ValueEventListener()
        {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot)
            {
                // Each change of the node replaces the banner contents with a new AdView, so at
                // most one AdView is shown.
                String adUnitId = dataSnapshot.child(HomeActivity.this.getString(R.string.b)).getValue().toString();
                RelativeLayout banner = findViewById(R.id.banner);
                AdView mAdView = new AdView(HomeActivity.this);
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.setAdUnitId(adUnitId);
                banner.removeAllViews();
                banner.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError)
            {

            }
        });

        textView = findViewById(R.id.textpp);
        SpannableString ss = new SpannableString("Privacy Policies");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AlertDialog.Builder dialogBldr = new AlertDialog.Builder(HomeActivity.this);
                dialogBldr.setTitle("Privacy Policy");

                WebView view = new WebView(HomeActivity.this);
                view.loadUrl("https://policy.example/privacy");
                // Loading the URL in this same WebView and returning true keeps followed links
                // inside the dialog instead of handing them to another app.
                view.setWebViewClient(new WebViewClient() {
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });

                dialogBldr.setView(view);
                dialogBldr.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                dialogBldr.show();
            }
        };

        // "Privacy Policies" has 16 characters (7 + 1 + 8), so the span from 0 to 16 covers the
        // whole text. Changing the string means changing this end index too.
        ss.setSpan(clickableSpan, 0,16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(ss);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    protected void onDestroy() {
        adsDatabase.removeEventListener(adsListener);
        super.onDestroy();
    }

    public void next(View view) {
        Intent intent = new Intent(HomeActivity.this, Load1Activity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // A second press inside the window calls finishAffinity, which closes every activity in
        // this task, not only this one.
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Click BACK Again to Exit", Toast.LENGTH_SHORT).show();

        // The no-argument Handler posts to this thread's Looper, which is the main thread here.
        // After 2000 ms the flag resets, so a press at 2.5 s counts as a new first press.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);

    }

    public void share(View view) {


        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        String shareBody = getString(R.string.SHARE_TEXT);
        String shareSub = getString(R.string.SHARE_APP_LINK);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "App");
        // The text and link are joined with no separator, so any space between them must be part
        // of the resources.
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + shareSub);
        startActivity(Intent.createChooser(shareIntent, "Share Link!"));
    }

    //Rate Your App Page
    public void rate(View view) {
        Uri link = Uri.parse(getString(R.string.RATE_APP_LINK));
        // If no installed app handles ACTION_VIEW for this URI, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, link));
    }

    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Returns true only when there is an active network and a connected mobile or Wi-Fi
        // network. An active network of another type, with both mobile and Wi-Fi down, returns
        // false. getActiveNetworkInfo returns null when there is no network, which also returns
        // false.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting()))
                return true;
            else return false;
        } else
            return false;
    }
}
