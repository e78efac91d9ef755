/*
 * Shows a waiting screen while MultiDex is installed off the main thread, then ends the process.
 * onCreate starts LoadDexTask. Its background step installs the extra dex files into the
 * application and then calls AppContext.onDexInstalled. Its completion step finishes the activity
 * and exits.
 */
package com.melnolia.yfshuxue;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

public class LoadResActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427449);
        overridePendingTransition(2130771996, 2130771996);

        new LoadDexTask().execute();
    }

    /**
     * Left empty so the back key cannot close this screen before loading is done.
     */
    @Override
    public void onBackPressed() {
    }

    class LoadDexTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                MultiDex.install(getApplication());
                ((AppContext)getApplication()).onDexInstalled(getApplication());
            } catch (Throwable e) {
                // A failure is only logged, so onPostExecute still runs and the process exits
                // anyway.
                Log.e("loadDex", String.valueOf(e.getMessage()), e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            finish();
            System.exit(0);
        }
    }
}
