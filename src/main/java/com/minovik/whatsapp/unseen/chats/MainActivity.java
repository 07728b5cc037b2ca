/*
 * Takes notification details broadcast locally under the "Msg" action and keeps WhatsApp chat
 * messages in a DAO session. It then shows the stored contacts in a RecyclerView. The receiver
 * copies the extras into fields such as contactName and messageText. insertContact, saveMessage,
 * addRecentMessage and showNotification all read those fields, so they only make sense right after
 * the receiver has set them. Each accepted message is stored unless it matches the last one stored
 * for that name, and the contact list is rebuilt on create, on resume, after the menu is built and
 * after a delete. Lifecycle callbacks also handle the notification-access prompt and whether an ad
 * is loaded.
 */
package com.minovik.whatsapp.unseen.chats;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minovik.whatsapp.unseen.chats.Adaptars.ContactListAdapter;
import com.minovik.whatsapp.unseen.chats.Utils.App;
import com.minovik.whatsapp.unseen.chats.Utils.SeparatorDecoration;
import com.minovik.whatsapp.unseen.chats.Views.Activities.SettingsActivity;
import com.minovik.whatsapp.unseen.chats.db.Contact;
import com.minovik.whatsapp.unseen.chats.db.ContactDao;
import com.minovik.whatsapp.unseen.chats.db.DaoSession;
import com.minovik.whatsapp.unseen.chats.db.Message;
import com.minovik.whatsapp.unseen.chats.db.MessageDao;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity {


    boolean backPressed = false;
    boolean permissionDialogShown = false;
    boolean snackbarShown = false;
    String notificationPackage;
    String contactName;
    String messageText;
    String androidMessageText;
    String ticker;
    RecyclerView recyclerView;
    ContactListAdapter adapter;
    TextView newMessageLabel;
    TextView emptyListView;
    LinearLayoutManager layoutManager;
    SeparatorDecoration separatorDecoration;
    ArrayList<String> recentMessages;
    DaoSession daoSession;
    ContactDao contactDao;
    Activity activity;
    public Menu menu;
    private FirebaseAnalytics analytics;
    LinearLayout adLayout;
    App app;
    SharedPreferences preferences;
    Boolean switchPref;

    // Receives notification details broadcast locally with the "Msg" action
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // All three are reset first, so a broadcast that lacks an extra cannot reuse the
            // values from the previous broadcast.
            contactName = null;
            messageText = null;
            androidMessageText = null;
            try{

                // trim() throws a NullPointerException when the extra is absent, so the fallback
                // stores the untrimmed value, which is null in that case.
                notificationPackage = intent.getStringExtra("package").trim();}
            catch (Exception a){
                notificationPackage = intent.getStringExtra("package");
            }
            try{
                contactName = intent.getStringExtra("title").trim();
            }catch (Exception a){
                // A missing title becomes the literal "Empty" rather than null, so the name checks
                // below can still run.
                contactName = "Empty";
            }
            try{
                messageText = intent.getStringExtra("text").trim();}
            catch(Exception a){
                messageText = intent.getStringExtra("text");

            };
            try{
                androidMessageText = intent.getStringExtra("androidText").trim();}
            catch(Exception a){
                androidMessageText = intent.getStringExtra("androidText");

            };

            try{
                ticker = intent.getStringExtra("ticker").trim();}
            catch(Exception a){
                ticker = intent.getStringExtra("ticker");

            };


            try{
                // A null package or text makes equals throw here, and the outer catch then drops
                // the whole broadcast. Only WhatsApp notifications qualify, and not those titled
                // "WhatsApp" itself. The text must also equal androidText.
                if((notificationPackage.equals("com.whatsapp"))&&

                        (!contactName.equals("WhatsApp")) && (androidMessageText.equals(messageText)))
                {

                    // Call notices are skipped. The title check ignores case, but the five text
                    // checks are case-sensitive.
                    if((!contactName.toLowerCase().contains("missed voice calls")) && (!messageText.contains("Incoming voice call")) && (!messageText.contains("Outgoing voice call"))  && (!messageText.contains("Outgoing video call"))  && (!messageText.contains("Incoming video call")))
                    {

                        // strip the "(N messages)" suffix and colons from the name
                        try{

                            // For example, "Alice (3 messages)" loses "(3 messages)" and is
                            // trimmed to "Alice". In "Team: Bob" the colon becomes a space, giving
                            // "Team  Bob".
                            contactName = contactName.replaceAll("\\([0-9]?\\d+\\s([a-z]+)\\)", "").replace(':',' ').trim();}
                        catch (Exception a){}

                        Log.v("CH11ECK", messageText);


                        // The contact is written before the duplicate check, so insertOrReplace
                        // runs even when the message itself is later skipped.
                        insertContact(daoSession);

                        // removing action mode
                        adapter.removeActionMode();

                        // A fresh adapter is built so that a newly inserted contact shows in the
                        // list at once.
                        refreshContactList();

                        // db check
                        Boolean isFound = isSameAsLastMessage(messageText);
                        // The same text arriving twice in a row for one name is stored only once.
                        if (isFound == false) {
                            Log.i("L_Message", "NOT SAME");
                            // This order matters: showNotification reads recentMessages, which
                            // must already hold the new line.
                            saveMessage(daoSession);
                            addRecentMessage();
                            // The preference is read again on every message, so a change made in
                            // settings applies without restarting the activity.
                            if (getSwitchPrefValue() == true) showNotification();
                        } else Log.i("L_Message", "SAME");
                    }
                }
            }
            catch(Exception a){}

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
// This must come before refreshContactList, which uses the contactDao, layoutManager and
// recyclerView that initViews sets.
initViews();
        checkNotificationPermission();

        refreshContactList();


    }


    /*
  Shows the permission dialog when notification access is not granted
   */
    private void checkNotificationPermission(){

        // This secure setting lists the enabled notification listeners, and it is null when none
        // is enabled. The app counts as enabled if its package name appears anywhere in the
        // string.
        String notificationAccessPermission = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (notificationAccessPermission == null || !notificationAccessPermission.contains(getPackageName())) {
            showPermissionDialog();


        }
    }

    private void showPermissionDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enable Permission");
        builder.setMessage("To get started, enable the button beside WA Delete in next screen");
        builder.setPositiveButton("Enable", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag tells onResume to check access again and show the snackbar if access is
                // still off.
                permissionDialogShown = true;
                dialog.cancel();
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                permissionDialogShown = true;
                Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), "Enable Notification Permission", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showPermissionDialog();
                            }
                        });

                View sbView = snackbar.getView();
                // The snackbar's layout params are changed to top gravity, so it shows at the top
                // of the content view instead of the bottom.
                FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)sbView.getLayoutParams();
                params.gravity = Gravity.TOP;
                sbView.setLayoutParams(params);

                snackbar.show();
                snackbarShown = true;
            }
        });
        // The dialog cannot be dismissed without pressing a button, so one of the two handlers
        // always sets permissionDialogShown.
        builder.setCancelable(false);
        builder.show();
    }







    private void initViews() {
            activity = this;

            analytics = FirebaseAnalytics.getInstance(this);
            //Setting up the toolbar
            setupToolbar();
            loadPreferences();
            initAdViews();
            recentMessages = new ArrayList<String>();
            // The application object is cast to App to reach the shared DaoSession, which every
            // DAO call in this class uses.
            daoSession = ((App) getApplicationContext()).getDaoSession();
            // This registration is undone in onDestroy. Broadcasts arriving before this line, or
            // after destruction, are not received.
            LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver,
                    new IntentFilter("Msg"));
            newMessageLabel = findViewById(R.id.tv_new_mainAct);
            emptyListView = findViewById(R.id.tv_emptylist_mainAct);
            recyclerView = findViewById(R.id.main_activity_recyclerView);
            layoutManager = new LinearLayoutManager(this);
            separatorDecoration = new SeparatorDecoration(this, Color.LTGRAY, 0.5f);
            contactDao = daoSession.getContactDao();
            recyclerView.addItemDecoration(separatorDecoration);
    }
    private void loadPreferences() {
        // Defaults from the preferences XML are written for any keys that are not yet set, so the
        // reads below find values.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, true);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The default is true, so notifications stay on until the switch is turned off.
        switchPref = preferences.getBoolean("example_switch",true);
    }
    private void initAdViews() {
        adLayout=findViewById(R.id.layad);
        app=(App)getApplication();
    }


    private void setupToolbar() {
        toolbar = findViewById(R.id.my_toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
    }

    private Toolbar toolbar;



    //Show contacts in the list
    private void refreshContactList() {

        //getting all the contacts
        List<Contact> contacts = contactDao.loadAll();
        //Setting up layout
        layoutManager.setReverseLayout(true);
        // With reverse layout, the last contact returned by loadAll is shown first, at the top of
        // the list.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        //Loading all the contacts in recyclerView
        adapter = new ContactListAdapter(contacts,this,daoSession,menu,analytics,activity);

        // A new adapter is built on each refresh. Before onCreateOptionsMenu runs, menu is still
        // null when it is passed in.
        recyclerView.setAdapter(adapter);


        //Visibility of the empty list text
        if(contacts.size()==0){
            emptyListView.setVisibility(View.VISIBLE);
        }
        else{
            emptyListView.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onResume() {
        Log.e("MYTAG", "onResume: ");
        SharedPreferences preferences_main=PreferenceManager.getDefaultSharedPreferences(this);
        // An ad loads when ISPURCHASED is absent or contains "false". A value containing only
        // "true", or neither word, loads no ad.
        if (preferences_main.getString("ISPURCHASED", null) != null) {
            String data=preferences_main.getString("ISPURCHASED","no name define");
            if (data.contains("false")) {
                app.loadAd(adLayout);
                Log.e("CHECKADD", "NOT PURCAHSE");
            } else {
                if (data.contains("true")) {
                    Log.e("CHECKADD", " PURCAHSE");
                }
            }
        }
        else { Log.e("CHECKADD",  " no name found");
            app.loadAd(adLayout);}
        refreshContactList();

        Log.e("MYTAG", "onPause: FRAG 1 RES" );
        // This only runs after the permission dialog has been answered. The snackbar comes back on
        // every resume until access is granted.
        if (permissionDialogShown){
            String notificationAccessPermission = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
            if (notificationAccessPermission == null || !notificationAccessPermission.contains(getPackageName())) {
                Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), "Enable Notification Permission", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showPermissionDialog();
                            }
                        });

                View sbView = snackbar.getView();
                FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)sbView.getLayoutParams();
                params.gravity = Gravity.TOP;
                sbView.setLayoutParams(params);

                snackbar.show();
                snackbarShown = true;
            }else{
                snackbarShown = false;
            }
        }
        String notificationAccessPermission = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (notificationAccessPermission != null && !notificationAccessPermission.contains(getPackageName())) {


        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        super.onDestroy();
    }





    // to store recent messages from every unseen chat sender
    private void addRecentMessage(){

        // This keeps at most 7 lines. Once full, the oldest goes and the newest is added last.
        // After 9 messages m1 to m9 the list is m3 to m9.
        if(recentMessages.size() < 7)
        {	recentMessages.add(contactName+": "+messageText);
        }
        else {
            // After remove(0) the list holds six items, so index 6 is its end and the add is an
            // append.
            recentMessages.remove(0);
            recentMessages.add(6,contactName+ ": "+messageText);
        }
    }
    //Show the notification
    private void showNotification(){
        // The exact deleted-message text chooses the second branch. Its notification uses id 1
        // instead of 0, so it does not replace the inbox-style notification.
        if(!messageText.equals("This message was deleted")) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

            String inboxText = "";


            for (String s : recentMessages) {
                // inboxText is only logged. The notification itself gets its lines through
                // inboxStyle.
                inboxText = inboxText + "\n" + s;
                inboxStyle.addLine(s);
            }


            Log.v("STRINGARR", inboxText);
            Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.ic_launcher);

            Intent intent = new Intent(this, MainActivity.class);
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);
            Notification notification = new NotificationCompat.Builder(this)
                    .setTicker(getResources().getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_notification_small)
                    .setLargeIcon(icon)
                    .setColor(getResources().getColor(R.color.accent))
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(messageText)
                    .setContentIntent(pIntent).setAutoCancel(true)
                    .setStyle(inboxStyle)
                    .build();

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Id 0 is reused, so each new message replaces the previous notification. The inbox
            // lines still carry up to seven recent entries.
            notificationManager.notify(0, notification);

        }
        else if(messageText.equals("This message was deleted"))
        {
            Intent intent = new Intent(this, MainActivity.class);
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);
            Notification notification = new NotificationCompat.Builder(this)
                    .setTicker(getResources().getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_delete_forever_black_24dp)
                    .setColor(getResources().getColor(R.color.smallIconBg))
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(contactName+"\nHas deleted some messages from \nwhatsapp")
                    .setContentIntent(pIntent).setAutoCancel(true)
                    .build();

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            notificationManager.notify(1, notification);
        }


    }


    /**
     * The result is compared with the last row the query returns for this contact. With no rows,
     * lastMessage stays null, equals returns false, and the message counts as new.
     */
    private boolean isSameAsLastMessage(String message){
        String lastMessage = null;
        // The query sets no ordering, so the last element of the result is taken as the newest
        // message.
        List<Message> msgList = daoSession.getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Contact_full_name.eq(contactName))
                .list();
        //when the name is found and it has one message stored
        if(msgList.size()==1)
        {
            lastMessage = msgList.get(0).getMsg();
        }
        //when the name is not found
        else if(msgList.size() ==0){
            Log.v("MSG_"+contactName, "Not Found");
        }
        //when the name is found and it has more than one message
        else{
            Log.v("MSG_"+contactName, msgList.get(msgList.size()-1).getMsg());
            lastMessage = msgList.get(msgList.size()-1).getMsg();
        }

        return message.equals(lastMessage);
    }

    //save the message sent
    private void saveMessage(DaoSession daoSession){
        // getTotalMsg is called for its trimming side effect, and it runs before the insert. For
        // example, with a limit of 10 and 10 stored, nothing is deleted and the insert makes 11.
        // On the next message, one row is deleted, leaving 10, and the insert makes 11 again.
        Log.v("LIMIT", ""+getTotalMsg(contactName));
        // This must run before the setters below, which read the date and time fields it fills.
        updateDateTime();
        Message msg = new Message();
        if(messageText.equals("This message was deleted")){
            msg.setMsg("This message was deleted");
        }
        else msg.setMsg(messageText);
        msg.setContact_full_name(contactName);
        msg.setDate(date);
        msg.setTime(time);
        msg.setStatus("new");
        // The status is "new" on every save.
        daoSession.getMessageDao().insertOrReplace(msg);
    }

    //To retrieve current date and time
    String date;
    String time;
    private void updateDateTime(){
        // The day and short month name, and the 12-hour time with AM/PM marker, are formatted from
        // the same Calendar instant in the default locale and time zone.
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("dd-MMM");
        date = df.format(c.getTime());

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        time =  sdf.format(c.getTime());

        Log.v("TIME", date);
        Log.v("TIME", time);
    }

    public void insertContact(DaoSession daoSession) {
        Contact con = new Contact();
        con.setFull_name(contactName);
        // insertOrReplace, rather than insert, avoids an insert failure when a row with the same
        // key already exists.
        daoSession.getContactDao().insertOrReplace(con);


    }

    /*
     *  Inflating the menu in ToolBar
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The menu is kept so that adapters built after this point receive it. The list built in
        // onCreate got null, so it is built again with the menu.
        this.menu = menu;
        refreshContactList();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean r =true;
        int id = item.getItemId();
        // action_info opens SettingsActivity. mn_delete asks for confirmation before deleting the
        // chats selected in the adapter.
        if(id == R.id.action_info){
            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            startActivity(intent);
        }
        else if(id == R.id.mn_delete){
            showDeleteDialog();
        }else{
            r =super.onOptionsItemSelected(item);
        }
        return r;
    }


    /*
  To show the alert dialog before deleting
   */
    private void showDeleteDialog(){
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Delete Selected Chats");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The selected rows are deleted through the adapter, and then the list is rebuilt
                // from the database.
                adapter.deleteSelected();
                adapter.notifyDataSetChanged();
                refreshContactList();
                try {

                    // The first two menu items are toggled back for the normal mode. The catch
                    // covers a null menu or a menu with fewer than two items.
                    menu.getItem(0).setVisible(true);
                    menu.getItem(1).setVisible(false);
                }
                catch(Exception a){}
                ((AppCompatActivity)activity).getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
                Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("No",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
                Toast.makeText(getApplicationContext(), "Cancel", Toast.LENGTH_LONG).show();
            }
        });

        android.support.v7.app.AlertDialog dialog = builder.create();
        // The window feature is requested before show, which is when it must be set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }


    /*
     *  Exit only when BACK is pressed twice within five seconds
     */
    @Override
    public void onBackPressed() {
        // A second press within five seconds exits. Otherwise the flag is set, and a Handler
        // clears it after 5000 ms.
        if (this.backPressed) {
            super.onBackPressed();
        } else {
            this.backPressed = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 5000);
        }
    }

    /*
Reads the notification switch preference
 */
    public boolean getSwitchPrefValue(){
        // The default preferences are fetched again on each call instead of using the copy from
        // loadPreferences, so the value is always current.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        switchPref = preferences.getBoolean("example_switch",true);
        return switchPref;
    }



    public int getTotalMsg(String contactName){

        // The default "00" parses to 0, which leaves no stored message for the name after
        // trimming. A non-numeric value throws a NumberFormatException, which reaches the
        // receiver's catch, so the message is not saved.
        String value = preferences.getString("listPref", "00");
        int limit = Integer.parseInt(value);

        List<Message> msgList = daoSession.getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Contact_full_name.eq(contactName))
                .list();

        int r = msgList.size();

        ArrayList<Long> ids = new ArrayList<Long>();
        for(int i=0;i<msgList.size();i++){
            ids.add(msgList.get(i).getId());
        }

        // delete the oldest messages beyond the configured limit
        if(ids.size()>limit){
            // For example, 12 stored with a limit of 10 deletes the first 2 ids in the query
            // result.
            int difference = ids.size() - limit;
            for(int i=0;i<difference;i++){
                daoSession.queryBuilder(Message.class).where(MessageDao.Properties.Id.eq(ids.get(i))).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }

        // The count returned is the one taken before any deletion.
        return r;
    }

}
