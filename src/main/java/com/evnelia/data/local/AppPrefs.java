/*
 * Persists the app's session and settings in one private SharedPreferences file and hands them
 * back typed. Each public accessor goes through one of three private pairs: read/write turn
 * objects and lists into Gson JSON strings, text stores strings as they are, and flag stores
 * booleans with false as the default. The class keeps no cache of its own, so every get goes back
 * to SharedPreferences, and a set is seen at once by later gets on the same file. The Koin
 * prefModule builds the one instance the app shares.
 */
package com.evnelia.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evnelia.models.Address;
import com.evnelia.models.AddressFieldRule;
import com.evnelia.models.Branch;
import com.evnelia.models.BusinessCategory;
import com.evnelia.models.Company;
import com.evnelia.models.Customer;
import com.evnelia.models.WorkFlowSetting;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored state in one SharedPreferences file: objects are kept as Gson JSON, flags and
 * texts as they are. Written in Java so that callers may use both getX()/setX() and property syntax.
 */
public class AppPrefs {
    /**
     * Every key below lives in this one file. Renaming a key leaves what was stored under the old
     * name unread, so that value comes back as null, false or "".
     */
    private static final String FILE = "evnelia_prefs";
    private static final String COMPANY = "company";
    private static final String CUSTOMER = "customer";
    private static final String BRANCH = "branch";
    private static final String SELECTED_ADDRESS = "selected_address";
    private static final String LAT_LNG_SAVE = "lat_lng_save";
    private static final String POST_CODE_SAVE = "post_code_save";
    private static final String ADDRESS_SAVE = "address_save";
    private static final String USER_NAME_REMEMBER = "user_name_remember";
    private static final String PASSWORD_REMEMBER = "password_remember";
    private static final String JWT_TOKEN = "jwt_token";
    private static final String ZENDESK_JSON = "zendesk_json";
    private static final String LANGUAGE_COUNTRY = "language_country";
    private static final String ADDRESS_FIELD_RULES = "address_field_rules";
    private static final String WORK_FLOW_SETTINGS = "work_flow_settings";
    private static final String BUSINESS_CATEGORIES = "business_categories";
    private static final String NATIVE_IN_APP_MESSAGE_PUSH_PROMPT = "native_in_app_message_push_prompt";
    private static final String LOGIN = "login";
    private static final String BUSINESS = "business";
    private static final String SINGLE_BRANCH = "single_branch";
    /**
     * This is not a preferences key but the manifest meta-data name that getGoogleApiKey looks up.
     */
    private static final String GEO_API_KEY = "com.google.android.geo.API_KEY";

    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public AppPrefs(Context context) {
        // Keeps the application context when there is one, so this object does not hold on to the
        // Activity or other short-lived context it was built with. A context whose application
        // context is null is kept as given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // MODE_PRIVATE limits the file to this app's own user id.
        this.prefs = this.context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never written or has been cleared. Otherwise Gson rebuilds the
     * value from its JSON into the given type. T is bound by the caller without a check, so the
     * type passed must match what was stored.
     */
    private <T> T read(String key, Type type) {
        String json = prefs.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    private void write(String key, Object value) {
        // A null value stores null, which SharedPreferences treats as removing the key, so a later
        // read returns null again. apply() updates memory at once and writes to disk in the
        // background, so this call reports no I/O failure.
        prefs.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private String text(String key) {
        // Strings are stored unencoded, unlike read/write, and a missing key reads as null.
        return prefs.getString(key, null);
    }

    private void text(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private boolean flag(String key) {
        // An absent flag reads as false, so on a fresh install login, business and single-branch
        // are all false.
        return prefs.getBoolean(key, false);
    }

    private void flag(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Each object getter parses a new instance from JSON, so edits to the returned object are not
     * stored until it is passed back to the matching setter.
     */
    public Company getCompany() { return read(COMPANY, Company.class); }
    public void setCompany(Company company) { write(COMPANY, company); }

    public Customer getCustomer() { return read(CUSTOMER, Customer.class); }
    public void setCustomer(Customer customer) { write(CUSTOMER, customer); }

    public Branch getBranch() { return read(BRANCH, Branch.class); }
    public void setBranch(Branch branch) { write(BRANCH, branch); }

    public Address getSelectedAddress() { return read(SELECTED_ADDRESS, Address.class); }
    public void setSelectedAddress(Address address) { write(SELECTED_ADDRESS, address); }

    public LatLng getLatLngSave() { return read(LAT_LNG_SAVE, LatLng.class); }
    public void setLatLngSave(LatLng latLng) { write(LAT_LNG_SAVE, latLng); }

    /**
     * The post code and address texts are stored raw, apart from the selected Address object.
     */
    public String getPostCodeSave() { return text(POST_CODE_SAVE); }
    public void setPostCodeSave(String postCode) { text(POST_CODE_SAVE, postCode); }

    public String getAddressSave() { return text(ADDRESS_SAVE); }
    public void setAddressSave(String address) { text(ADDRESS_SAVE, address); }

    public String getUserNameRemember() { return text(USER_NAME_REMEMBER); }
    public void setUserNameRemember(String userName) { text(USER_NAME_REMEMBER, userName); }

    public String getPasswordRemember() { return text(PASSWORD_REMEMBER); }
    public void setPasswordRemember(String password) { text(PASSWORD_REMEMBER, password); }

    /** Remembered when both the user name and the password were stored at the last sign-in. */
    public boolean isRemember() { return getUserNameRemember() != null && getPasswordRemember() != null; }

    public String getJwtToken() { return text(JWT_TOKEN); }
    public void setJwtToken(String token) { text(JWT_TOKEN, token); }

    public String getZendeskJson() { return text(ZENDESK_JSON); }
    public void setZendeskJson(String json) { text(ZENDESK_JSON, json); }

    /** "lang_COUNTRY" once the user picked a language, else "". */
    public String getLanguageCountry() { return prefs.getString(LANGUAGE_COUNTRY, ""); }
    /**
     * Passing null removes the key, so the getter above falls back to "" rather than null.
     */
    public void setLanguageCountry(String languageCountry) { text(LANGUAGE_COUNTRY, languageCountry); }

    public List<AddressFieldRule> getAddressFieldRules() {
        // The TypeToken carries the element type, so Gson builds AddressFieldRule objects rather
        // than generic maps. An unset key gives null, and a stored empty list gives an empty
        // ArrayList.
        return read(ADDRESS_FIELD_RULES, new TypeToken<ArrayList<AddressFieldRule>>() {}.getType());
    }
    /**
     * The list is written as one JSON array, and null removes it.
     */
    public void setAddressFieldRules(List<AddressFieldRule> rules) { write(ADDRESS_FIELD_RULES, rules); }

    public List<WorkFlowSetting> getWorkFlowSettings() {
        return read(WORK_FLOW_SETTINGS, new TypeToken<ArrayList<WorkFlowSetting>>() {}.getType());
    }
    public void setWorkFlowSettings(List<WorkFlowSetting> settings) { write(WORK_FLOW_SETTINGS, settings); }

    public List<BusinessCategory> getBusinessCategories() {
        return read(BUSINESS_CATEGORIES, new TypeToken<ArrayList<BusinessCategory>>() {}.getType());
    }
    public void setBusinessCategories(List<BusinessCategory> categories) { write(BUSINESS_CATEGORIES, categories); }

    public boolean getNativeInAppMessagePushPrompt() { return flag(NATIVE_IN_APP_MESSAGE_PUSH_PROMPT); }
    public void setNativeInAppMessagePushPrompt(boolean prompt) { flag(NATIVE_IN_APP_MESSAGE_PUSH_PROMPT, prompt); }

    public boolean isLogin() { return flag(LOGIN); }
    /**
     * getLogin returns the same flag as isLogin, so both accessor names reach one key. Business
     * and single-branch below are paired the same way.
     */
    public boolean getLogin() { return isLogin(); }
    public void setLogin(boolean login) { flag(LOGIN, login); }

    public boolean isBusiness() { return flag(BUSINESS); }
    public boolean getBusiness() { return isBusiness(); }
    public void setBusiness(boolean business) { flag(BUSINESS, business); }

    public boolean isSingleBranch() { return flag(SINGLE_BRANCH); }
    public boolean getSingleBranch() { return isSingleBranch(); }
    public void setSingleBranch(boolean singleBranch) { flag(SINGLE_BRANCH, singleBranch); }

    /** The Google key the maps SDK reads too: the manifest's com.google.android.geo.API_KEY, or "". */
    public String getGoogleApiKey() {
        try {
            // Reads the installed manifest's meta-data on every call; nothing is cached here.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing meta-data bundle, a missing entry and an entry that is not a string all
            // end in "".
            String key = metaData == null ? null : metaData.getString(GEO_API_KEY);
            return key == null ? "" : key;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package. If it still fails, the method returns ""
            // instead of letting the exception through.
            return "";
        }
    }
}
