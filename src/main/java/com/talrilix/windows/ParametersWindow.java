/*
 * Builds a settings screen inside the base window: it inflates the given layout, fills read-only
 * fields from the application's branch, warehouse, user and permission flags, and binds three
 * check boxes and a language spinner to the default SharedPreferences. The constructor finds every
 * view and selects the spinner row for the stored locale, then onCreate shows the install date and
 * version, loads the check boxes and attaches their listeners. Check box changes are committed at
 * once; choosing a different language stores it, updates the resource configuration and restarts
 * the hosting MainActivityAdvance. A print button sends a test print when the printer status check
 * passes.
 */
package com.talrilix.windows;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.activities.MainActivityAdvance;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.printer.MiniPrinterFunctions;
import com.talrilix.utils.ColorChooser;
import com.talrilix.utils.Utils;

import java.io.File;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SortedMap;

@SuppressLint("ViewConstructor")
public class ParametersWindow extends ComaxBaseWindow implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    private TextView company_name;
    private TextView branch;
    private CheckBox buy_price;
    private TextView user;
    private CheckBox manager;

    private CheckBox fastlogin = null;

    private CheckBox greenToGray = null;

    private CheckBox workWithModels = null;


    /**
     * Spinner rows map positions 0, 1 and 2 to the locale codes he, en and ru, the same order used
     * by the constructor and by onItemSelected.
     */
    private Spinner language = null;

    private Button printTest = null;

    private TextView timestamp = null;
    private TextView txtAppVersion;

    public ParametersWindow(Context context, LinearLayout fragment_back_group,MainContentFragment fragment, int layout_id)
    {
        super(context, fragment_back_group,fragment, false);
        // Hides the base window's add button on this screen.
        this.findViewById(R.id.add).setVisibility(View.GONE);


        LayoutInflater layout_inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the MATCH_PARENT params set next are the ones used when
        // addToContent places it.
        LinearLayout inner_layout = (LinearLayout) layout_inflater.inflate(layout_id, null, false);
        inner_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        addToContent(inner_layout);

        // These views are looked up on the whole window after addToContent, so they are found
        // whether they come from the inflated layout or from the base window's own views.
        company_name = (TextView) findViewById(R.id.company_name);
        branch = (TextView) findViewById(R.id.branch);
        buy_price = (CheckBox)findViewById(R.id.buy_price);
        user = (TextView) findViewById(R.id.user);
        manager = (CheckBox)findViewById(R.id.is_super);


        fastlogin = (CheckBox) inner_layout.findViewById(R.id.fastLogin);

        greenToGray = (CheckBox) inner_layout.findViewById(R.id.greenToGray);

        workWithModels = (CheckBox) inner_layout.findViewById(R.id.workWithModels);

        printTest = (Button) inner_layout.findViewById(R.id.print);
        printTest.setBackgroundColor(Color.TRANSPARENT);

        timestamp = (TextView) inner_layout.findViewById(R.id.timestamp);
        txtAppVersion = (TextView) inner_layout.findViewById(R.id.txt_appVersion);

        language = (Spinner) findViewById(R.id.language);
        timestamp = (TextView) findViewById(R.id.timestamp);

        ArrayAdapter<String> languages = new ArrayAdapter<>(this.context, R.layout.language_spinner_layout, this.context.getResources().getStringArray(R.array.languages));
        language.setAdapter(languages);
        // The listener is set before the setSelection below; when the spinner reports that initial
        // selection, position equals current, so onItemSelected only stores the same locale again
        // and does not restart.
        language.setOnItemSelectedListener(this);

        company_name.setText(ComaxApplication.getInstance().getBranch().getName());
        branch.setText((ComaxApplication.getInstance().getWareHouse()) != null ? ComaxApplication.getInstance().getWareHouse().getName() : "");
        user.setText(ComaxApplication.getInstance().getUserC());
        // The flags are strings, and only the exact value 1 checks the box; any other value leaves
        // it unchecked.
        if(ComaxApplication.getInstance().getSwBlockToBuyPrices().equals("1"))
            buy_price.setChecked(true);
        if(ComaxApplication.getInstance().getSwSuper().equals("1"))
            manager.setChecked(true);

        // Maps the stored locale, defaulting to en, to a spinner position: he to 0, en to 1, ru to
        // 2; any other code keeps current at its initial 0.
        if (PreferenceManager.getDefaultSharedPreferences(this.context).getString("locale", "en").equals("he"))
        {
            current = 0;
        }
        else if(PreferenceManager.getDefaultSharedPreferences(this.context).getString("locale", "en").equals("en"))
        {
            current = 1;
        }
        else if(PreferenceManager.getDefaultSharedPreferences(this.context).getString("locale", "en").equals("ru"))
        {
            current = 2;
        }

        language.setSelection(current);

        onCreate();
    }

    /**
     * Spinner position of the locale in effect when the window was built; onItemSelected compares
     * against it to decide whether a restart is needed. Field initializers run before the
     * constructor body, so the values assigned there are kept.
     */
    private int current = 0;

    /**
     * Fills the fields that need more than a lookup and attaches the listeners; called once at the
     * end of the constructor, after every view field is set.
     */
    private void onCreate()
    {

        try
        {
            // The install date is the last-modified time of the application package file at
            // sourceDir, shown in the device's medium date style; if any step throws, the label
            // keeps its layout text.
            String app_file = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
            File file = new File(app_file);
            long timeStamp = file.lastModified();
            Date date = new Date(timeStamp);
            String dt = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
            timestamp.setText(dt);
        }
        catch(Exception e)
        {
        }


        // update app version code
        txtAppVersion.setText(Utils.getVersionName(ComaxApplication.getInstance())+" ("+String.valueOf(Utils.getApplicationVersionCode(getContext()))+")");


        // Check boxes are set from stored values before their listener is attached, so loading
        // them does not call onCheckedChanged and write the same values back.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        fastlogin.setChecked(prefs.getBoolean("fastLogin", false));
        greenToGray.setChecked(prefs.getBoolean("greenToGray", false));
        workWithModels.setChecked(prefs.getBoolean("workWithModels", false));
        fastlogin.setOnCheckedChangeListener(this);
        greenToGray.setOnCheckedChangeListener(this);
        workWithModels.setOnCheckedChangeListener(this);

        printTest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Writes every charset the runtime supports to the log under the tag atf before
                // printing.
                SortedMap<String, Charset> test =  Charset.availableCharsets();
                for(String key : test.keySet())
                {
                    Charset charset = test.get(key);
                    Log.w("atf", "Charset: " + charset);
                }

                // Prints only when the status check passes; otherwise an info dialog reports the
                // printer offline and nothing is sent.
                if(MiniPrinterFunctions.CheckPrinterStatus(context))
                {
                    // Sends two fixed strings to the encoding test print.
                    MiniPrinterFunctions.TestEncodingPrint(context, "\u0440\u0430\u0431\u043E\u0442\u0430\u0435\u0442", "\u043D\u043E\u0440\u043C\u0430\u043B\u044C\u043D\u043E");
                }
                else
                {
                    new ExceptionDialog(context, context.getString(R.string.printer_offline_check_status), context.getString(R.string.info), null).show();
                }

            }

        });
    }

    /**
     * Saves the changed box under its own preference key and commits synchronously, so the value
     * is stored before the next read. For greenToGray it also sets the static ColorChooser.mode
     * along with the stored flag.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        int id = buttonView.getId();

        SharedPreferences.Editor editor;

        switch (id) {

            case R.id.fastLogin:
                editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putBoolean("fastLogin", buttonView.isChecked());
                break;
            case R.id.greenToGray:
                editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putBoolean("greenToGray", buttonView.isChecked());
                // 2 = gray mode, 1 = green mode
                if (buttonView.isChecked()){
                    ColorChooser.mode = 2;
                } else{
                    ColorChooser.mode = 1;
                }
                break;
            case R.id.workWithModels:
                editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putBoolean("workWithModels", buttonView.isChecked());
                break;

            default:
                // Unknown ids leave without committing; this return is also what keeps editor
                // assigned on every path that reaches commit.
                return;
        }

        editor.commit();
    }


    /**
     * Stores the locale code for the chosen position, then restarts only if it differs from
     * current. Example: the window opened with ru (current 2) and the user picks row 1, so en is
     * stored, the configuration locale becomes en, and the activity is finished and started again
     * with its own intent, rebuilding the whole screen in English. Positions outside 0 to 2 store
     * nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (position == 0)
        {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("locale", "he");
            edit.commit();
        }
        else if (position == 1)
        {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("locale", "en");
            edit.commit();
        }
        else if(position == 2)
        {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("locale", "ru");
            edit.commit();
        }

        // Requires the window's context to be a MainActivityAdvance, because the restart casts it
        // to that type.
        if (current != position)
        {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            // Reads back the value just committed; commit is synchronous, so the new code is
            // already there.
            conf.locale = new Locale(pref.getString("locale", "en"));
            res.updateConfiguration(conf, dm);
            ((MainActivityAdvance)this.context).finish();
            ((MainActivityAdvance)this.context).startActivity(((MainActivityAdvance)this.context).getIntent());
        }

    }

    /**
     * Nothing happens when the selection is cleared, and the stored locale stays.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
