/*
 * Displays the news feed layout as this activity's entire screen, with no further logic.
 */
package com.elvaro.dashboard;

import android.app.Activity;
import android.os.Bundle;

import marketing.intelligence.R;

public class NewsFeedActivity extends Activity{
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires the superclass onCreate to run, or it throws an exception.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_feed_layout);
    }

}
