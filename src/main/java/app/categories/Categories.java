package app.categories;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

/**
 * The fixed lists of the app. The three currency lists are parallel: the index of a code in
 * getCurrencyCodes() selects its symbol and its name.
 */
public class Categories {

    private static ArrayList<String> codes;
    private static ArrayList<String> symbols;
    private static ArrayList<String> names;

    private static synchronized void loadCurrencies() {
        if (codes != null) return;
        TreeMap<String, Currency> byCode = new TreeMap<>();
        Set<Currency> available = Currency.getAvailableCurrencies();
        for (Currency currency : available) byCode.put(currency.getCurrencyCode(), currency);
        ArrayList<String> newCodes = new ArrayList<>();
        ArrayList<String> newSymbols = new ArrayList<>();
        ArrayList<String> newNames = new ArrayList<>();
        for (Currency currency : byCode.values()) {
            newCodes.add(currency.getCurrencyCode());
            newSymbols.add(currency.getSymbol(Locale.getDefault()));
            newNames.add(currency.getDisplayName(Locale.getDefault()));
        }
        symbols = newSymbols;
        names = newNames;
        codes = newCodes;
    }

    /** ISO 4217 codes, sorted. */
    public static ArrayList<String> getCurrencyCodes() {
        loadCurrencies();
        return codes;
    }

    /** Currency symbols, parallel to getCurrencyCodes(). */
    public static ArrayList<String> getCurrencySymbols() {
        loadCurrencies();
        return symbols;
    }

    /** Currency names, parallel to getCurrencyCodes(). */
    public static ArrayList<String> getCurrencyNames() {
        loadCurrencies();
        return names;
    }

    /** Wallet icons (drawable ids), indexed by the wallet's icon number. */
    public static List<Integer> getWalletIcons() {
        return Arrays.asList(android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_save,
                android.R.drawable.ic_menu_send, android.R.drawable.ic_menu_myplaces,
                android.R.drawable.ic_menu_compass, android.R.drawable.ic_menu_gallery,
                android.R.drawable.ic_menu_mylocation, android.R.drawable.ic_menu_manage);
    }

    /** Category icons (drawable ids), indexed by the category's icon number. */
    public static List<Integer> getCategoryIcons() {
        return Arrays.asList(android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_call,
                android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_day,
                android.R.drawable.ic_menu_directions, android.R.drawable.ic_menu_info_details,
                android.R.drawable.ic_menu_recent_history, android.R.drawable.ic_menu_share);
    }

    /** Display name of a built-in category, given by its string resource. */
    public static String getCategoryName(Context context, int categoryRes) {
        return context.getString(categoryRes);
    }
}
