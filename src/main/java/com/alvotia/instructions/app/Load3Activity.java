/*
 * Lists every recipe that DataManager.getAllData returns, which DataManagerTest shows is capped at
 * 50. The rows go into a ListView through ItemListBaseAdapter, and the query runs on the main
 * thread each time the screen is created.
 */
package com.alvotia.instructions.app;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Recipe list: the recipes of the app's database, each with its name and image.
 */
public class Load3Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load3);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ItemListBaseAdapter(this, new DataManager(this).getAllData()));
    }
}
