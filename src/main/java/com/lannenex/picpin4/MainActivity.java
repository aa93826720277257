/*
 * PIN-style lock screen drawn as a system overlay window instead of the activity's own content
 * view. Sixteen buttons each show a stored picture, and shuffledNames decides which letter, and so
 * which picture, sits on each button. Four taps build a four-letter entry that is compared with
 * the "password" preference. A match stores "lock" as "on" and finishes, while every fifth miss
 * opens MainActivity2. A background thread refreshes the clock every ten seconds, and a call-state
 * listener takes the overlay down while the phone rings and rebuilds it once the call is idle.
 */
package com.lannenex.picpin4;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class MainActivity extends Activity {
	Button slotButtonA;
	Bundle b;
    Button slotButtonB;
    Button slotButtonC;
    Button slotButtonD;
    Button slotButtonE;
    Button slotButtonF;
    Button slotButtonG;
    Button slotButtonH;
    Button slotButtonI;
    Button slotButtonJ;
    Button slotButtonK;
    Button slotButtonL;
    Button slotButtonM;
    Button slotButtonN;
    Button slotButtonO;
    Button slotButtonP;
    int sdkVersion;
    TextView clockText;
    /**
     * Number of filled dots shown, kept between 0 and 4; Enter also uses it to index the dot
     * string.
     */
    int digitCount=0;
	TextView passwordDisplay;
	int lastIndex;
	/**
	 * Consecutive mismatches; it is set back to 0 when it reaches 5.
	 */
	int failedAttempts=0;
	/**
	 * Read once in onCreate, so a later change to the preference is only seen when the activity is
	 * created again.
	 */
	String savedPassword="";
	String pinBuffer="";
	String enteredPassword="";
	LoadImage imageLoader;
	int cardImages[] = {R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d, R.drawable.e, R.drawable.f, R.drawable.g, R.drawable.h, R.drawable.i, R.drawable.j, R.drawable.k, R.drawable.l, R.drawable.m, R.drawable.n, R.drawable.o, R.drawable.p,};

	/**
	 * Each letter is both a file name under imageDir (letter plus ".png") and one character of the
	 * PIN, so an entry such as "adkp" means four pictures; letters may repeat.
	 */
	String cardNames[]={"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p",};

	ArrayList<Integer> cardIds = new ArrayList<Integer>(cardImages.length);
	/**
	 * Slot i holds the letter shown on and typed by the i-th button, A through P; after shuffle,
	 * reset must run so the pictures match the letters again.
	 */
	ArrayList<String>shuffledNames=new ArrayList<String>(cardImages.length);
	/**
	 * Set to the running instance in onCreate, giving other classes a static handle on it.
	 */
	public static Activity fa;
	Thread clockThread;
	public WindowManager winManager;
	public RelativeLayout wrapperView;
	WindowManager.LayoutParams localLayoutParams;
	/**
	 * Set when the phone rings or goes off-hook; the idle handler only rebuilds the overlay when
	 * this is true.
	 */
	boolean callInterrupted=false;
	boolean clockRunning=true;
	
	boolean check=false;
	StateListener stateListener = new StateListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fa = this;
		// Both lists start in alphabetical order; they are first shuffled in onResume.
		for (int i = 0; i < cardImages.length; i++) {
			cardIds.add(cardImages[i]);
			shuffledNames.add(cardNames[i]);
		}
		
		// Must run before any findViewById on wrapperView, because the keypad layout is inflated
		// into the overlay and not set as the activity's content.
		addView();
		
		passwordDisplay =(TextView) wrapperView.findViewById(R.id.edittext_password_la);
		passwordDisplay.setDrawingCacheEnabled(false);
		 slotButtonA=(Button)wrapperView.findViewById(R.id.a);
    	 slotButtonB=(Button)wrapperView.findViewById(R.id.b);
    	 slotButtonC=(Button)wrapperView.findViewById(R.id.c);
    	 slotButtonD=(Button)wrapperView.findViewById(R.id.d);
    	 slotButtonE=(Button)wrapperView.findViewById(R.id.e);
    	 slotButtonF=(Button)wrapperView.findViewById(R.id.f);
    	 slotButtonG=(Button)wrapperView.findViewById(R.id.g);
    	 slotButtonH=(Button)wrapperView.findViewById(R.id.h);
    	 slotButtonI=(Button)wrapperView.findViewById(R.id.i);
    	 slotButtonJ=(Button)wrapperView.findViewById(R.id.j);
    	 slotButtonK=(Button)wrapperView.findViewById(R.id.k);
    	 slotButtonL=(Button)wrapperView.findViewById(R.id.l);
    	 slotButtonM=(Button)wrapperView.findViewById(R.id.m);
    	 slotButtonN=(Button)wrapperView.findViewById(R.id.n);
    	 slotButtonO=(Button)wrapperView.findViewById(R.id.o);
    	 slotButtonP=(Button)wrapperView.findViewById(R.id.p);
    	 
     	// Draws the clock once now, since the thread below only updates it after its first
     	// ten-second sleep.
     	date();
     	

     	// Sleeps 10000 ms, then posts date() to the UI thread, because views may only be changed
     	// there; an interrupt ends the loop either through the isInterrupted check or through the
     	// InterruptedException thrown out of sleep.
     	clockThread=new Thread(){
     		@Override
     		public void run(){
     			try{
     				while(!isInterrupted()){
     					Thread.sleep(10000);
     					runOnUiThread(new Runnable(){
     						@Override
     						public void run(){
     							date();
     						}
     					});
     				}
     			} catch (InterruptedException e) {
     				
     			}
     		}
     	};
     	
     	clockThread.start();

     
     	SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(this);
     	// Empty when no password has been stored; entries are always four letters long, so none of
     	// them can then match.
     	savedPassword=s.getString("password", "");
     	((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	/**
	 * Creates a new RelativeLayout, inflates activity_main into it, paints it with the current
	 * wallpaper and adds it through the application WindowManager as a TYPE_SYSTEM_ERROR window.
	 * Each call replaces wrapperView, so the button and text fields must be looked up again
	 * afterwards.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	void addView()
	{
		 WallpaperManager wManager  = WallpaperManager.getInstance(this);
		 Drawable bgDevice ;
        
         bgDevice = wManager.getDrawable();
		 localLayoutParams=new WindowManager.LayoutParams(
                 WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                 WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                 PixelFormat.TRANSPARENT);

        winManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
		wrapperView=new RelativeLayout(getBaseContext());
		View.inflate(this,R.layout.activity_main, wrapperView);
        
		
		 sdkVersion=Build.VERSION.SDK_INT;
		// setBackground exists only from API 16, so older devices go through the deprecated
		// setBackgroundDrawable.
		if(sdkVersion<Build.VERSION_CODES.JELLY_BEAN)
		 wrapperView.setBackgroundDrawable(bgDevice);
		else
			wrapperView.setBackground(bgDevice);
		
        winManager.addView(wrapperView, localLayoutParams);
        
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	int id=item.getItemId(); 
	
		if(id==R.id.action_settings) 
		{
		return true;
	}
	return super.onOptionsItemSelected(item);
	
	}
	
	/**
	 * Shared click handler for the sixteen picture buttons and cancel. For example, three taps
	 * show "●●●○" with digitCount 3; cancel then brings it to 2, puts '○' back at index 2 and
	 * drops the last letter. Cancel matches no case in the switch, so it never adds a letter.
	 */
	public void Enter(View v)
	{
	        	StringBuilder dots = new StringBuilder(passwordDisplay.getText());
	        	
	        	// Dots change only below four, and the display text must have at least four
	        	// characters because setCharAt indexes it by digitCount.
	        	if(digitCount<4)
	        	{if(v.getId()==R.id.cancel)
	        	{if(digitCount>0){digitCount--;
	        	// Cancel with zero digits is ignored, so the substring below never runs on an
	        	// empty entry.
	        	dots.setCharAt(digitCount,'○');
	        	enteredPassword=enteredPassword.substring(0, enteredPassword.length()-1);
	        	passwordDisplay.setText(dots);}}
	        	else
	        	{   
	        		dots.setCharAt(digitCount,'●');
		        	digitCount++;
		        	passwordDisplay.setText(dots);}
	        	}

	        		// Appends whatever letter the pressed button's slot holds right now, so after
	        		// a shuffle the same button types a different letter.
	        		if(digitCount<=4){
	        		  switch (v.getId()) {
	        		   	case R.id.a:
							enteredPassword+=shuffledNames.get(0);
	        		  break;
	        		    
	        		    case R.id.b:
							enteredPassword+=shuffledNames.get(1);
	        		  break;

	        		  case R.id.c:
							enteredPassword+=shuffledNames.get(2);
	        		  break;

	        		  case R.id.d:
							enteredPassword+=shuffledNames.get(3);
	        		  break;

	        		  case R.id.e:
							enteredPassword+=shuffledNames.get(4);
	        		  break;

	        		  case R.id.f:
							enteredPassword+=shuffledNames.get(5);
	        		  break;

	        		  case R.id.g:
							enteredPassword+=shuffledNames.get(6);
	        		  break;

	        		  case R.id.h:
							enteredPassword+=shuffledNames.get(7);
	        		  break;

	        		  case R.id.i:
							enteredPassword+=shuffledNames.get(8);
	        		  break;

	        		  case R.id.j:
							enteredPassword+=shuffledNames.get(9);
	        		  break;
	        		  
	        		  case R.id.k:
							enteredPassword+=shuffledNames.get(10);
	        		  break;

	        		  case R.id.l:
							enteredPassword+=shuffledNames.get(11);
	        		  break;

	        		  case R.id.m:
							enteredPassword+=shuffledNames.get(12);
	        		  break;

	        		  case R.id.n:
							enteredPassword+=shuffledNames.get(13);
	        		  break;

	        		  case R.id.o:
							enteredPassword+=shuffledNames.get(14);
	        		  break;

	        		  case R.id.p:
							enteredPassword+=shuffledNames.get(15);
	        		  break;
	        		  

	        		  }
	        		  
	        		   }
	        		
					
	        	// Runs after every tap; the fourth letter triggers the comparison.
	        	if(enteredPassword.length() == 4)
	        {

				// On a match the entry and dots are cleared, "lock" is stored as "on" and the
				// activity finishes; onDestroy then removes the overlay.
				if(savedPassword.equals(enteredPassword))
	        	{	enteredPassword="";
				passwordDisplay.setText("○○○○");
				pinBuffer="";
					SharedPreferences g = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor e = g.edit();
					e.putString("lock","on");
					e.apply();
					finish();
					
	        	}
	        	else
				{  failedAttempts++;
				    	// Every fifth consecutive miss opens MainActivity2 and restarts the count
				    	// from 0.
				    	if(failedAttempts==5)
	        		{startActivity(new Intent(this,MainActivity2.class));
					failedAttempts = 0;}
					enteredPassword="";
					passwordDisplay.setText("○○○○");
					pinBuffer="";
					digitCount = 0;
					// After a miss the letters are reshuffled and the buttons repainted, so the
					// next try uses a new layout.
					shuffle();
					reset();
				}
	        }
	}
	
	
	/**
	 * Each time the activity returns to the front, the entry and dots are cleared and the keypad
	 * is reshuffled and repainted, so button positions change between attempts.
	 */
	@Override
    public void onResume(){
		
		
		        
	      pinBuffer="";
	      digitCount=0;
	      passwordDisplay.setText("○○○○");
		  enteredPassword="";
		  shuffle();
		  reset();
	      date();
	      super.onResume();
	  
	}
	
	
void shuffle() {
     Collections.shuffle(shuffledNames);
      }

 
/**
 * Looks up the display and the sixteen buttons again from the current wrapperView, then gives
 * button i the stored picture for shuffledNames[i]. The lookup is needed because addView may have
 * replaced wrapperView after a call.
 */
void reset()
{
	 
   	passwordDisplay =(TextView) wrapperView.findViewById(R.id.edittext_password_la);
passwordDisplay.setText("○○○○");
			 slotButtonA=(Button)wrapperView.findViewById(R.id.a);
	    	 slotButtonB=(Button)wrapperView.findViewById(R.id.b);
	    	 slotButtonC=(Button)wrapperView.findViewById(R.id.c);
	    	 slotButtonD=(Button)wrapperView.findViewById(R.id.d);
	    	 slotButtonE=(Button)wrapperView.findViewById(R.id.e);
	    	 slotButtonF=(Button)wrapperView.findViewById(R.id.f);
	    	 slotButtonG=(Button)wrapperView.findViewById(R.id.g);
	    	 slotButtonH=(Button)wrapperView.findViewById(R.id.h);
	    	 slotButtonI=(Button)wrapperView.findViewById(R.id.i);
	    	 slotButtonJ=(Button)wrapperView.findViewById(R.id.j);
	    	 slotButtonK=(Button)wrapperView.findViewById(R.id.k);
	    	 slotButtonL=(Button)wrapperView.findViewById(R.id.l);
	    	 slotButtonM=(Button)wrapperView.findViewById(R.id.m);
	    	 slotButtonN=(Button)wrapperView.findViewById(R.id.n);
	    	 slotButtonO=(Button)wrapperView.findViewById(R.id.o);
	    	 slotButtonP=(Button)wrapperView.findViewById(R.id.p);
	    	 // Same API 16 split as in addView: setBackground or the deprecated
	    	 // setBackgroundDrawable.
	    	 if(sdkVersion<Build.VERSION_CODES.JELLY_BEAN)
	 		 { 
	    		 slotButtonA.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(0)));
	    		 slotButtonB.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(1)));
	    		 slotButtonC.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(2)));
	    		 slotButtonD.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(3)));
	    		 slotButtonE.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(4)));
	    		 slotButtonF.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(5)));
	    		 slotButtonG.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(6)));
	    		 slotButtonH.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(7)));
	    		 slotButtonI.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(8)));
	    		 slotButtonJ.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(9)));
	    		 slotButtonK.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(10)));
	    		 slotButtonL.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(11)));
	    		 slotButtonM.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(12)));
	    		 slotButtonN.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(13)));
	    		 slotButtonO.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(14)));
	    		 slotButtonP.setBackgroundDrawable(loadImageFromStorage(shuffledNames.get(15)));
	 		 
	 		 }
	 		 else{
	    		 slotButtonA.setBackground(loadImageFromStorage(shuffledNames.get(0)));
	 		 slotButtonB.setBackground(loadImageFromStorage(shuffledNames.get(1)));
	 		 slotButtonC.setBackground(loadImageFromStorage(shuffledNames.get(2)));
	 		 slotButtonD.setBackground(loadImageFromStorage(shuffledNames.get(3)));
	 		 slotButtonE.setBackground(loadImageFromStorage(shuffledNames.get(4)));
	 		 slotButtonF.setBackground(loadImageFromStorage(shuffledNames.get(5)));
	 		 slotButtonG.setBackground(loadImageFromStorage(shuffledNames.get(6)));
	 		 slotButtonH.setBackground(loadImageFromStorage(shuffledNames.get(7)));
	 		 slotButtonI.setBackground(loadImageFromStorage(shuffledNames.get(8)));
	 		 slotButtonJ.setBackground(loadImageFromStorage(shuffledNames.get(9)));
	    		 slotButtonK.setBackground(loadImageFromStorage(shuffledNames.get(10)));
	    		 slotButtonL.setBackground(loadImageFromStorage(shuffledNames.get(11)));
	    		 slotButtonM.setBackground(loadImageFromStorage(shuffledNames.get(12)));
	    		 slotButtonN.setBackground(loadImageFromStorage(shuffledNames.get(13)));
	    		 slotButtonO.setBackground(loadImageFromStorage(shuffledNames.get(14)));
	    		 slotButtonP.setBackground(loadImageFromStorage(shuffledNames.get(15)));
	 		}
}

/**
 * Writes the current time and date into the overlay, using the device's own time and date formats.
 */
void date()
{ 
	
	
	clockText =(TextView) wrapperView.findViewById(R.id.timeDisplay);
	Calendar c=Calendar.getInstance();
	
	
    DateFormat dateFormat =  android.text.format.DateFormat
    .
    getTimeFormat(getApplicationContext());
    String time = dateFormat.format(c.getTime());
    // A time that ends in a letter is treated as having a two-letter marker: "10:05 PM" shows
    // "10:05" followed by a small "PM", while "22:05" is shown whole with an empty small tag.
    boolean hasAmp = Character.isLetter(time.charAt(time.length() - 1));
    String amp = hasAmp ? time.substring(time.length() - 2) : "";

    clockText.setText(hasAmp ? time.substring(0, time.length() - 3) : time);
    clockText.append(Html.fromHtml("<small>"+amp+"</small>"));
    dateFormat =  android.text.format.DateFormat
    .
    getDateFormat(getApplicationContext());
    TextView tdate = (TextView) wrapperView.findViewById(R.id.date);
    tdate.setText(dateFormat.format(c.getTime()));
	
} 




/**
 * Stops the ticker, unregisters the call listener and removes the overlay; any exception from
 * interrupt is swallowed.
 */
@Override 
	public void onDestroy()
	{
		try{
			clockThread.interrupt();
		}catch(Exception e){	
		}
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(stateListener, PhoneStateListener.LISTEN_NONE);
		winManager.removeView(wrapperView);
		wrapperView.removeAllViews();
		super.onDestroy();
	}
	
	
	/**
	 * A power key event that reaches this activity makes the overlay be removed and added again
	 * with the same parameters, and the event is consumed.
	 */
	public boolean dispatchKeyEvent(KeyEvent event)
	{
	
		if(event.getKeyCode() == KeyEvent.KEYCODE_POWER )
		{
			winManager.removeView(wrapperView);
			winManager.addView(wrapperView, localLayoutParams);
			return true;
		}
		return super.dispatchKeyEvent(event);
		 
	}
	
	/**
	 * Same lookup as LoadImage, through the activity's own context: imageDir/<pic>.png, or null
	 * after an IOException; a null result passed to setBackground leaves that button without a
	 * background.
	 */
	public BitmapDrawable loadImageFromStorage(String pic)
	{BitmapDrawable ob = null;
		try {
			File f = new File(getDir("imageDir", MODE_PRIVATE), pic+".png");
		    FileInputStream in = new FileInputStream(f);
		    Bitmap b = BitmapFactory.decodeStream(in);
		    in.close();
		    ob = new BitmapDrawable(getResources(),b);
		} 
		catch (IOException e) 
		{
			
			e.printStackTrace();
		}
		return ob;
	}

	/**
	 * Reacts to call-state changes by hiding the overlay while the phone rings and rebuilding it
	 * once the call is idle.
	 */
	class StateListener extends PhoneStateListener {		
	    @Override	    
	    public void onCallStateChanged(int state, String incomingNumber) { 
	     	    super.onCallStateChanged(state, incomingNumber);
	     	   switch(state){	     	   
	     	            // IDLE can also arrive when no call took place, so callInterrupted decides
	     	            // whether to rebuild; the rebuild makes a new overlay, reshuffles, rebinds
	     	            // the buttons and redraws the clock.
	     	            case TelephonyManager.CALL_STATE_IDLE :
	     	            	
	     	            	    if(callInterrupted)
	     	            	    {Log.d("bb value","Value is:"+slotButtonB);

	     	            	    	addView();
	     	            	    	shuffle();
	     	            	    	reset();
	     	            	    	date();
	     	            	    	callInterrupted=false;
	     	            	    }
	     	            break;
	     	   					    	   
	     	            // Ringing interrupts the ticker and removes the overlay, leaving the
	     	            // screen to the incoming call; any exception raised here is swallowed.
	     	            case TelephonyManager.CALL_STATE_RINGING :
	     	            	
	     	            				   try{ 
		     	            				
	     	            					   clockThread.interrupt(); 
	     	            					   clockRunning=false;
	     	            					   winManager.removeView(wrapperView);
	     	            					   wrapperView.removeAllViews();
	     	            					   callInterrupted=true;
	     	            				}catch(Exception e)
	     	            				   {
	     	            					   
	     	            				   }
	     	            		           
	     	            	break;
	     	   
	     	            // Off-hook only sets the flag, so the overlay is rebuilt when the state
	     	            // returns to idle.
	     	            case TelephonyManager.CALL_STATE_OFFHOOK :   
	     	            	callInterrupted=true;
	     	            break;
	     	            
	     	   
	     		}
	    }
	    
	}
	
}
