/*
 * Shows a full-screen screen that lists AppConstants.CONTACTS, filters the list by the search
 * field, and calls the number in numberView when the call button is tapped. onCreate marks a call
 * as in progress in preferences. It then either asks for the contacts and call permissions or
 * fills the list straight away. When the screen stops while the alarm flag is set, onStop
 * schedules a task that clears the call flags, closes the screen, opens the home screen and locks
 * the device if the admin component is still active. The static callInProgress decides whether
 * that task waits 1000 ms or 20 ms.
 */
package zalteria.dass.Calling;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppConstants;
import app.renritor.util.LockHelper;
import app.renritor.util.PrefManager;
import model.call.CallDetails;
import unnamed.ContactAdapter;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import zalteria.dass.lockmeout.R;
import zalteria.dass.lockmeout.admin.KMOAdmin;

public class EmergencyCall extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so its value outlives any one instance. A call tap sets it true, the onStop task
     * resets it, and onStop reads it to pick the delay.
     */
    public static boolean callInProgress = false;
    DevicePolicyManager devicePolicyManager;
    /**
     * Created with the activity on the main thread, so the task posted in onStop runs there, even
     * after finish().
     */
    Handler handler = new Handler();
    /**
     * Request code passed to requestPermissions in onCreate.
     */
    public final int permissionRequestCode = 1231;
    private ImageView callButton;
    private TextView numberView;
    private EditText searchInput;
    /**
     * applyLayoutManager installs a LinearLayoutManager whatever type it is given, so the type
     * only records the choice.
     */
    enum LayoutManagerType {
        LINEAR_LAYOUT_MANAGER
    }

    protected RecyclerView recyclerView;
    protected ContactAdapter adapter;
    protected LayoutManagerType layoutManagerType;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Holds only the current search hits, while adapter always wraps the full contact list.
     */
    protected ContactAdapter filteredAdapter;

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            filterContacts(searchInput.getText().toString());
        }
    };

    /**
     * Keeps each contact whose name starts with the query, ignoring case, because the pattern must
     * match the whole name. For example, "an" keeps "Anna" and "Andrew" but not "Dan". An empty
     * query builds "(?i)().*", which matches every non-null name.
     */
    private void filterContacts(String query) {
        /* Ignore queries containing anything other than letters, digits and spaces */
        Pattern p = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
        Matcher m;
        m = p.matcher(query);
        // The query is spliced into a regex below, so anything other than letters, digits or
        // spaces stops here. A query like "a+" leaves the list as it was.
        if (m.find()) {
            return;
        }
        ArrayList<CallDetails> searchResults = new ArrayList<CallDetails>();

        // If CONTACTS changes while it is iterated, the exception is printed and the list keeps
        // its current adapter.
        try{
            for (CallDetails contact : AppConstants.CONTACTS) {

                /* Search Expression */
                String expr = "(?i)(" + query + ").*";

                /* Search Logic */
                if (contact.getName() != null && contact.getName().matches(expr)) {
                    searchResults.add(contact);
                }
            }
            // When nothing matches, the full list comes back rather than an empty one.
            if (searchResults.size() == 0) {
                adapter = new ContactAdapter(AppConstants.CONTACTS, this);
                recyclerView.setAdapter(adapter);
            }
            /* Show all the search results */
            else
                for (int i = 0; i < searchResults.size(); i++) {
                    // Hits are shown through filteredAdapter, which leaves adapter on the full
                    // list for the no-match case.
                    filteredAdapter = new ContactAdapter(searchResults, this);
                    recyclerView.setAdapter(filteredAdapter);
                }

        }catch (ConcurrentModificationException e){
            e.printStackTrace();
        }


    }

    /**
     * Reads the first visible row from the current manager, installs a fresh LinearLayoutManager,
     * then scrolls back, so a re-apply keeps the user's place. In onCreate no manager is attached
     * yet, so the position stays 0. The cast expects any attached manager to be linear.
     */
    public void applyLayoutManager(LayoutManagerType type) {
        int scrollPosition = 0;

        if (recyclerView.getLayoutManager() != null) {
            scrollPosition = ((LinearLayoutManager)
                    recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }

        layoutManager = new LinearLayoutManager(this);
        layoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.scrollToPosition(scrollPosition);
    }

    /**
     * Empty on purpose, so Back cannot leave this screen.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void onClick(View v) {
        if(v == callButton){
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + numberView.getText().toString()));
            // Set before the call starts, so the onStop that follows when the call screen covers
            // this one picks the 1000 ms delay.
            callInProgress = true;
            // ACTION_CALL dials directly and needs CALL_PHONE. Without it the tap starts nothing.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            } else {

                startActivity(intent);
            }


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored copy of the call state for code outside this activity. The onStop task sets it
        // back to false.
        PrefManager.putBoolean(this, AppConstants.KEY_CALL_IN_PROGRESS, true);
        // Must run before setContentView, or the window feature cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.callsmaker);
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        callButton = findViewById(R.id.callBtn);
        callButton.setOnClickListener(this);
        numberView = findViewById(R.id.number);
        searchInput = findViewById(R.id.searchText);
        ImageButton searchButton = findViewById(R.id.search_icon);
        searchButton.setOnClickListener(searchClickListener);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager=new LinearLayoutManager(this);
        layoutManagerType=LayoutManagerType.LINEAR_LAYOUT_MANAGER;

        if (savedInstanceState != null) {
            layoutManagerType =(LayoutManagerType) savedInstanceState.getSerializable("layoutManager");
        }
        // Any restored type still yields a linear layout, because applyLayoutManager ignores its
        // argument.
        applyLayoutManager(layoutManagerType);

        /*Permission Stuff */
        String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE};
        // While permissions are missing, the list starts empty. The text watcher below fills it
        // from filterContacts once the user types.
        if(!LockHelper.INSTANCE.hasPermissions(this)) {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        } else {
            adapter = new ContactAdapter(AppConstants.CONTACTS, EmergencyCall.this);
            recyclerView.setAdapter(adapter);
        }

    /* Search logic */
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterContacts(searchInput.getText().toString());
            }
        });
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
        // Only while a lock alarm is active. Otherwise leaving this screen has no further effect.
        if(PrefManager.hasFlag(this,AppConstants.KEY_ALARM_STATUS)) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    callInProgress = false;
                    // The task closes this screen and clears both call flags before it opens the
                    // home screen and relocks.
                    EmergencyCall.this.finish();
                    PrefManager.putBoolean(EmergencyCall.this, AppConstants.KEY_CALL_IN_PROGRESS, false);
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    EmergencyCall.this.startActivity(startMain);
                    // lockNow throws without an active admin (removed during the lock).
                    if (devicePolicyManager.isAdminActive(new ComponentName(EmergencyCall.this, KMOAdmin.class)))
                        devicePolicyManager.lockNow();
                }
            };
            // After a call tap the task waits 1000 ms. Otherwise it runs after 20 ms.
            if (callInProgress)
                handler.postDelayed(task, 1000);
            else
                handler.postDelayed(task, 20);
        }
       super.onStop();
    }
}
