package com.zalnera.editeruisdk.activity.view;

import android.widget.BaseAdapter;

/**
 * Base of the editor's list and grid adapters.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
}
