/*
 * Runs the main screen: bottom-bar tabs swap fragments in one content frame, a WebView can cover
 * that frame with the privacy policy page, and start-up fetches alerts, registers the push token
 * and sets a daily alarm. Tab changes go through setBottomNavigation, which hides the policy view
 * and calls changeFragment. changeFragment pops the back stack down to its bottom Fields entry
 * before adding the new fragment. The push token in regId is shared by RegisterWithGcm,
 * connectToApp and the EventBus handler, and is written to Profile only after the backend accepts
 * the connection.
 */
package com.ralvovia.activities;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovia.GduApp;
import com.ralvovia.Profile;
import com.ralvovia.R;
import com.ralvovia.Utils;
import com.ralvovia.beans.AlertItem;
import com.ralvovia.beans.Field;
import com.ralvovia.beans.GeneralResponse;
import com.ralvovia.beans.events.FragmentOpenedEvent;
import com.ralvovia.fragments.ContentFragment;
import com.ralvovia.fragments.FieldsFragment;
import com.ralvovia.fragments.SettingsFragment;
import com.ralvovia.push_notifications.AlertIntentService;
import com.ralvovia.push_notifications.fcm.FcmRegistrationComplete;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends BaseActivity {

    @BindView(R.id.pbShow)
    ProgressBar pbShow;

    @BindView(R.id.iconFields)
    ImageView mIconFields;

    @BindView(R.id.tvFields)
    TextView mTvFields;

    @BindView(R.id.iconAgPhD)
    ImageView mIconAgPhD;

    @BindView(R.id.tvAgPhD)
    TextView mTvAgPhD;

    @BindView(R.id.iconHelp)
    ImageView mIconHelp;

    @BindView(R.id.tvHelp)
    TextView mTvHelp;

    @BindView(R.id.tvMainTitle)
    TextView mTvMainTitle;

    @BindView(R.id.backIcon)
    RelativeLayout mBackIcon;

    @BindView(R.id.tvPrivacyPolicy)
    TextView tvPrivacyPolicy;

    @BindView(R.id.rlPrivacyPolicy)
    RelativeLayout rlPrivacyPolicy;

    @BindView(R.id.wvPrivacyPolicy)
    WebView wvPrivacyPolicy;

    @BindView(R.id.contentFrame)
    FrameLayout contentFrame;

    /**
     * Token in use for push; filled from the FCM event or from Profile, and read by
     * RegisterWithGcm and connectToApp.
     */
    private String regId;
    /**
     * onRequestPermissionsResult matches this code to recognise the answer to the notification
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // EventBus
        EventBus.getDefault().register(this);

        // Fields goes on the back stack, so a count of 1 means only Fields is left. onBackPressed,
        // back() and changeFragment all rely on this. A recreated activity gets its back stack,
        // Fields entry included, back from the saved state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().setCustomAnimations(0, 0, 0, 0).replace(R.id.contentFrame, new FieldsFragment()).addToBackStack("fields_fragment").commit();

        // On a first start the commit above has not run yet, so the back stack count here is
        // still 0. The pop loop in changeFragment does nothing, and Fields only sets the title and
        // hides the back icon. A restored stack is popped back to Fields.
        setBottomNavigation("Fields");

        // Alerts are requested only when a network is active; a reply with a false success flag,
        // or a failed call, leaves the stored alerts unchanged.
        if (Utils.isNetworkActive(this)) {
            GduApp.apiClient.alerts(new Callback<AlertItem>() {
                @Override
                public void success(AlertItem alertItem, Response response) {
                    if (alertItem.isSuccess()) {
                        // The alert data is kept in Profile as a JSON string, so readers must
                        // parse it back.
                        Gson gson = new Gson();
                        Profile.getInstance(MainActivity.this).setAlerts(gson.toJson(alertItem.getData()));
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }

        // At this point regId comes from Profile; a new token from FCM arrives later through
        // onEvent and runs this same path again.
        registerAndActivatePush();

        // setAlarm runs only when Profile reports no alarm set; setAlarm itself does not change
        // that flag.
        if (!Profile.getInstance(this).isAlarmSet()) {
            setAlarm();
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Android 13), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkAndRequestNotificationPermission();
        }
    }

    /**
     * Starts AlertIntentService with message "daily_check" at 13:00:00 local time on today's date,
     * then every INTERVAL_DAY; e.g. set at 09:30, it first fires at 13:00 that day and then once a
     * day, with delivery times the system may shift.
     */
    private void setAlarm() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 13);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);

        // Same request code and intent each time, so a later setRepeating with this PendingIntent
        // replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, new Intent(this, AlertIntentService.class).putExtra("message", "daily_check"), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // When getSystemService gives null, no alarm is scheduled.
        if (alarmManager != null) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * Called by EventBus when FCM delivers a token. It is registered with the backend and stored in
     * the profile once the app is connected to it.
     */
    public void onEvent(FcmRegistrationComplete fcmRegistrationComplete) {
        Log.d("regId", "onEvent: push token received");
        regId = fcmRegistrationComplete.getPushToken();
        registerAndActivatePush();
    }

    /**
     * doInBackground only hands the current regId to onPostExecute; the comparison and the network
     * call start on the main thread.
     */
    class RegisterWithGcm extends AsyncTask<Integer, Void, String> {

        @Override
        protected String doInBackground(Integer... params) {
            return regId;
        }

        @Override
        protected void onPostExecute(String regId) {
            super.onPostExecute(regId);
            //Checking if the push token was updated and needs to be re-registered
            if (!Profile.getInstance(MainActivity.this).getPushToken().equals(MainActivity.this.regId)) {
                // A token equal to the stored one causes no call; e.g. a fresh FCM token that
                // differs from Profile's is sent to registerDevice, and the same token again is
                // not.
                GduApp.apiClient.registerDevice(MainActivity.this.regId, "Android", new Callback<GeneralResponse>() {
                    @Override
                    public void success(GeneralResponse generalResponse, Response response) {
                        if (generalResponse.isSuccess()) {
                            connectToApp();
                        } else {
                            // Each error whose message contains "has already been taken" leads to
                            // connectToApp; any other error ends without storing the token.
                            for (com.ralvovia.beans.Error e : generalResponse.getError()) {
                                //The push token is already registered, so only connect this app to it
                                if (e.getMessage().contains("has already been taken")) {
                                    connectToApp();
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
            }
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Keeps a non-empty regId from the FCM event and otherwise falls back to the stored Profile
     * token; a new task is built on each call because an AsyncTask instance can execute only once.
     */
    private void registerAndActivatePush() {
        if (TextUtils.isEmpty(regId)) {
            regId = Profile.getInstance(MainActivity.this).getPushToken();
        }

        new RegisterWithGcm().execute();
    }


    /**
     * Links the token to this app on the backend. The token goes into Profile only on a success
     * reply, so after a failure the stored token still differs and the next
     * registerAndActivatePush tries again.
     */
    private void connectToApp() {
        GduApp.apiClient.connectAppToDevice(regId, "GDU Calculator", new Callback<GeneralResponse>() {
            @Override
            public void success(GeneralResponse generalResponse, Response response) {
                if (generalResponse.isSuccess()) {
                    Profile.getInstance(MainActivity.this).setPushToken(regId);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Back first closes the policy page if it is shown. With only Fields on the stack it finishes
     * the activity. Otherwise it pops one entry, and if the count it then reads is 1, it selects
     * the Fields tab again.
     */
    @Override
    public void onBackPressed() {
        if (rlPrivacyPolicy.getVisibility() == View.VISIBLE) {
            backPrivacyPolicy();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            EventBus.getDefault().unregister(this);
            finish();
        } else {
            super.onBackPressed();
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                setBottomNavigation("Fields");
            }
        }
    }

    /**
     * The three bar buttons and the settings icon all go through setBottomNavigation, which owns
     * highlighting and fragment changes.
     */
    @OnClick(R.id.navigation_button_fields)
    void fields() {
        setBottomNavigation("Fields");
    }

    @OnClick(R.id.navigation_button_agphd)
    void agPhD() {
        setBottomNavigation("AgPhD");
    }

    @OnClick(R.id.navigation_button_help)
    void help() {
        setBottomNavigation("Help");
    }

    @OnClick(R.id.iconSettings)
    void settings() {
        setBottomNavigation("Settings");
    }

    /**
     * Hides the policy page; with Fields plus one tab fragment on the stack (count 2) it also
     * returns to Fields, whose changeFragment pops that one entry.
     */
    @OnClick(R.id.backIcon)
    void back() {
        backPrivacyPolicy();
        if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
            setBottomNavigation("Fields");
        }
    }

    /**
     * Swaps the fragment frame for the WebView and shows the policy title; without a connection
     * nothing is loaded. Tab highlight and back stack stay as they were, so backPrivacyPolicy only
     * has to swap the two views back.
     */
    @OnClick(R.id.tvPrivacyPolicy)
    void privacyPolicy() {
        mTvMainTitle.setText(R.string.privacy_policy);
        contentFrame.setVisibility(View.GONE);
        rlPrivacyPolicy.setVisibility(View.VISIBLE);
        wvPrivacyPolicy.getSettings().setJavaScriptEnabled(true);
        wvPrivacyPolicy.setWebViewClient(new WebViewController());
        if (isNetworkAvailable(getApplicationContext())) {
            wvPrivacyPolicy.loadUrl("http://www.cropsite.example/privacy-policy/");
        }
    }

    /**
     * Called before every tab change and on Back; it has no effect when the policy page is already
     * hidden.
     */
    void backPrivacyPolicy() {
        contentFrame.setVisibility(View.VISIBLE);
        rlPrivacyPolicy.setVisibility(View.GONE);
    }

    /**
     * Keeps each followed link inside the WebView by loading it there and returning true, and
     * shows pbShow from the click until onPageFinished hides it. The String overload serves older
     * Android versions, the WebResourceRequest one API 24 and up.
     */
    public class WebViewController extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            pbShow.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            webView.loadUrl(String.valueOf(request.getUrl()));
            pbShow.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pbShow.setVisibility(View.GONE);
        }
    }

    /**
     * True only when there is an active network and it reports connected; no active network gives
     * false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo() != null &&
                connectivity.getActiveNetworkInfo().isConnected();
    }

    /**
     * Maps a tab name to the views it highlights and to the title text passed to changeFragment;
     * "AgPhD" becomes "Ag PhD", the exact text changeFragment tests for. An unknown name clears
     * every highlight and does nothing else.
     */
    private void setBottomNavigation(String tabName) {
        // Resetting all icons to inactive states
        mIconFields.setSelected(false);
        mTvFields.setSelected(false);
        mIconAgPhD.setSelected(false);
        mTvAgPhD.setSelected(false);
        mIconHelp.setSelected(false);
        mTvHelp.setSelected(false);
        // Setting new icons to their active states
        switch (tabName) {
            case "Fields":
                backPrivacyPolicy();
                mIconFields.setSelected(true);
                mTvFields.setSelected(true);
                changeFragment("Fields");
                break;

            case "Help":
                backPrivacyPolicy();
                mTvHelp.setSelected(true);
                mIconHelp.setSelected(true);
                changeFragment("Help");
                break;

            case "AgPhD":
                backPrivacyPolicy();
                mTvAgPhD.setSelected(true);
                mIconAgPhD.setSelected(true);
                changeFragment("Ag PhD");
                break;

            // Settings has no bar entry, so all tabs stay unselected.
            case "Settings":
                backPrivacyPolicy();
                changeFragment("Settings");
        }
    }

    /**
     * Sets the title to the tab text and puts at most one tab fragment on top of Fields. "Ag PhD"
     * and "Help" share ContentFragment, told apart by its "type" argument holding that same text;
     * "Settings" adds SettingsFragment; any other text, such as "Fields", only hides the back icon
     * and leaves Fields on screen once the pops run.
     */
    private void changeFragment(String tab) {
        int count = getSupportFragmentManager().getBackStackEntryCount();

        // Pops count − 1 entries, e.g. Fields and Help (count 2) pop once. popBackStack only
        // queues each pop; they run in order ahead of the transaction committed below, so the new
        // fragment replaces Fields rather than the previous tab.
        for (int i = 0; i < count - 1; i++) {
            getSupportFragmentManager().popBackStack();
        }

        mTvMainTitle.setVisibility(View.VISIBLE);
        mTvMainTitle.setText(tab);

        if (tab.equals("Ag PhD") || tab.equals("Help")) {
            mBackIcon.setVisibility(View.VISIBLE);
            ContentFragment fragment = new ContentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", tab);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(0, 0, 0, 0).replace(R.id.contentFrame, fragment).addToBackStack("content_fragment").commit();
        } else if (tab.equals("Settings")) {
            mBackIcon.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(0, 0, 0, 0).replace(R.id.contentFrame, new SettingsFragment()).addToBackStack("settings_fragment").commit();
        } else {
            mBackIcon.setVisibility(View.GONE);
        }

    }

    /**
     * EventBus handler that lets a fragment show its own name as the title together with the back
     * icon; the tab highlight is left as it is.
     */
    public void onEvent(FragmentOpenedEvent event) {
        mTvMainTitle.setVisibility(View.VISIBLE);
        mTvMainTitle.setText(event.getName());
        mBackIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Writes an empty temporary weather string into Profile for each stored Field, by its id.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also when the system destroys the activity, as on rotation, rather than Back.
        EventBus.getDefault().unregister(this);
        List<Field> allFields = Field.getAll();
        for (int i = 0; i < allFields.size(); i++) {
            Profile.getInstance(this).setTempWeather("", allFields.get(i).getId());
        }
    }

    //hide the keyboard when touching outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                // The focused field's visible rectangle and the touch's raw coordinates are both
                // in screen coordinates, so they can be compared; a touch inside the field keeps
                // focus and the keyboard.
                Rect r = new Rect();
                view.getGlobalVisibleRect(r);
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                if (!r.contains(rawX, rawY)) {
                    view.clearFocus();
                    InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // The touch is passed on in every case, so the touched view still gets it after the
        // keyboard closes.
        return super.dispatchTouchEvent( event );
    }

    /**
     * Asks only when the permission is missing; the answer comes back in
     * onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
     */
    private void checkAndRequestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
        } else {
            Log.d("Permission", "Notification permission already granted");
        }
    }

    /**
     * The result is only logged; an empty grantResults, as when the request is cancelled, counts
     * as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("Permission", "Notification permission granted");
            } else {
                Log.d("Permission", "Notification permission denied");
            }
        }
    }
}
