/*
 * Shows debts under two tabs and swaps the fragment in debtContainer whenever a tab is selected:
 * position 0, labelled lent, shows a WalletListFragment, and position 1, labelled borrowed, shows
 * a RecordListFragment. Each selection builds a new fragment rather than reusing the previous one.
 */
package tony.expance.manager;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.base.ScreenActivity;
import app.home.RecordListFragment;
import app.home.WalletListFragment;

/**
 * The debts in two tabs: lent (type 1, WalletListFragment) and borrowed (type 0,
 * RecordListFragment).
 */
public class ManageDebt extends ScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_debt);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.home_manage_debts);
        TabLayout tabs = findViewById(R.id.tabLayout);
        tabs.addTab(tabs.newTab().setText(R.string.home_debts_lent));
        tabs.addTab(tabs.newTab().setText(R.string.home_debts_borrowed));
        // Only a change of selection swaps the fragment; reselecting the current tab does nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition() == 0 ? new WalletListFragment() : new RecordListFragment());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab's fragment is added only on a fresh start; after recreation the fragment
        // manager restores the one that was shown, and adding another here would replace it.
        if (savedInstanceState == null) showTab(new WalletListFragment());
    }

    private void showTab(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.debtContainer, fragment).commit();
    }
}
