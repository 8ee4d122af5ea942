/*
 * Android view model with no state of its own; its constructor passes the Application to
 * AndroidViewModel.
 */
package com.gallaza.gallazaSdk;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

public class FaceCameraViewModel extends AndroidViewModel {

    public FaceCameraViewModel(@NonNull Application application) {
        super(application);
    }
}
