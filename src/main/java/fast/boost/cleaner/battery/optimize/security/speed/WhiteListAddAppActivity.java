/*
 * Lists installed apps so the user can pick some for the white list, and then saves them. Tapping
 * a row toggles its package name in selectedPackages, the same list the adapter receives. The add
 * button is enabled only while that list holds at least one name. Pressing it sends the list to
 * MainActivity's event handler and merges it with the stored white list. It then returns to
 * IgnoreListActivity.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import fast.boost.cleaner.battery.optimize.security.speed.b.WhiteListStore;
import fast.boost.cleaner.battery.optimize.security.speed.utils.CleanHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.ToastUtil;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.apps.CleanerUtils;
import fast.boost.cleaner.battery.optimize.security.speed.view.WhiteListAdapter;
import fast.boost.cleaner.battery.optimize.security.speed.view.WhiteListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WhiteListAddAppActivity extends Activity {

    private List installedApps;
    private ListView appListView;
    private WhiteListAdapter appAdapter;
    /**
     * Package names the user has ticked. Each tap either adds or removes a name, so a name appears
     * at most once. The adapter is given this same list.
     */
    List selectedPackages = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whitelist_add_app);

        appListView = (ListView) findViewById(R.id.allAppList);
        selectedPackages.clear();
        findViewById(R.id.addToWhiteListButton).setEnabled(false);


        AnalyticsHelper.logEvent(this, "AddWhite_Create");


        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.appSelected);
                // The package name comes from the row's view holder tag. The checkbox is toggled
                // directly here to match the list.
                WhiteListViewHolder tag = (WhiteListViewHolder) view.getTag();
                String packageName = tag.packageName;
                if (selectedPackages.contains(packageName)) {
                    selectedPackages.remove(packageName);
                    checkBox.setChecked(false);
                } else {
                    selectedPackages.add(packageName);
                    checkBox.setChecked(true);
                }

                // Keeps the button state in step with the selection, so an empty selection cannot
                // be submitted by tapping.
                if (selectedPackages.size() == 0) {
                    findViewById(R.id.addToWhiteListButton).setEnabled(false);
                } else {
                    findViewById(R.id.addToWhiteListButton).setEnabled(true);
                }
            }
        });


        findViewById(R.id.addToWhiteListButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch covers a click while the list is empty. The button starts disabled,
                // so normally it is not reached.
                if (selectedPackages.size() == 0) {
                    ToastUtil.makeText(WhiteListAddAppActivity.this, R.string.please_select_apps, Toast.LENGTH_LONG).show();
                } else {

                    Handler handler = MainActivity.getEventHandler();
                    // Message what is 1 and obj is the live selection list itself, not a copy made
                    // here.
                    Message message = handler.obtainMessage(1, WhiteListAddAppActivity.this.selectedPackages);
                    handler.sendMessage(message);

                    // Stored white list is a ';' separated list of package names
                    String savePackName = "";
                    // New selections come first, then the stored entries. Example: selected [a, b]
                    // and stored [c] give ";a;b;c". substring(1) then drops the leading separator
                    // to save "a;b;c". A package that is already stored is written again, because
                    // no duplicate check is made.
                    for (int i = 0; i < selectedPackages.size(); i++) {
                        savePackName += ";" + selectedPackages.get(i);
                    }

                    String[] whiteLists = WhiteListStore.getWhiteListPackages(WhiteListAddAppActivity.this);
                    if (whiteLists != null) {
                        for (String item : whiteLists) {
                            savePackName += ";" + item;
                        }
                    }

                    WhiteListStore.saveWhiteListPackages(WhiteListAddAppActivity.this, savePackName.substring(1));

                    // CLEAR_TOP brings back an existing IgnoreListActivity instead of stacking a
                    // new one over this screen, which also finishes.
                    startActivity(new Intent(WhiteListAddAppActivity.this, IgnoreListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The adapter is built last, after the listeners, from the installed apps and the shared
        // selection list.
        installedApps = CleanerUtils.getInstalledApps(this);
        appAdapter = new WhiteListAdapter(WhiteListAddAppActivity.this, installedApps, selectedPackages);
        appListView.setAdapter(appAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        CleanHelper.runCleanup(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
