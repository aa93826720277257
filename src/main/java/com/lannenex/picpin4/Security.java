/*
 * Last step of setting a password: the user picks a security question from a spinner and types an
 * answer, and Enter stores the question, the answer and the password passed in the "password"
 * intent extra. onItemSelected and onNothingSelected keep option in step with the spinner, and
 * Enter refuses to save while option or the answer is empty. After saving it disables the system
 * keyguard, starts MyService and closes.
 */
package com.lannenex.picpin4;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public class Security extends Activity implements AdapterView.OnItemSelectedListener {

	Spinner dropdown;
	Button submitButton;
	/**
	 * Stays empty until a real question is chosen, which is what blocks saving in Enter.
	 */
	String option="";
	String password = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.security_queston);

		dropdown=(Spinner)findViewById(R.id.spinner1);
		// Black with alpha 0x80, so the spinner is half transparent.
		dropdown.setBackgroundColor(0x80000000);
		dropdown.setOnItemSelectedListener(this);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.que_arrays, R.layout.spinner_text);

		adapter.setDropDownViewResource(R.layout.dropdown);
		dropdown.setAdapter(adapter);

		submitButton=(Button)findViewById(R.id.btnSubmit1);

		Typeface tf = Typeface.createFromAsset(getAssets(), "Gtek.ttf");
		submitButton.setTypeface(tf);

		password = getIntent().getStringExtra("password");
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The first entry is only a prompt
		if(position!=0)
			option =(String) dropdown.getItemAtPosition(position);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Clears the choice so a stale question cannot be saved.
		option = "";
	}

	public boolean onCreateOptionsMenu(Menu menu){

		getMenuInflater().inflate(R.menu.menu_security, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void Enter(View v){

		EditText answerEditText =(EditText) findViewById(R.id.answer);
		String answer = answerEditText.getText().toString();

		// Both a chosen question and a non-empty answer are required before anything is written.
		if(option.equals("") || answer.equals(""))
		{

			Toast.makeText(Security.this,"Please fill all fields", Toast.LENGTH_LONG).show();

		}
		else{

			SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor e = sharedPreferences.edit();
			// "SQ" and "SQA" are what Security_Answer reads back, and "password" is the key
			// Remove_Password checks.
			e.putString("SQ", option);
			e.apply();

			SharedPreferences.Editor e2 = sharedPreferences.edit();
			e2.putString("SQA", answer);
			e2.putString("password", password);
			e2.apply();

			Toast.makeText(getApplicationContext(), "Password Saved", Toast.LENGTH_LONG).show();

			// Disable the system keyguard

			KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
			// Uses the older KeyguardLock API; the system keyguard stays disabled from here on,
			// before the service starts.
			KeyguardManager.KeyguardLock key = km.newKeyguardLock("IN");
			key.disableKeyguard();

			// Start the lock service

			Intent intent = new Intent(this, MyService.class);
			startService(intent);

			finish();
		}

	}

}
