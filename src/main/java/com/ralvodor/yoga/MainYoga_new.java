/*
 * Main screen activity that shows three tabs (poses, classes, more) picked from a side drawer, and
 * does the app's startup work. onCreate prepares three bundled databases, starts billing, wires
 * the drawer items, opens Home_Page_new_v2 on top, seeds default shared preferences, and sets up
 * the banner, tabs and remote config. Every tab switch goes through onTabChanged, which attaches
 * one TabRootFragment per tab and keeps it in mMapTaInfo. Constants.tab holds the current tab and
 * is re-applied on resume. Billing callbacks set Constants.isPremium, isSubscription and
 * ads_published, and store "premium"=2 and "ads"=1 for later launches.
 */
package com.ralvodor.yoga;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.amplitude.api.Amplitude;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ralvodor.yoga.Database.DataBase;
import com.ralvodor.yoga.Fragments.Fragment1_Poses;
import com.ralvodor.yoga.Fragments.Fragment2_Clases_Dificulty;
import com.ralvodor.yoga.Fragments.Fragment4_More;
import com.ralvodor.yoga.Fragments.Home_Page_new_v2;
import com.ralvodor.yoga.Fragments.TabRootFragment;
import com.ralvodor.yoga.advertising.PublishedBanner;
import com.ralvodor.yoga.backup.BackupAgent;
import com.ralvodor.yoga.billing.BillingProcessor;
import com.ralvodor.yoga.billing.callback.IBillingHandler;
import com.ralvodor.yoga.extra.sqlLite.DataBaseYogaExtra;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.Interface_activity_Home_result;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.nutrition.db.DatabaseNutrition;
import com.ralvodor.yoga.upgrade.callbacks.OpenSubscribeR;
import com.ralvodor.yoga.upgrade.callbacks.PremiumPurchase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainYoga_new  extends FragmentActivity implements TabHost.OnTabChangeListener, Interface_activity_Home_result, IBillingHandler {
    /**
     * Static so that the static select_button_menu and other code can reach the drawer. It holds
     * the views of the most recently created instance.
     */
    public static DrawerLayout mDrawerLayout;
    static LinearLayout frag1, frag2, frag3, frag4;
    /**
     * Set to true in onBillingInitialized and not reset anywhere in this class.
     */
    public static boolean readyToPurchase;
    public PublishedBanner bannerAdmob;
    public BillingProcessor bp;

    /**
     * Optional listener told isPurchased(true) after a premium or subscription purchase. When it
     * is null that step is skipped.
     */
    public PremiumPurchase premiumPurchase;
    String selected_menu = "frag1";
    SharedPreferance sh = new SharedPreferance();
    /**
     * Permissions checked by checkPermissions; any missing ones are requested with request code
     * 100.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    TextView title1, title2, title3, title4;

    @Override
    public void process_progress(boolean proc) {

    }

    /**
     * Makes only the drawer item that matches nam look pressed. Each setPressed is posted through
     * a new Handler, so it runs after the current event, on the looper of the calling thread. For
     * example, "frag2" unpresses frag1, presses frag2 and unpresses frag3. Any value other than
     * frag1 to frag3 unpresses all three. frag4 is never touched.
     */
    static public void select_button_menu(String nam) {
        if (nam.equals("frag1")) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    frag1.setPressed(true);
                }
            });

        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    frag1.setPressed(false);

                }
            });
        }

        if (nam.equals("frag2")) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    frag2.setPressed(true);
                }
            });

        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    frag2.setPressed(false);

                }
            });
        }

        if (nam.equals("frag3")) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    frag3.setPressed(true);
                }
            });

        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    frag3.setPressed(false);

                }
            });
        }
    }


    /**
     * Returns true only if every entry in permissions is already granted. Otherwise it requests
     * just the missing ones with code 100 and returns false at once; the user's answer comes later
     * through onRequestPermissionsResult.
     */
    public boolean checkPermissions() {

        int result;

        List<String> listPermissionsNeeded = new ArrayList<>();

        for (String p : permissions) {

            result = ContextCompat.checkSelfPermission(this, p);

            if (result != PackageManager.PERMISSION_GRANTED) {

                listPermissionsNeeded.add(p);

            }

        }

        if (!listPermissionsNeeded.isEmpty()) {

            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);

            return false;

        }

        return true;

    }


    /**
     * Read from the R.bool.isTablet resource in onCreate.
     */
    boolean tabletSize;
    /**
     * Drawer item of the tab last passed to onTabChanged. It is used to highlight that item when
     * the drawer opens.
     */
    String my_sel_icon;
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100: {

                // When request is cancelled, the results array is empty
                if (grantResults.length > 0)
                {
                    if (grantResults[0]
                            == PackageManager.PERMISSION_GRANTED) {


                    }
                } else {


                }

            }

        }

    }
    private FirebaseAnalytics mFirebaseAnalytics;


    int current;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BackupAgent.requestBackup(this);

        Log.e("START", "START MainYoga_new");

        // For each of the three database helpers, a false return from createDataBase is logged as
        // "already exists". An IOException is only logged and startup goes on. Each helper is
        // closed right after.
        DataBase dbFront = new DataBase(this);
        try {
            boolean creat_succes_db = dbFront.createDataBase();
            if (!creat_succes_db) System.out.println("database exists");
        } catch (IOException ioe) {
            ioe.printStackTrace();

        }

        dbFront.close();

        DatabaseNutrition dbnm = new DatabaseNutrition(this);
        try {
            boolean creat_succes_db = dbnm.createDataBase();
            if (!creat_succes_db)
                Log.e("DATABASE_Nutrition", "database exists SQLITE Nutrition");
        } catch (IOException ioe1) {
            Log.e("Error", "Error db copy ==>" + ioe1);
        }

        dbnm.close();


        DataBaseYogaExtra db_extra = new DataBaseYogaExtra(this);
        try {
            boolean creat_succes_db = db_extra.createDataBase();
            if (!creat_succes_db) System.out.println("database exists");
        } catch (IOException ioe) {
            ioe.printStackTrace();

        }

        db_extra.close();


        Constants.initArrayLang();

        setContentView(R.layout.main_yoga_new);


        /// inapp
        bp = new BillingProcessor(this, base64EncodedPublicKey, this);
        bp.initBilling();

        Log.e("Locale", "Locale ==>" + Locale.getDefault().getLanguage());
        // The first child of the content view. It is passed to the banner in initBanner further
        // down.
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(
                android.R.id.content)).getChildAt(0);

        tabletSize = getResources().getBoolean(R.bool.isTablet);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Opening the drawer re-highlights the item of the current tab, using my_sel_icon, which
        // onTabChanged keeps.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View arg0) {
            }

            @Override
            public void onDrawerOpened(View arg0) {

                select_button_menu(my_sel_icon);


            }

            @Override
            public void onDrawerSlide(View arg0, float arg1) {

            }

            @Override
            public void onDrawerStateChanged(int arg0) {
            }


        });

        // Each drawer item closes the drawer and, 250 ms later, switches the tab, highlights its
        // item and records the tag in Constants.tab. onResume restores the tab from Constants.tab.
        // The tab switch is posted so it runs after closeDrawers has been issued.
        frag1 = findViewById(R.id.frag1);
        frag1.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                selected_menu = "frag1";

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        onTabChanged("tab1");
                        select_button_menu("frag1");
                        Constants.tab = "tab1";


                    }
                }, 250);

            }
        });

        frag2 = findViewById(R.id.frag2);
        frag2.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                selected_menu = "frag2";

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        onTabChanged("tab2");
                        select_button_menu("frag2");
                        Constants.tab = "tab2";

                    }
                }, 250);

            }
        });

        frag3 = findViewById(R.id.frag3);
        frag3.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                selected_menu = "frag3";

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        onTabChanged("tab3");
                        select_button_menu("frag3");
                        Constants.tab = "tab3";


                    }
                }, 250);
            }
        });

        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);
        title3 = findViewById(R.id.title3);

        title1.setText("Poses");
        title2.setText("Clases");
        title3.setText("More");

        // Starts Home_Page_new_v2 on top of this activity each time onCreate runs.
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), Home_Page_new_v2.class);
        startActivity(intent);

       // Defaults are written only when a string preference is empty or an int preference is 0. A
       // stored 0 therefore looks the same as a missing value: "a_every_day" at 0 becomes 1, and
       // "a_frequency_day" at 0 becomes 2.
       if(sh.GetSharedPreferences(getApplicationContext(),"reminder_day").length()==0)
            sh.SalveazaSharedPreferences("reminder_day", "07:30", getApplicationContext());

        if(sh.GetSharedPreferences(getApplicationContext(),"reminder_inactivity").length()==0)
            sh.SalveazaSharedPreferences("reminder_inactivity", "07:30", getApplicationContext());

        if(sh.GetSharedPreferences(getApplicationContext(),"day").length()==0)
            sh.SalveazaSharedPreferences("day", "2", getApplicationContext());

        if(sh.GetSharedPreferences_int(getApplicationContext(),"a_every_day")==0)
            sh.SalveazaSharedPreferences_int("a_every_day",1,getApplicationContext());

        if(sh.GetSharedPreferences_int(getApplicationContext(),"a_frequency_day")==0)
            sh.SalveazaSharedPreferences_int("a_frequency_day",2,getApplicationContext());

        // The preview type is also mirrored into Constants.type_preview; a new install gets
        // "full_preview" in both places.
        if(sh.GetSharedPreferences(getApplicationContext(),"type_preview").length()==0) {
            sh.SalveazaSharedPreferences("type_preview", "full_preview", getApplicationContext());
            Constants.type_preview="full_preview";
        } else Constants.type_preview = sh.GetSharedPreferences(getDialogContext(), "type_preview");

        // Constants.breath is assigned only from a nonzero stored value. When the value is
        // missing, only the preference is set to 5.
        if(sh.GetSharedPreferences_int(getApplicationContext(),"breath")==0)
            sh.SalveazaSharedPreferences_int("breath",5,getApplicationContext());
        else
            Constants.breath=sh.GetSharedPreferences_int(getApplicationContext(), "breath");

        // While "video" is 0 it is set to 1 and the old video file is deleted, so the deletion
        // happens once per install.
        if(sh.GetSharedPreferences_int(getApplicationContext(),"video")==0){
            sh.SalveazaSharedPreferences_int("video",1,getApplicationContext());
           dellete_previous_video();
        }

        // Premium is on only when the stored value is 2. For "ads", a missing value is seeded as
        // 2, and only 1 turns ads off; purchases write 1.
        if(sh.GetSharedPreferences_int(getApplicationContext(),"premium")==2)
            Constants.isPremium=true;
        else Constants.isPremium=false;

        if(sh.GetSharedPreferences_int(getApplicationContext(),"ads")==0)
            sh.SalveazaSharedPreferences_int("ads",2,getApplicationContext());

        if(sh.GetSharedPreferences_int(getApplicationContext(),"ads")==1)
                Constants.ads_published=false;
            else Constants.ads_published=true;

        // Firebase is initialised before the analytics instance is fetched from it.
        FirebaseApp.initializeApp(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        bannerAdmob = new PublishedBanner();
        bannerAdmob.initBanner(root, getApplicationContext());

        // Must run after setContentView, because initTabs looks up the TabHost and the tab content
        // container from the layout.
        initTabs();

        // An exception here is swallowed; getRemoteConfig then uses remoteConfig directly.
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
        } catch (Exception exception) {
        }

        getRemoteConfig();




    }

    private FirebaseRemoteConfig remoteConfig;

    /**
     * With a minimum fetch interval of 0, every call fetches new values. If the key is not served,
     * SubscriptionAndroid falls back to 4. On success the long value is narrowed to int into
     * Constants.SUBSCRIPTION_TYPE. On failure the error is only logged and the constant keeps its
     * previous value. The listener is bound to this activity, so it is dropped when the activity
     * stops.
     */
    private void getRemoteConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        Map<String, Object> defaultConfigMap = new HashMap<>();
        defaultConfigMap.put("SubscriptionAndroid", 4);
        remoteConfig.setDefaultsAsync(defaultConfigMap);
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        remoteConfig.activate();
                        Constants.SUBSCRIPTION_TYPE = (int) remoteConfig.getLong("SubscriptionAndroid");
                        Log.e("ActivateTest", "Subscribe Open");
                    } else {
                        Log.e("AppraterAndroid", "Apprater failure ==>" + task.getException());
                    }
                });
    }

    /**
     * TabInfo Record
     */
    private class TabInfo {
        private String tag;
        private String label;
        private String className;
        /**
         * Null until the tab is first shown. onTabChanged then creates it and keeps it for later
         * attach and detach calls.
         */
        private Fragment fragment;

        TabInfo(String tag, String label, String className) {
            this.tag = tag;
            this.label = label;
            this.className = className;
        }
    }

    /**
     * Dummy Tab factory
     */
    private static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        DummyTabFactory(Context context) {
            mContext = context;
        }

        /**
         * Returns an empty placeholder view, because each tab's real content is placed in
         * R.id.realtabcontent by fragment transactions in onTabChanged.
         */
        public View createTabContent(String tag) {
            return new View(mContext);
        }
    }


    private TabHost mTabHost;
    /**
     * Tab whose fragment is currently attached. It is null until the first onTabChanged.
     */
    private TabInfo mLastTabInfo;
    /**
     * Maps each tab tag to its TabInfo; filled by addTab.
     */
    private Map<String, TabInfo> mMapTaInfo;

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = mMapTaInfo.get(tabId);
        if (tabId.equals("tab1"))
            my_sel_icon = "frag1";
        else if (tabId.equals("tab2"))
            my_sel_icon = "frag2";
        else my_sel_icon = "frag3";


        if (mLastTabInfo != newTab) {
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            if (mLastTabInfo != null) {
                ft.detach(mLastTabInfo.fragment);
            }
            if (newTab.fragment == null) {
                newTab.fragment = createTabRootFragment(newTab);
                ft.add(R.id.realtabcontent, newTab.fragment);
            } else {
                ft.attach(newTab.fragment);
            }
            mLastTabInfo = newTab;

            sendAmplitudeEvents(tabId);

            ft.commit();
        }
    }

    /**
     * Turns the tab tag into a readable name, such as "tab2" into "Classes"; an unknown tag leaves
     * the name empty. The name is logged to Amplitude under the "withEventProperties" property. A
     * JSONException is only printed.
     */
    private void sendAmplitudeEvents(String tabId) {
        String eventName = "";
        switch(tabId){
            case "tab1":
                eventName = "Poses";
                break;
            case "tab2":
                eventName = "Classes";
                break;
            case "tab3":
                eventName = "More";
                break;
        }

        JSONObject eventProperties=new JSONObject();
        try {
            Log.e("TestAmplitude", "Amplitude access Tab-->"+eventName);
            eventProperties.put("withEventProperties", eventName);
            Log.e("TestItem", "item-->" + eventName);
            Amplitude.getInstance().logEvent("[View] Main view appeared Values: ", eventProperties);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

    }

    /**
     * setup() must come before any addTab because the TabHost is found by id. The change listener
     * is registered after the three tabs are added, and then the tab in Constants.tab is shown
     * directly.
     */
    private void initTabs() {
        mTabHost = findViewById(android.R.id.tabhost);
        mTabHost.setup();

        mMapTaInfo = new HashMap<>();
        TabInfo tabInfo;

        tabInfo = new TabInfo("tab1", "TAB1", Fragment1_Poses.class.getName());
        this.addTab(tabInfo);

        tabInfo = new TabInfo("tab2", "TAB2", Fragment2_Clases_Dificulty.class.getName());
        this.addTab(tabInfo);

        tabInfo = new TabInfo("tab3", "TAB3", Fragment4_More.class.getName());
        this.addTab(tabInfo);

        mTabHost.setOnTabChangedListener(this);
        onTabChanged(Constants.tab);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {

            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawers();
            } else {

                Timer timer = new Timer();
                // TimerTask runs on a background thread, so opening the drawer is posted back with
                // runOnUiThread after 250 ms. The timer's thread ends once it has run.
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        timer.cancel();
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                mDrawerLayout.openDrawer(Gravity.LEFT);

                            }
                        });
                    }
                }, 250);

            }
            return true;

        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Registers the tab both in mMapTaInfo, which onTabChanged reads, and in the TabHost, with
     * dummy content.
     */
    private void addTab(TabInfo tabInfo) {
        mMapTaInfo.put(tabInfo.tag, tabInfo);

        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabInfo.tag);
        tabSpec.setIndicator(tabInfo.label);
        tabSpec.setContent(new DummyTabFactory(this));
        mTabHost.addTab(tabSpec);
    }

    /**
     * Each tab gets a TabRootFragment, which receives the class name of its first screen under the
     * "root" argument.
     */
    private Fragment createTabRootFragment(TabInfo tabInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("root", tabInfo.className);
        Fragment fragment = new TabRootFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The cast holds because onTabChanged adds only TabRootFragment instances to
     * R.id.realtabcontent.
     */
    private TabRootFragment getCurrentFragment() {
        return (TabRootFragment) getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    /**
     * Returns the parent activity when this one is embedded in another, and otherwise the activity
     * itself.
     */
    public Context getDialogContext() {
        if (getParent() != null) return getParent();
        else return this;
    }

    @Override
    public void onBackPressed() {
        if (!getCurrentFragment().popBackStack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onTabChanged(Constants.tab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTabHost = null;

        bannerAdmob.destroyBanner();
        if (bp != null)
            bp.release();

    }


    public void doExit() {


    }


    /**
     * Builds the path of one video file inside the app's folder under Android/data on external
     * storage and deletes it if present. The result of delete is not checked.
     */
    public void dellete_previous_video(){

        final String fullPath =  Environment.getExternalStorageDirectory().getAbsolutePath() +  "/Android/data/" +getDialogContext().getPackageName()+ "/video_yoga/video72_1.mp4";
        final File dfile = new File(fullPath);
        if (dfile.exists()) {
            dfile.delete();
            Log.e("VIDEO","Se sterge fisierul precedent din package");
        }

    }

    /**
     * Copies the named database from the app's databases folder to yoga_export.sqlite at the root
     * of external storage. It does this only when that storage is writable and the source exists.
     * The doubled slashes resolve to the same path, for example "x.db" to
     * /data/data/<package>/databases/x.db. Any exception is swallowed.
     */
    public void exportDatabse(String databaseName) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {
                String currentDBPath_new = "//data//" + getPackageName() + "//databases//" + databaseName;
                File currentDB = new File(data, currentDBPath_new);


                File backupDB = new File(sd, "yoga_export.sqlite");
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();

                    Log.e("DB", "Export DB");
                    Log.e("DB", "Export src DB==>" + currentDBPath_new);
                    Log.e("DB", "Export dst DB==>" + "yoga_export.sqlite");
                    Log.e("DB", "Export dst SD==>" + sd);
                    Log.e("DB", "Export dst Data==>" + data);

                } else
                    Log.e("DB", "Not Export DB, not exist");

            }
        } catch (Exception e) {


        }
    }


    @Override
    public void onProductPurchased(String s) {
        Log.e("onProductPurchased: ", "fasdfsad");
        if (s.equals(Constants.ITEM_PREMIUM)) {
            Constants.isPremium = true;
            sh.SalveazaSharedPreferences_int("ads",1,getApplicationContext());
            Constants.ads_published=false;
            bannerAdmob.hideBanner();
            bannerAdmob.destroyBanner();
                sh.SalveazaSharedPreferences_int("premium",2,getApplicationContext());
            if (premiumPurchase != null)
                premiumPurchase.isPurchased(true);

        }else{
            Constants.isPremium=false;
        }
        if ( s.equals(Constants.ITEM_SUBSCRIPTION_WEAK)||
                s.equals("com.ralvodor.yoga.month")||
                s.equals("com.ralvodor.yoga.year")||
                s.equals(Constants.ITEM_SUBSCRIPTION_MONTH_SPECIAL)){
            Constants.isPremium = true;
            Constants.isSubscription = true;
            Constants.ads_published = false;
            bannerAdmob.hideBanner();
            bannerAdmob.destroyBanner();
            if (premiumPurchase != null)
                premiumPurchase.isPurchased(true);
        }

    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.e("HistoryRestored: ", "fasdfsad");
    }

    @Override
    public void onBillingInitialized() {
        readyToPurchase = true;
        if (bp != null) {
            verifyPremium();
            EventBus.getDefault().post(new OpenSubscribeR());
        }
        Log.e("onBillingInitialized: ", "fasdfsad");
    }


    /**
     * An owned one-time product upgrades the user only when not already premium, and stores
     * "ads"=1 and "premium"=2. An owned subscription sets the in-memory flags every time, without
     * storing them.
     */
    public void verifyPremium() {
        if (bp.listOwnedProducts().size() > 0 && !Constants.isPremium) {
            sh.SalveazaSharedPreferences_int("ads",1,getApplicationContext());
            Constants.ads_published=false;
            bannerAdmob.hideBanner();
            bannerAdmob.hideBanner();
            Constants.isPremium = true;
            sh.SalveazaSharedPreferences_int("ads",1,getApplicationContext());
            Constants.ads_published=false;
            sh.SalveazaSharedPreferences_int("premium",2,getApplicationContext());
            Log.e("TestPremium", "Premium activate-->");
        }
        if (bp.listOwnedSubscriptions().size() > 0) {
            Constants.ads_published = false;
            bannerAdmob.hideBanner();
            bannerAdmob.hideBanner();
            Constants.isSubscription = true;
            Constants.isPremium = true;
            Log.e("TestPremium", "Subscribe activate-->");
        }
    }
}
