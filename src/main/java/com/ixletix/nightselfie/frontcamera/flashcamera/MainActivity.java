/*
 * Calls only the base onCreate; it sets no content view and starts nothing.
 */
package com.ixletix.nightselfie.frontcamera.flashcamera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }




}
