/*
 * Gives the Robolectric tests shared helpers over the real App, MainActivity and
 * NotificationService. start can grant notification access by writing the secure setting before
 * the activity is built. post feeds a built notification straight to a freshly created service.
 * messages and rows read back the database and the visible list. These helpers idle the main
 * looper, because broadcasts and redraws run only once its queue drains.
 */
package com.minovik.whatsapp.unseen.chats;

import android.app.Notification;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import com.minovik.whatsapp.unseen.chats.Utils.App;
import com.minovik.whatsapp.unseen.chats.Utils.NotificationService;
import com.minovik.whatsapp.unseen.chats.db.DaoSession;
import com.minovik.whatsapp.unseen.chats.db.Message;
import com.minovik.whatsapp.unseen.chats.db.MessageDao;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: starting the app, WhatsApp posting a notification, and reading what was kept. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    static DaoSession db() {
        return app().getDaoSession();
    }

    static ActivityController<MainActivity> start(boolean access) {
        if (access) {
            // The setting holds package/class for each allowed listener, here this app's
            // NotificationService.
            Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                    app().getPackageName() + "/" + NotificationService.class.getName());
        }
        // setup drives the activity through create, start and resume until it is visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void post(String packageName, String title, String text) {
        Notification notification = new Notification.Builder(app()).setContentTitle(title).setContentText(text).build();
        // The package name serves as both package and op package; the id is 1 and the other
        // numbers are zero.
        Robolectric.buildService(NotificationService.class).create().get().onNotificationPosted(new StatusBarNotification(
                packageName, packageName, 1, null, 0, 0, 0, notification, Process.myUserHandle(), 0));
        idle();
    }

    static void post(String title, String text) {
        post("com.whatsapp", title, text);
    }

    /**
     * Texts come in the order the query returns them, with no order requested.
     */
    static List<String> messages(String name) {
        List<String> texts = new ArrayList<String>();
        for (Message message : db().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Contact_full_name.eq(name)).list()) {
            texts.add(message.getMsg());
        }
        return texts;
    }

    /** The rows on screen, top first, each as its name and its last message. */
    static List<String> rows(MainActivity activity) {
        idle();
        List<String> rows = new ArrayList<String>();
        // Only rows attached to the RecyclerView are read, so rows scrolled out of view are
        // missed.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View row = activity.recyclerView.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tv_message)).getText());
        }
        return rows;
    }
}
