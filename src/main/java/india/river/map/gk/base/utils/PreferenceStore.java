/*
 * Thin wrapper over one private SharedPreferences file for int, long and String values. Each put
 * opens an editor, writes one key and commits with commit, so the value is stored when the call
 * returns. Each get reads straight from the preferences.
 */
package india.river.map.gk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private SharedPreferences prefs;
    private boolean deferCommit = false;
    private SharedPreferences.Editor editor;


    public PreferenceStore(Context context) {
        // Every instance shares the private "default_settings" file.
        prefs = context.getSharedPreferences("default_settings", Context.MODE_PRIVATE);
    }

    private void beginEdit() {
        // Opens an editor only when none is pending, so an editor that is already held is reused.
        if (!deferCommit && (editor == null)) {
            editor = prefs.edit();
        }
    }

    private void commitEdit() {
        if (!deferCommit && (editor != null)) {
            // commit writes synchronously on the calling thread; clearing the editor makes the
            // next put open a fresh one.
            editor.commit();
            editor = null;
        }
    }

    public void putInt(String key, int value) {
        beginEdit();
        editor.putInt(key, value);
        commitEdit();
    }

    public void putLong(String key, long value) {
        beginEdit();
        editor.putLong(key, value);
        commitEdit();
    }

    public void putString(String key, String value) {
        beginEdit();
        editor.putString(key, value);
        commitEdit();
    }

    /**
     * Returns def when the key is absent; a key stored with a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

}
