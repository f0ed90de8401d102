/*
 * Holds the server base addresses and local storage paths the app builds requests and file
 * locations from. Several candidate servers are kept as private constants, and the three public
 * selectors at the end pick which one is used for service calls, APK downloads and app
 * verification.
 */
package com.fennevex.gopal.network;

import android.os.Environment;

import java.io.File;

public class URLUtility {

    public static String BASE_FILE_URL;

    //TODO Change URL before generating Product release APK
    private static String ONLINE_SERVER_SOLO_TEST = "http://www.devstudio.example/solotest/services/";
    private static String ONLINE_SERVER_PEPUP_SALES_MAIN = "http://api.field-app.example/services/";
    private static String ONLINE_SERVER_SOLO = "http://www.devstudio.example/solo/services/";
    private static String ONLINE_SERVER_PEPUP_SALES_TEST_ONE = "http://www.devstudio.example/PepUpSales/services/";


    private static String ONLINE_SERVER_APK_SOLO_TEST = "http://www.devstudio.example/solotest/";
    private static String ONLINE_SERVER_APK_PEPUP_SALES_MAIN = "http://www.field-app.example/pepupsales/";
    private static String ONLINE_SERVER_APK_SOLO = "http://www.devstudio.example/solo/";
    private static String ONLINE_SERVER_APK_PEPUP_SALES_ONE = "http://www.devstudio.example/";

    //For Verification message and app update
    public static String VARIFY_APP_SERVER_PEPUP_SALES_TEST_ONE = "http://www.devstudio.example/PepUpSales/";
    public static String VARIFY_APP_SERVER_FENNEVEX_PEPUP_SALES_MAIN = "http://www.field-app.example/pepupsales/";
    public static String VARIFY_APP_SERVER_FENNEVEX_SOLO = "http://www.devstudio.example/solo/";


    /**
     * Read once at class initialization, so SDCARD_BASE_URI reflects the storage root at that
     * moment.
     */
    private static File storageRootPath = Environment.getExternalStorageDirectory();
    public static String SDCARD_BASE_URI = storageRootPath.getAbsolutePath();


    public static String SDCARD_URI_APK = "/Solo/apk/";




    // Local test server
    private static String LOCAL_SERVER = "http://192.168.1.109:8080/pepup_test_server/services/";
    private static String LOCAL_SERVER_APK = "http://192.168.1.109:8080/pepup_test_server/";

    //For Verification message and app update
    public static String VARIFY_APP_LOCAL_SERVER = "http://192.168.1.109:8080/pepup_test_server/";



    private static String LOCAL_SERVER_FILE_PEPUP = "http://192.168.1.109:8080/pepup_test_server/";


    /**
     * BASE_URL_APK and BASE_URL_VERIFY_APP come from different constants than this one, so
     * switching servers means changing all three lines.
     */
    public static String BASE_URL = ONLINE_SERVER_PEPUP_SALES_MAIN;
    public static String BASE_URL_APK = ONLINE_SERVER_APK_PEPUP_SALES_ONE;
    public static String BASE_URL_VERIFY_APP = VARIFY_APP_SERVER_PEPUP_SALES_TEST_ONE;

}
