/*
 * Forwards at once to BtnActivity and finishes without setting a layout, so this screen never
 * appears and is not left on the back stack.
 */
package com.alvotia.instructions.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Loading step between the home screen and BtnActivity: it opens BtnActivity and closes itself.
 */
public class Load1Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Load1Activity.this, BtnActivity.class);
        startActivity(intent);
        finish();
    }
}
