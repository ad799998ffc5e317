package com.ralvovia.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: an AppCompat activity, so fragments use the support fragment
 * manager.
 */
public class BaseActivity extends AppCompatActivity {
}
