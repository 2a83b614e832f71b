/*
 * Serves as the app's entry point and does no work of its own, only handing control to the frame
 * list or to the exit screen.
 */
package com.evbevex.coffeephotoframe.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evbevex.coffeephotoframe.R;

/**
 * The launcher. Its button opens the frame list; Back opens the exit screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, FramelistActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, BackActivity.class));
        // Finishing here removes this screen from the back stack, so leaving the exit screen does
        // not return to it.
        finish();
    }
}
