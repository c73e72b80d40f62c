package com.talrilix.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.RestorePasswordDialog;
import com.talrilix.tasks.LoginTask;
import com.talrilix.tasks.RegisterTask;
import com.talrilix.utils.Encrypter;
import com.talrilix.utils.UniRequest;
import com.talrilix.utils.Utils;

import java.util.Locale;

/**
 * Login screen: organisation, user name and password go to LoginTask, which calls back saveDetails,
 * saveDetailsAndClear and moveOn on success, or dismissLoadingView when the server gives no answer.
 * Also offers the registration form and the password restore dialog.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * True after a fresh login until the company screen has shown its list once; with exactly one
	 * company that screen then picks it by itself.
	 */
	public static boolean loggedFirstTime = false;

	/**
	 * Fast login is tried only by the first login screen of the process, so a logout or a failed
	 * login (LoginTask opens a new login screen) shows the form instead of logging in again.
	 */
	private static boolean fastLoginTried = false;

	private static final String PREF_ORG = "login_org";
	private static final String PREF_USER = "login_user";
	private static final String PREF_PASS = "login_pass";
	private static final String PREF_REMEMBER_DETAILS = "login_remember_details";
	private static final String PREF_REMEMBER_PASS = "login_remember_pass";

	private EditText company = null;
	private EditText username = null;
	private EditText password = null;
	private CheckBox rememberDetails = null;
	private CheckBox rememberPass = null;
	private View loginLayout = null;
	private View loadLayout = null;
	private View registerLayout = null;
	private EditText[] registerFields = null;
	private EditText registerPassword = null;
	private EditText registerConfirmPassword = null;
	private SharedPreferences preferences = null;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// apply locale from preferences (English by default) before the layout inflates
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		Resources resources = getResources();
		Configuration conf = resources.getConfiguration();
		conf.locale = new Locale(preferences.getString("locale", "en"));
		resources.updateConfiguration(conf, resources.getDisplayMetrics());

		setContentView(R.layout.activity_login);

		loginLayout = findViewById(R.id.login_layout);
		loadLayout = findViewById(R.id.load_layout);
		registerLayout = findViewById(R.id.register_layout);
		company = (EditText) findViewById(R.id.login_company);
		username = (EditText) findViewById(R.id.login_username);
		password = (EditText) findViewById(R.id.login_password);
		rememberDetails = (CheckBox) findViewById(R.id.login_remember_details);
		rememberPass = (CheckBox) findViewById(R.id.login_remember_pass);

		// In the order RegisterTask takes them; the confirmation is only compared.
		registerFields = new EditText[] {
				(EditText) findViewById(R.id.register_first_name),
				(EditText) findViewById(R.id.register_last_name),
				(EditText) findViewById(R.id.register_jobtitle),
				(EditText) findViewById(R.id.register_mail),
				(EditText) findViewById(R.id.register_telephone),
				(EditText) findViewById(R.id.register_company),
				(EditText) findViewById(R.id.register_countryname),
				(EditText) findViewById(R.id.register_source),
				(EditText) findViewById(R.id.register_organization),
				(EditText) findViewById(R.id.register_username),
				(EditText) findViewById(R.id.register_password)};
		registerPassword = registerFields[10];
		registerConfirmPassword = (EditText) findViewById(R.id.register_confirm_password);

		// app version as on the parameters screen, and the device id the server licenses
		((TextView) findViewById(R.id.txt_appVersion)).setText(Utils.getVersionName(this) + " (" + Utils.getApplicationVersionCode(this) + ")");
		((TextView) findViewById(R.id.uuid)).setText(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

		// remembered details
		rememberDetails.setChecked(preferences.getBoolean(PREF_REMEMBER_DETAILS, false));
		rememberPass.setChecked(preferences.getBoolean(PREF_REMEMBER_PASS, false));
		company.setText(preferences.getString(PREF_ORG, ""));
		username.setText(preferences.getString(PREF_USER, ""));
		String pass = Encrypter.decrypt(preferences.getString(PREF_PASS, ""));
		password.setText(pass == null ? "" : pass);

		((Button) findViewById(R.id.login_submit)).setOnClickListener(this);
		((Button) findViewById(R.id.demo)).setOnClickListener(this);
		((Button) findViewById(R.id.register)).setOnClickListener(this);
		((Button) findViewById(R.id.register_submit)).setOnClickListener(this);
		findViewById(R.id.foggot_password_layout).setOnClickListener(this);

		// fast login (parameters screen) with the remembered details; the server still checks them
		boolean fastLogin = !fastLoginTried && preferences.getBoolean("fastLogin", false)
				&& rememberDetails.isChecked() && rememberPass.isChecked() && isFilled(company) && isFilled(username) && isFilled(password);
		fastLoginTried = true;
		if (fastLogin) {
			loginLayout.setVisibility(View.GONE);
			loadLayout.setVisibility(View.VISIBLE);
			login();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from a login screen that LoginTask opened after a refused fast login.
		dismissLoadingView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_submit:
			if (isValid(new EditText[] {company, username, password}))
				login();
			break;
		case R.id.demo:
			// fills in the demo account and checks it with the server; logging in is then the usual button
			company.setText(R.string.demo_org);
			username.setText(R.string.demo_user);
			password.setText(R.string.demo_password);
			new LoginTask(this, LoginTask.DEMO).execute(getString(R.string.demo_org), getString(R.string.demo_user),
					getString(R.string.demo_password), Utils.getApplicationName(this));
			break;
		case R.id.register:
			registerLayout.setVisibility(registerLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.register_submit:
			register();
			break;
		case R.id.foggot_password_layout:
			new RestorePasswordDialog(this).show();
			break;
		}
	}

	private void login() {
		new LoginTask(this, this).execute(company.getText().toString().trim(), username.getText().toString().trim(),
				password.getText().toString(), Utils.getApplicationName(this));
	}

	private void register() {
		// Every field is needed and both passwords must match; wrong fields are marked red.
		boolean valid = isValid(registerFields) & isValid(new EditText[] {registerConfirmPassword});
		if (valid && !registerPassword.getText().toString().equals(registerConfirmPassword.getText().toString())) {
			valid = false;
			registerConfirmPassword.setBackgroundResource(R.drawable.input_red);
		}
		if (!valid)
			return;
		String[] values = new String[registerFields.length];
		for (int i = 0; i < values.length; i++)
			values[i] = registerFields[i] == registerPassword ? registerPassword.getText().toString() : registerFields[i].getText().toString().trim();
		new RegisterTask(this).execute(values);
	}

	private static boolean isFilled(EditText field) {
		return !field.getText().toString().trim().isEmpty();
	}

	/**
	 * Checks every field without stopping at the first empty one, so all empty fields are marked red
	 * at once.
	 */
	private static boolean isValid(EditText[] fields) {
		boolean valid = true;
		for (EditText field : fields) {
			field.setBackgroundResource(R.drawable.edit_field_background);
			if (!isFilled(field)) {
				valid = false;
				field.setBackgroundResource(R.drawable.input_red);
			}
		}
		return valid;
	}

	/**
	 * Stores the remember choices, and the details they ask for; what is not to be remembered is
	 * removed.
	 */
	public void saveDetails() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(PREF_REMEMBER_DETAILS, rememberDetails.isChecked());
		editor.putBoolean(PREF_REMEMBER_PASS, rememberPass.isChecked());
		if (rememberDetails.isChecked()) {
			editor.putString(PREF_ORG, company.getText().toString().trim());
			editor.putString(PREF_USER, username.getText().toString().trim());
		} else {
			editor.remove(PREF_ORG);
			editor.remove(PREF_USER);
		}
		if (rememberPass.isChecked())
			editor.putString(PREF_PASS, Encrypter.encrypt(password.getText().toString()));
		else
			editor.remove(PREF_PASS);
		editor.commit();
	}

	/**
	 * Leaves in the form only what is remembered.
	 */
	public void saveDetailsAndClear() {
		if (!rememberDetails.isChecked()) {
			company.setText("");
			username.setText("");
		}
		if (!rememberPass.isChecked())
			password.setText("");
	}

	/**
	 * Version gate: a server version newer than the installed app ends the session and stops the
	 * login with a message; otherwise the company screen opens.
	 */
	public void moveOn(int versionCode) {
		if (versionCode > Utils.getApplicationVersionCode(this)) {
			UniRequest.logout();
			dismissLoadingView();
			new ExceptionDialog(this, getString(R.string.update_required), getString(R.string.error), null).show();
			return;
		}
		loggedFirstTime = true;
		startActivity(new Intent(this, CategorySelectActivity.class));
		finish();
	}

	/**
	 * Shows the form again after a fast login that did not get through.
	 */
	public void dismissLoadingView() {
		loadLayout.setVisibility(View.GONE);
		loginLayout.setVisibility(View.VISIBLE);
	}
}
