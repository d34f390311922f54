/*
 * Keeps process-wide objects. When the application is created, it stores the application context
 * and builds a WordDatabaseHelper on it, and static getters expose both to code without a context
 * of its own.
 */
package se.talrinix;

import android.app.Application;
import android.content.Context;

import se.talrinix.dao.WordDatabaseHelper;

public class MainApplication extends Application {

    /**
     * Volatile, so other threads see the context once onCreate sets it. It is null before that.
     */
    private static volatile Context appContext;

    public static Context getAppContext() {
        return appContext;
    }
    
    /**
     * Assigned once in onCreate, so getDatabase returns null if called earlier.
     */
    private static WordDatabaseHelper database;
    
    public static WordDatabaseHelper getDatabase() {
        return database;
    }
    
    
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Built after appContext is set, because the helper is constructed from that context.
        database = new WordDatabaseHelper(appContext);
    }

}
