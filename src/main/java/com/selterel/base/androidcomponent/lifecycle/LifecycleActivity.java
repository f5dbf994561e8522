package com.selterel.base.androidcomponent.lifecycle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The modules' activities: a LifecycleOwner whose lifecycle their presenters follow.
 */
public abstract class LifecycleActivity extends AppCompatActivity {
}
