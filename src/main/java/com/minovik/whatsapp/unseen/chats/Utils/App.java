/*
 * Opens the greenDAO database "chats-db" once when the process starts and keeps the one session
 * that getDaoSession hands out; loadAd adds a banner view to a layout that has no children yet.
 */
package com.minovik.whatsapp.unseen.chats.Utils;

import android.app.Application;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.minovik.whatsapp.unseen.chats.db.DaoMaster;
import com.minovik.whatsapp.unseen.chats.db.DaoSession;

public class App extends Application {

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // One database for the whole process, opened once
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "chats-db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    // Shows the banner in the given layout, once
    public void loadAd(LinearLayout layout) {
        // Any existing child blocks it, so repeated calls, such as one on each resume, add no
        // second banner.
        if (layout.getChildCount() == 0) {
            layout.addView(new AdView(this));
        }
    }
}
