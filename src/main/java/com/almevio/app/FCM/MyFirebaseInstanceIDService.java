/*
 * Stores a refreshed messaging token. onTokenRefresh creates a DBFireBaseAdapter, reads the
 * current token and passes it through saveToken to storeDeviceToken. That method updates the
 * stored entry when the adapter reports the token as present and adds it otherwise. In both cases
 * it also saves the token to SharedPrefrences.
 */
package com.almevio.app.FCM;

import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.database.DBFireBaseAdapter;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import takeaway.com.coreframework.Utils.Utility;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    DBFireBaseAdapter dbHelper;

    public MyFirebaseInstanceIDService() {
        Utility.showLog(TAG, "here", true);
    }

    @Override
    public void onTokenRefresh() {
        // dbHelper is only assigned here, so storeDeviceToken depends on onTokenRefresh having run
        // first.
        dbHelper = new DBFireBaseAdapter(MyFirebaseInstanceIDService.this);
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Utility.showLog(TAG, "Refreshed token:" + refreshedToken, true);

        saveToken(refreshedToken);
    }

    private void saveToken(String refreshedToken) {
        storeDeviceToken(refreshedToken);
    }

    private void storeDeviceToken(String token) {
        if (dbHelper.ifExists(token)) {
            dbHelper.updateFcmId(token);
            SharedPrefrences.saveToken(token);
        } else {
            dbHelper.addFcmId(token);
            SharedPrefrences.saveToken(token);
        }
    }


}
