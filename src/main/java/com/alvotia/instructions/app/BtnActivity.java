/*
 * Shows a full-screen screen with a banner ad that is rebuilt from Firebase Realtime Database
 * data, and navigates forward or back to the home screen. onCreate registers a value listener on
 * the AdmobAds node. Each snapshot supplies an ad unit id, and a newly built AdView loads that id
 * into the banner layout. The listener stays registered for the life of the activity, so onDestroy
 * must remove it.
 */
package com.alvotia.instructions.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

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

public class BtnActivity extends AppCompatActivity {
    DatabaseReference adsDatabase;
    ValueEventListener adsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btn);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adsDatabase = FirebaseDatabase.getInstance().getReference().child("AdmobAds");
        // This fires on the first read and again on every change to AdmobAds, until onDestroy
        // removes it. Each call replaces the AdView in the banner layout.
        adsListener = adsDatabase.addValueEventListener(new ValueEventListener()
        {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot)
            {
                // The child must hold a value, because getValue() is converted with toString
                // straight away.
                String adUnitId = dataSnapshot.child(BtnActivity.this.getString(R.string.b)).getValue().toString();
                // The banner view must be a RelativeLayout.
                RelativeLayout banner = findViewById(R.id.banner);
                AdView mAdView = new AdView(BtnActivity.this);
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.setAdUnitId(adUnitId);
                // Clearing first keeps only one AdView in the banner when later data changes
                // arrive.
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
    }

    @Override
    protected void onDestroy() {
        // Removing the listener before super.onDestroy stops callbacks that would build views for
        // a destroyed activity.
        adsDatabase.removeEventListener(adsListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished and stays beneath
        // the new HomeActivity.
        Intent intent = new Intent(BtnActivity.this,HomeActivity.class);
        startActivity(intent);
    }

    public void next2(View view) {
        Intent intent = new Intent(BtnActivity.this,Load3Activity.class);
        startActivity(intent);
    }
}
