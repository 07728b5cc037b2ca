/*
 * Checks what MainActivity stores and announces when notifications arrive with access granted. It
 * covers which posts are kept and in what form, the per-sender limit, the summary and
 * deleted-message notifications, and the settings switch that silences them.
 */
package com.minovik.whatsapp.unseen.chats;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.minovik.whatsapp.unseen.chats.Views.Activities.SettingsActivity;
import com.minovik.whatsapp.unseen.chats.db.Message;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CaptureTest extends AppTest {

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void whatsAppMessagesAreSavedInOrderAndRepeatsOnce() {
        ActivityController<MainActivity> controller = start(true);
        MainActivity activity = controller.get();
        post("Alice", "one");
        post("Alice", "two");
        // A repeat of the same title and text straight after itself is dropped.
        post("Alice", "two");

        assertEquals(Arrays.asList("one", "two"), messages("Alice"));
        Message saved = db().getMessageDao().loadAll().get(0);
        // Date is two digits, a dash and a capitalised three-letter month, as in 05-Mar; time
        // looks like 09:41 PM.
        assertTrue(saved.getDate(), saved.getDate().matches("\\d\\d-[A-Z][a-z]{2}"));
        assertTrue(saved.getTime(), saved.getTime().matches("\\d\\d:\\d\\d [AP]M"));
        assertEquals("new", saved.getStatus());
        assertEquals(Arrays.asList("Alice: two"), rows(activity));

        // A recreated screen takes over: the old one no longer receives and saves first.
        controller.recreate();
        // After recreate the message must reach only the new activity, which lists it in
        // recentMessages as "Alice: three".
        post("Alice", "three");
        assertEquals(Arrays.asList("Alice: three"), controller.get().recentMessages);
    }

    @Test
    public void callsSummaryAndOtherAppsAreSkippedAndNamesCleaned() {
        start(true);
        // Call notices, the summary titled WhatsApp and any other package must all leave the
        // database empty.
        post("Alice", "Incoming voice call");
        post("WhatsApp", "3 messages from 2 chats");
        post("org.telegram.messenger", "Alice", "hi");
        assertEquals(0, db().getContactDao().count() + db().getMessageDao().count());

        // The title is cleaned to the bare name: " (2 messages):" is dropped, so the text lands
        // under Bob.
        post("Bob (2 messages):", "hey");
        assertEquals(Arrays.asList("hey"), messages("Bob"));
    }

    @Test
    public void limitKeepsTheNewestMessages() {
        // The limit is a string preference; with "2", four posts leave the newest three, m2 to m4.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("listPref", "2").commit();
        start(true);
        for (String text : new String[] {"m1", "m2", "m3", "m4"}) post("Alice", text);
        assertEquals(Arrays.asList("m2", "m3", "m4"), messages("Alice"));
    }

    @Test
    public void notificationShowsTheLastSevenLines() {
        start(true);
        // There are eight posts, but the inbox style shows only the last seven as "name: text"
        // lines, with the newest also as the text.
        for (int i = 1; i <= 8; i++) post("Alice", "m" + i);

        Notification notification = notifications().getNotification(0);
        CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("[Alice: m2, Alice: m3, Alice: m4, Alice: m5, Alice: m6, Alice: m7, Alice: m8]", Arrays.toString(lines));
        assertEquals("m8", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void deletedMessageNoticeNamesTheSender() {
        start(true);
        post("Alice", "This message was deleted");

        // The deleted notice goes under id 1 with the delete icon, and no id 0 notice is posted
        // for that message.
        Notification notification = notifications().getNotification(1);
        assertEquals("Alice\nHas deleted some messages from \nwhatsapp",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_delete_forever_black_24dp, notification.getSmallIcon().getResId());
        assertNull(notifications().getNotification(0));
    }

    @Test
    public void settingsFromTheMenuTurnTheNotificationOff() {
        MainActivity activity = start(true).get();
        activity.onOptionsItemSelected(activity.menu.findItem(R.id.action_info));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertNotNull(settings.findPreference("listPref"));
        ((SwitchPreference) settings.findPreference("example_switch")).setChecked(false);

        post("Alice", "hi");
        assertEquals(Arrays.asList("hi"), messages("Alice"));
        // Storing still happens with the switch off; only the notification is skipped.
        assertEquals(0, notifications().size());
    }
}
