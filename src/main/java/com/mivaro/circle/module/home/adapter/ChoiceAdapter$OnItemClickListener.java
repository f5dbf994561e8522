/*
 * Callback interface that receives a clicked view and its list position.
 */
package com.mivaro.circle.module.home.adapter;

import android.view.View;

public interface ChoiceAdapter$OnItemClickListener {
        void onClick(View view, int position);
    }
