/*
 * Logs the exception of a failed update-info query under the tag error-->>, keeping the activity
 * passed in as a field.
 */
package com.luck.gridmakerig;

import android.util.Log;

import com.google.android.play.core.tasks.OnFailureListener;

class UpdateFailureListener implements OnFailureListener {


    final SelectImageActivity activity;

    UpdateFailureListener(SelectImageActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("error-->>", e.toString());
    }
}
