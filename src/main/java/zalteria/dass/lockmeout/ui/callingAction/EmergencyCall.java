/*
 * Shows a full-screen emergency dialer while the device is locked. Opening it sets the emergency
 * flag, which the periodic locker checks before locking. When the screen stops while that flag is
 * still set, it clears the flag and locks the device again. Contacts from AppConstants.CONTACTS
 * fill a RecyclerView, filtered by a name prefix taken from the search field, and the call button
 * dials the number text with ACTION_CALL. The static callStarted flag links onClick to onStop and
 * chooses how long to wait before the relock runs.
 */
package zalteria.dass.lockmeout.ui.callingAction;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zalteria.dass.lockmeout.R;
import unnamed.ContactAdapter;
import model.call.CallDetails;
import unnamed.AppUtils;
import unnamed.AppConstants;
import app.renritor.util.PrefManager;
import app.renritor.util.LockHelper;
import logging.AppLogger;

public class EmergencyCall extends AppCompatActivity implements OnClickListener {
    private ImageView callButton;

    private TextView numberText;
    protected RecyclerView recyclerView;
    private EditText searchField;


    protected RecyclerView.LayoutManager layoutManager;
    protected ContactAdapter contactAdapter, filteredAdapter;
    private Handler handler = new Handler();
    private String tag = EmergencyCall.class.getSimpleName();



    /**
     * Static, so every instance shares it. onClick sets it and the relock runnable clears it.
     */
    public static boolean callStarted;

    private DevicePolicyManager devicePolicy;


    private enum LayoutManagerType {
        LINEAR_LAYOUT_MANAGER
    }

    private OnClickListener searchClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            filterContacts(searchField.getText().toString());
        }
    };

    private void filterContacts(String query) {
        // Any character other than a letter, digit or space leaves the list unchanged. This also
        // keeps regex metacharacters out of the pattern built below.
        Pattern pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(query);
        boolean hasDisallowedChar = matcher.find();
        if (hasDisallowedChar) {
            return;
        }
        ArrayList<CallDetails> filteredList = new ArrayList<>();
        try {
            for (CallDetails item : AppConstants.CONTACTS) {

                // String.matches must match the whole name, so the trailing .* makes this a
                // case-insensitive prefix test: "jo" matches "John" but not "Mojo". An empty query
                // matches every non-null name.
                String regex = "(?i)(" + query + ").*";

                if (item.getName() != null) if (item.getName().matches(regex)) {
                    filteredList.add(item);
                }
            }
            // When nothing matches, the full contact list is shown again rather than an empty
            // list.
            if (filteredList.size() == 0) {
                contactAdapter = new ContactAdapter(AppConstants.CONTACTS, this);
                recyclerView.setAdapter(contactAdapter);
            } else {
                for (int i = 0; i < filteredList.size(); i++) {
                    filteredAdapter = new ContactAdapter(filteredList, this);
                    recyclerView.setAdapter(filteredAdapter);
                }
            }
        } catch (ConcurrentModificationException cme) {
            // Reached if CONTACTS changes during iteration. In that case the adapter is not
            // replaced, so the list shown stays as it was.
            cme.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {

        if (v == this.callButton) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + this.numberText.getText().toString()));

            // Set before the permission check, so it is true even when the call is not placed for
            // lack of CALL_PHONE.
            callStarted = true;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=  PackageManager.PERMISSION_GRANTED) return;
            this.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that the periodic alarm skips locking while this screen is open.
        PrefManager.setEmergency(this, true);
        AppLogger.INSTANCE.logToFile(this.tag, "User is trying to making an emergency call : " + AppUtils.formatUnlockTime(this) + " At time :" + System.currentTimeMillis(), "EmergencyCall.txt");
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.callsmaker);
        this.devicePolicy = (DevicePolicyManager) this.getSystemService(Context.DEVICE_POLICY_SERVICE);
        this.callButton = findViewById(R.id.callBtn);
        this.callButton.setOnClickListener(this);
        this.numberText = findViewById(R.id.number);
        this.searchField = findViewById(R.id.searchText);
        ((ImageButton) findViewById(R.id.search_icon)).setOnClickListener(this.searchClickListener);
        this.recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        LayoutManagerType currentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        if (savedInstanceState != null) {
            LayoutManagerType layoutManagerType = (LayoutManagerType) savedInstanceState.getSerializable("layoutManager");
        }
        refreshLayoutManager();
        String[] permissions = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE};
        // Request code 1231. Contacts are loaded here only when the permissions are already held.
        if (!LockHelper.INSTANCE.hasPermissions(this)) {
            ActivityCompat.requestPermissions(this, permissions, 1231);
        } else {
            contactAdapter = new ContactAdapter(AppConstants.CONTACTS, this);
            recyclerView.setAdapter(contactAdapter);
        }
        // Filters on every edit, so the search icon only repeats the same filter.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterContacts(searchField.getText().toString());
            }
        });


    }

    /**
     * Left empty, so the back key does not leave this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Ends the emergency: finishes this screen, clears the flag, brings up the home screen and
        // locks the device through device policy.
        Runnable runnable = () -> {
            callStarted = false;
            finish();
            PrefManager.setEmergency(EmergencyCall.this, false);
            Intent homeScreenIntent = new Intent(Intent.ACTION_MAIN);
            homeScreenIntent.addCategory(Intent.CATEGORY_HOME);
            homeScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeScreenIntent);
            devicePolicy.lockNow();
        };

        // The relock runs only while the emergency flag is set. It waits 1000 ms after a call was
        // started and 20 ms otherwise.
        if (PrefManager.isEmergency(this))
            if (callStarted) {
                handler.postDelayed(runnable, 1000L);
            } else
                handler.postDelayed(runnable, 20L);
        super.onStop();
    }

    public void refreshLayoutManager() {
        // Save scroll position
        int scrollPosition = 0;
        // On the first call from onCreate there is no layout manager yet, so the position stays 0.
        if (recyclerView.getLayoutManager() != null)
            scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        layoutManager = new LinearLayoutManager(this);
        EmergencyCall.LayoutManagerType currentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.scrollToPosition(scrollPosition);
    }


}
