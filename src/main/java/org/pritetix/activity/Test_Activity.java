/*
 * Declares an activity that only hands creation to AppCompatActivity and inflates no layout.
 */
package org.pritetix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Test_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
