/*
 * Lists the apps currently kept out of cleaning and lets the user pick some to take off that list.
 * installedApps comes from CleanerUtils.getWhiteListApps, and selectedPackages collects the picked
 * package names. Both lists are handed to WhiteListAdapter, which gets the same selectedPackages
 * object that the click handlers change. The remove button sends the picks to MainActivity's
 * handler, drops them from installedApps, saves the remaining names and closes the screen. A
 * separate button opens WhiteListAddAppActivity for adding apps.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import fast.boost.cleaner.battery.optimize.security.speed.utils.apps.AppInfo;
import fast.boost.cleaner.battery.optimize.security.speed.utils.apps.CleanerUtils;
import fast.boost.cleaner.battery.optimize.security.speed.view.WhiteListAdapter;
import fast.boost.cleaner.battery.optimize.security.speed.view.WhiteListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IgnoreListActivity extends Activity {
    List installedApps;
    /**
     * Holds package names, not AppInfo objects; each tap adds or removes one name, so no name is
     * ever held twice.
     */
    public List selectedPackages;
    WhiteListAdapter whiteListAdapter;
    private ListView whiteListView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ignore_list);
        this.selectedPackages = new ArrayList();
        this.selectedPackages.clear();
        // Starts disabled because nothing is selected yet.
        findViewById(R.id.removeFromWhiteListButton).setEnabled(false);
        AnalyticsHelper.logEvent(this, "WhiteList_Create");
        this.whiteListView = (ListView) findViewById(R.id.whiteList);
        this.whiteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.appSelected);
                // The package name comes from the row's WhiteListViewHolder tag, and the tapped
                // row's checkbox is flipped to match the list.
                String str = ((WhiteListViewHolder) view.getTag()).packageName;
                if (IgnoreListActivity.this.selectedPackages.contains(str)) {
                    IgnoreListActivity.this.selectedPackages.remove(str);
                    checkBox.setChecked(false);
                } else {
                    IgnoreListActivity.this.selectedPackages.add(str);
                    checkBox.setChecked(true);
                }
                // The remove button is enabled exactly when at least one package is selected.
                if (IgnoreListActivity.this.selectedPackages.size() == 0) {
                    IgnoreListActivity.this.findViewById(R.id.removeFromWhiteListButton).setEnabled(false);
                } else {
                    IgnoreListActivity.this.findViewById(R.id.removeFromWhiteListButton).setEnabled(true);
                }
            }
        });
        findViewById(R.id.removeFromWhiteListButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The empty check is repeated here and shows a toast, covering a click while
                // nothing is selected.
                if (IgnoreListActivity.this.selectedPackages.size() == 0) {
                    ToastUtil.makeText(IgnoreListActivity.this, R.string.please_select_apps, Toast.LENGTH_LONG).show();
                    return;
                }
                Handler eventHandler = MainActivity.getEventHandler();
                // Message what 2 carries the selectedPackages list object itself to MainActivity's
                // handler, before installedApps is updated.
                eventHandler.sendMessage(eventHandler.obtainMessage(2, IgnoreListActivity.this.selectedPackages));
                for (int i = 0; i < IgnoreListActivity.this.selectedPackages.size(); i++) {
                    String str = (String) IgnoreListActivity.this.selectedPackages.get(i);
                    // Each selected name is matched against every AppInfo by package name, and the
                    // matching entry is removed from installedApps.
                    for (int j = 0; j < IgnoreListActivity.this.installedApps.size(); j++) {
                        if (((AppInfo) IgnoreListActivity.this.installedApps.get(j)).packageName.equals(str)) {
                            IgnoreListActivity.this.installedApps.remove(j);
                        }
                    }
                }
                if (IgnoreListActivity.this.whiteListAdapter != null) {
                    IgnoreListActivity.this.whiteListAdapter.notifyDataSetChanged();
                }
                // The remaining package names are joined with ';' and the leading separator is cut
                // off, so apps a and b give ";a;b" and then "a;b". With no apps left, the empty
                // string is saved.
                String packages = "";
                for (int i = 0; i < IgnoreListActivity.this.installedApps.size(); i++) {
                    packages = packages + ";" + ((AppInfo) IgnoreListActivity.this.installedApps.get(i)).packageName;
                }
                if (!"".equals(packages)) {
                    packages = packages.substring(1);
                }
                WhiteListStore.saveWhiteListPackages(IgnoreListActivity.this, packages);
                IgnoreListActivity.this.finish();
            }
        });
        findViewById(R.id.toAddWhiteList).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IgnoreListActivity.this.startActivity(new Intent(IgnoreListActivity.this, WhiteListAddAppActivity.class));
                AnalyticsHelper.logEvent(IgnoreListActivity.this, "WhiteList_Btn_Add");
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IgnoreListActivity.this.finish();
            }
        });
        // The app list is loaded after the listeners are set, and the adapter is attached last.
        this.installedApps = CleanerUtils.getWhiteListApps(this);
        this.whiteListAdapter = new WhiteListAdapter(this, this.installedApps, this.selectedPackages);
        this.whiteListView.setAdapter(this.whiteListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs CleanHelper.runCleanup each time the screen returns to the foreground.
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
