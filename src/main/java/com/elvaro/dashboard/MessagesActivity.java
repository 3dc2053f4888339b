/*
 * Displays the messages layout as this activity's entire screen, with no other logic.
 */
package com.elvaro.dashboard;

import android.app.Activity;
import android.os.Bundle;

import marketing.intelligence.R;

public class MessagesActivity extends Activity{
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the messages layout resource and makes it the activity's root view.
        setContentView(R.layout.messages_layout);
    }
 
}
