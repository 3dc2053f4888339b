/*
 * Displays the photos layout as this activity's entire screen, with no further logic.
 */
package com.elvaro.dashboard;

import android.app.Activity;
import android.os.Bundle;

import marketing.intelligence.R;

public class PhotosActivity extends Activity{
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the photos layout resource and makes it the activity's root view.
        setContentView(R.layout.photos_layout);
    }
 
}
