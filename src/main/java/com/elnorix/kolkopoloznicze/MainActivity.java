/*
 * Runs one screen of linked date fields: picking or entering any one of them fills the others from
 * fixed day offsets, all counted from the date in lastPeriodEtxt. onCreate finds the views and
 * builds one DatePickerDialog per date field in setDateTimeField. It then sends both focus and
 * clicks on a field to that field's picker, while hbdEtxt opens a weeks-and-days prompt built in
 * showDialog. Each callback rewrites the fields it derives, and the text in the fields is the only
 * state kept between choices. Four labels show help toasts through the shared onClick, and an ad
 * banner is loaded at start.
 */
package com.elnorix.kolkopoloznicze;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The activity is itself the click listener for the six date fields and the four labels, so
 * onClick tells them apart by view identity.
 */
public class MainActivity extends Activity implements OnClickListener {

	/**
	 * One picker per date field, each built once in setDateTimeField with today's date as its
	 * starting value, and shown again by both the focus and click handlers.
	 */
	private DatePickerDialog todayDatePickerDialog;
	private DatePickerDialog lastPeriodDatePickerDialog;
	private DatePickerDialog poczecieDatePickerDialog;
	private DatePickerDialog trym1DatePickerDialog;
	private DatePickerDialog trym2DatePickerDialog;
	private DatePickerDialog pdpDatePickerDialog;
	private DatePickerDialog hbdDatePickerDialog;

	/**
	 * Used for every format and parse step. The today handler parses lastPeriodEtxt back with it,
	 * so all fields must keep the dd-MM-yyyy form it writes.
	 */
	private SimpleDateFormat dateFormatter;

	/**
	 * Date fields whose text is the only record of the current dates; the picker callbacks and the
	 * prompt write them.
	 */
	private EditText todayDateEtxt;
	private EditText lastPeriodEtxt;
	private EditText poczecieEtxt;
	private EditText trym1Etxt;
	private EditText trym2Etxt;
	private EditText pdpEtxt;
	private EditText hbdEtxt;

	/**
	 * Labels that show a help toast when tapped, dispatched in onClick.
	 */
	private TextView hbdTextView;
	private TextView pdpTextView;
	private TextView lastPeriodTextView;
	private TextView dataBadaniaTextView;

	private AlertDialog alertDialog;

	private EditText result;

	private Button button;

	/**
	 * Activity reference used by showDialog to inflate the prompt and build its dialog.
	 */
	final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		 // The ad banner loads with a default request and does not affect the date logic.
		 AdView mAdView = findViewById(R.id.adView);
		 AdRequest adRequest = new AdRequest.Builder().build();
		 mAdView.loadAd(adRequest);
		
		// Must exist before setDateTimeField, which formats today's date into todayDateEtxt
		// straight away.
		dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		
		// Must run first: the setup calls after it and the listeners below dereference the view
		// fields it assigns.
		findViewsById();

		setDateTimeField();
		
		setAlert();
		
		setToasts();
		
		// Showing the picker on focus means a tap that only moves focus still opens it. Clearing
		// focus at once lets the next focus on the same field fire this listener again.
		todayDateEtxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					todayDatePickerDialog.show();
					todayDateEtxt.clearFocus();
				}
					
			}
		});
		
		lastPeriodEtxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					lastPeriodDatePickerDialog.show();
					lastPeriodEtxt.clearFocus();
				}
					
			}
		});
		
		poczecieEtxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					poczecieDatePickerDialog.show();
					poczecieEtxt.clearFocus();
				}
					
			}
		});
		
		trym1Etxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					trym1DatePickerDialog.show();
					trym1Etxt.clearFocus();
				}
					
			}
		});
		
		trym2Etxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					trym2DatePickerDialog.show();
					trym2Etxt.clearFocus();
				}
					
			}
		});
		
		pdpEtxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					pdpDatePickerDialog.show();
					pdpEtxt.clearFocus();
				}
					
			}
		});
		
		hbdEtxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					// hbdEtxt shows the weeks-and-days prompt instead of a date picker, the same
					// as its click listener from setAlert.
					showDialog();
					hbdEtxt.clearFocus();
				}
					
			}
		});
		
		// The scroll container takes focus before its children and grabs focus on any touch. This
		// moves focus off whichever field held it, so that field fires its focus listener again
		// when next touched.
		ScrollView view = findViewById(R.id.scrollView);
		view.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnTouchListener(new OnTouchListener() {
		        @Override public boolean onTouch(View v, MotionEvent event) {
		        v.requestFocusFromTouch();
		        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
		        return false;
		        }
		});


	}

	private void findViewsById() {
		todayDateEtxt = findViewById(R.id.etxt_today);
		// TYPE_NULL keeps the fields from being typed into through the soft keyboard; their values
		// come from the pickers and the prompt.
		todayDateEtxt.setInputType(InputType.TYPE_NULL);
		// Runs before onCreate attaches the focus listeners, so this initial focus does not open
		// the picker.
		todayDateEtxt.requestFocus();

		lastPeriodEtxt = findViewById(R.id.etxt_last_period);
		lastPeriodEtxt.setInputType(InputType.TYPE_NULL);
		
		poczecieEtxt = findViewById(R.id.etxt_poczecie);
		poczecieEtxt.setInputType(InputType.TYPE_NULL);
		
		trym1Etxt = findViewById(R.id.etxt_trym_1);
		trym1Etxt.setInputType(InputType.TYPE_NULL);
		
		trym2Etxt = findViewById(R.id.etxt_trym_2);
		trym2Etxt.setInputType(InputType.TYPE_NULL);
		
		pdpEtxt = findViewById(R.id.etxt_pdp);
		pdpEtxt.setInputType(InputType.TYPE_NULL);
				
		hbdEtxt = findViewById(R.id.etxt_hbd);
		hbdEtxt.setInputType(InputType.TYPE_NULL);
		
		// Labels found by generic ids; setToasts wires each one to a help toast.
		hbdTextView = findViewById(R.id.textView7);
		
		pdpTextView = findViewById(R.id.textView6);
		
		lastPeriodTextView = findViewById(R.id.textView2);
		
		dataBadaniaTextView = findViewById(R.id.textView);
		
		
	}
	
	/**
	 * Sends the four label taps to onClick, which picks the toast text by which label was tapped.
	 */
	private void setToasts() {
		
		hbdTextView.setOnClickListener(this);	
		
		pdpTextView.setOnClickListener(this);
		
		lastPeriodTextView.setOnClickListener(this);
		
		dataBadaniaTextView.setOnClickListener(this);
	}
	
	/**
	 * Asks for a span in weeks and days, normalizes it and shows it in hbdEtxt. It then writes
	 * today's date and works out the other fields by subtracting the span from today. A new view
	 * and dialog are inflated on each call, so the inputs start from the layout's content every
	 * time.
	 */
	private void showDialog() {
		
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflated without a parent because the dialog supplies the container.
		View promptsView = layoutInflater.inflate(R.layout.prompts, null);
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		// set prompts.xml to alertdialog builder
		alertDialogBuilder.setView(promptsView);

		final EditText userInput1 = promptsView
				.findViewById(R.id.editTextDialogUserInput1);

		final EditText userInput2 = promptsView
				.findViewById(R.id.editTextDialogUserInput2);
		
		// set dialog buttons
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// get user input (weeks and days) and set it to hbd edit text
								int weeks = 0;
								int days = 0;
								int addWeeks = days/7;
								int addDays = days%7;
								
								// Four cases by which inputs have text: both, weeks only, days
								// only, or neither. Neither returns with nothing changed, and a
								// non-numeric value shows a toast and returns before any field is
								// written.
								if(Validation.hasText(userInput1) && Validation.hasText(userInput2)) {
									if(Validation.isNumber(userInput1) && Validation.isNumber(userInput2)) {
										weeks = Integer.valueOf(userInput1.getText().toString().trim());
										days = Integer.valueOf(userInput2.getText().toString().trim());
										// Days beyond six roll into weeks: 5 weeks and 10 days
										// gives addWeeks 1 and addDays 3, so hbdEtxt shows 6 weeks
										// 3 days.
										addWeeks = days/7;
										addDays = days%7;
										weeks = weeks+addWeeks;
										days = addDays;
										hbdEtxt.setText(weeks + getResources().getString(R.string.weeks) + days + getResources().getString(R.string.days));
										
									} else {
										Toast.makeText(getApplicationContext(), getResources().getString(R.string.wrong_number), Toast.LENGTH_LONG).show();
										return;
									}
								} else if(Validation.hasText(userInput1) && !Validation.hasText(userInput2)) {
									if(Validation.isNumber(userInput1)) {
										weeks = Integer.valueOf(userInput1.getText().toString().trim());
										// Missing days count as zero, so 8 weeks alone becomes 8
										// weeks 0 days.
										days =0;
										hbdEtxt.setText(weeks + getResources().getString(R.string.weeks) + days + getResources().getString(R.string.days));
										
									} else {
										Toast.makeText(getApplicationContext(), getResources().getString(R.string.wrong_number), Toast.LENGTH_LONG).show();
										return;
									}
								} else if(!Validation.hasText(userInput1) && Validation.hasText(userInput2)) {
									if(Validation.isNumber(userInput2)) {
										// Days alone are split into weeks the same way: 17 days
										// gives 2 weeks 3 days.
										days = Integer.valueOf(userInput2.getText().toString().trim());
										addWeeks = days/7;
										addDays = days%7;
										weeks = weeks+addWeeks;
										days = addDays;
										hbdEtxt.setText(weeks + getResources().getString(R.string.weeks) + days + getResources().getString(R.string.days));
										
									} else {
										Toast.makeText(getApplicationContext(), getResources().getString(R.string.wrong_number), Toast.LENGTH_LONG).show();
										return;
										
									}
								} else {
									return;
								}
								
								//set date of today
								Calendar newCalendar = Calendar.getInstance();
								// Reached only after a valid span was shown. Today's date is
								// written so that the span and the derived dates share one
								// reference day.
								todayDateEtxt.setText(dateFormatter.format(newCalendar.getTime()));
								
								int YEAR = newCalendar.get(Calendar.YEAR);
								int MONTH = newCalendar.get(Calendar.MONTH);
								int DAY = newCalendar.get(Calendar.DAY_OF_MONTH);
								
								Calendar newDate = Calendar.getInstance();
							    // Only year, month and day are copied, and only the date part is
							    // formatted, so the time of day plays no role here.
							    newDate.set(YEAR, MONTH, DAY);
							    // The whole span in days is subtracted from today: 6 weeks 3 days
							    // is 45 days, so lastPeriodEtxt shows the day 45 days before
							    // today.
							    newDate.add(Calendar.DAY_OF_MONTH,-(weeks*7+days));
							    lastPeriodEtxt.setText(dateFormatter.format(newDate.getTime()));
							    
							  //set date of start period
							    Calendar poczecieDate = Calendar.getInstance();
							    poczecieDate.set(YEAR, MONTH, DAY);
							    // The other fields add the class's fixed offsets to that day: 14,
							    // 84, 182 and 280 days after lastPeriodEtxt. With a 45-day span
							    // they land 31 days ago, and 39, 137 and 235 days from today.
							    poczecieDate.add(Calendar.DAY_OF_MONTH,-(weeks*7+days)+14);
							    poczecieEtxt.setText(dateFormatter.format(poczecieDate.getTime()));  
							    
							  //set date of 1st trym period
							    Calendar trym1Date = Calendar.getInstance();
							    trym1Date.set(YEAR, MONTH, DAY);
							    trym1Date.add(Calendar.DAY_OF_MONTH,-(weeks*7+days)+84);
							    trym1Etxt.setText(dateFormatter.format(trym1Date.getTime())); 
							    
							  //set date of 2nd trym period
							    Calendar trym2Date = Calendar.getInstance();
							    trym2Date.set(YEAR, MONTH, DAY);
							    trym2Date.add(Calendar.DAY_OF_MONTH,-(weeks*7+days)+182);
							    trym2Etxt.setText(dateFormatter.format(trym2Date.getTime())); 
							    
							  //set date of pdp period
							    Calendar pdpDate = Calendar.getInstance();
							    pdpDate.set(YEAR, MONTH, DAY);
							    pdpDate.add(Calendar.DAY_OF_MONTH,-(weeks*7+days)+280);
							    pdpEtxt.setText(dateFormatter.format(pdpDate.getTime()));
							}
						  })
				.setNegativeButton(getResources().getString(R.string.cancel),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Closes the prompt without changing any field.
								dialog.cancel();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		
	}
	
	/**
	 * Opens the weeks-and-days prompt when hbdEtxt is clicked, alongside the focus listener set in
	 * onCreate.
	 */
	private void setAlert() {
		hbdEtxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// show it
				showDialog();
			}
		});
	}
	
	/**
	 * Builds the six date pickers. Each callback treats its own field as the source and rewrites
	 * the others from fixed day offsets, all relative to the date in lastPeriodEtxt (L):
	 * poczecieEtxt L+14, trym1Etxt L+84, trym2Etxt L+182, pdpEtxt L+280. hbdEtxt gets the span
	 * from L to now in weeks and days. The today picker instead keeps the stored L and measures
	 * the span up to the picked day.
	 */
	private void setDateTimeField() {
		
		// Clicks on these six fields go to onClick, which shows the matching picker; hbdEtxt is
		// wired separately in setAlert.
		todayDateEtxt.setOnClickListener(this);
		lastPeriodEtxt.setOnClickListener(this);
		poczecieEtxt.setOnClickListener(this);
		trym1Etxt.setOnClickListener(this);
		trym2Etxt.setOnClickListener(this);
		pdpEtxt.setOnClickListener(this);
		
		// Today's year, month and day become every picker's starting value, and today is written
		// into todayDateEtxt at once.
		Calendar newCalendar = Calendar.getInstance();
		Calendar today = Calendar.getInstance();
		todayDateEtxt.setText(dateFormatter.format(today.getTime()));
		
		// Changes the reference day. The other dates stay tied to the stored lastPeriodEtxt, and
		// only the span in hbdEtxt is measured to the picked day.
		todayDatePickerDialog = new DatePickerDialog(this, new OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				// Picker months are zero-based like Calendar's, so they pass straight into set.
				// Setting only the date keeps the current time of day in newDate.
				newDate.set(year, monthOfYear, dayOfMonth);
				todayDateEtxt.setText(dateFormatter.format(newDate.getTime()));
				
				// With no stored lastPeriodEtxt there is nothing to measure from, so only
				// todayDateEtxt changes.
				if(!lastPeriodEtxt.getText().toString().equals("")) { 
					Calendar lastPeriodDate = Calendar.getInstance();
				    try {
						// Parsing yields midnight of the stored day. On a ParseException the trace
						// is printed, and lastPeriodDate keeps the current moment for the rest of
						// the calculation.
						lastPeriodDate.setTime(dateFormatter.parse(lastPeriodEtxt.getText().toString()));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				    int lastPeriodYEAR = lastPeriodDate.get(Calendar.YEAR);
				    int lastPeriodMONTH = lastPeriodDate.get(Calendar.MONTH);
				    int lastPeriodDAY = lastPeriodDate.get(Calendar.DAY_OF_MONTH);
					
				    //set date of start period
				    Calendar poczecieDate = Calendar.getInstance();
				    poczecieDate.set(lastPeriodYEAR, lastPeriodMONTH, lastPeriodDAY);
				    poczecieDate.add(Calendar.DAY_OF_MONTH,14);
				    poczecieEtxt.setText(dateFormatter.format(poczecieDate.getTime()));
				    
				  //set date of 1st trym period
				    Calendar trym1Date = Calendar.getInstance();
				    trym1Date.set(lastPeriodYEAR, lastPeriodMONTH, lastPeriodDAY);
				    trym1Date.add(Calendar.DAY_OF_MONTH,84);
				    trym1Etxt.setText(dateFormatter.format(trym1Date.getTime())); 
				    
				  //set date of 2nd trym period
				    Calendar trym2Date = Calendar.getInstance();
				    trym2Date.set(lastPeriodYEAR, lastPeriodMONTH, lastPeriodDAY);
				    trym2Date.add(Calendar.DAY_OF_MONTH,182);
				    trym2Etxt.setText(dateFormatter.format(trym2Date.getTime())); 
				    
				  //set date of pdp period
				    Calendar pdpDate = Calendar.getInstance();
				    pdpDate.set(lastPeriodYEAR, lastPeriodMONTH, lastPeriodDAY);
				    pdpDate.add(Calendar.DAY_OF_MONTH,280);
				    pdpEtxt.setText(dateFormatter.format(pdpDate.getTime()));
				    
				  //set date of hbd period
				    long now = newDate.getTimeInMillis();
					long last = lastPeriodDate.getTimeInMillis();
					
					long diff = now - last;
					
					// Division truncates toward zero, so a picked day one before the stored one,
					// say a diff of minus 14 hours, would give 0. Subtracting a day first turns it
					// into minus 38 hours and so -1.
					if (diff < 0) {
						diff = diff - (1000 * 60 * 60 * 24);
					}

					long days = diff / (1000 * 60 * 60 * 24);
					long weeks = days / 7;
					// restOfDays keeps the sign of days, so -10 days shows as -1 weeks and -3
					// days.
					long restOfDays = days - (weeks * 7);
					
					hbdEtxt.setText(weeks + getResources().getString(R.string.weeks) + restOfDays + getResources().getString(R.string.days));
				}
			     
			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));
		
		// The picked day is L itself. Today is refreshed to the current date, and the span runs
		// from L to now.
		lastPeriodDatePickerDialog = new DatePickerDialog(this, new OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				//get date of today, we want to show in information text view
				Calendar today = Calendar.getInstance();
				todayDateEtxt.setText(dateFormatter.format(today.getTime()));
								
				//get date from user in last Period edit text
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				lastPeriodEtxt.setText(dateFormatter.format(newDate.getTime()));
				
				//set date of start period
				Calendar poczecieDate = Calendar.getInstance();
			    poczecieDate.set(year, monthOfYear, dayOfMonth);
			    poczecieDate.add(Calendar.DAY_OF_MONTH,14);
			    poczecieEtxt.setText(dateFormatter.format(poczecieDate.getTime()));
			    
			  //set date of 1st trym period
			    Calendar trym1Date = Calendar.getInstance();
			    trym1Date.set(year, monthOfYear, dayOfMonth);
			    trym1Date.add(Calendar.DAY_OF_MONTH,84);
			    trym1Etxt.setText(dateFormatter.format(trym1Date.getTime())); 
			    
			  //set date of 2nd trym period
			    Calendar trym2Date = Calendar.getInstance();
			    trym2Date.set(year, monthOfYear, dayOfMonth);
			    trym2Date.add(Calendar.DAY_OF_MONTH,182);
			    trym2Etxt.setText(dateFormatter.format(trym2Date.getTime())); 
			    
			  //set date of pdp period
			    Calendar pdpDate = Calendar.getInstance();
			    pdpDate.set(year, monthOfYear, dayOfMonth);
			    pdpDate.add(Calendar.DAY_OF_MONTH,280);
			    pdpEtxt.setText(dateFormatter.format(pdpDate.getTime()));
			    
			  //set date of hbd period
			    long now = Calendar.getInstance().getTimeInMillis();
				long last = newDate.getTimeInMillis();
				
				long diff = now - last;
				
				// A day picked tomorrow gives just under minus one day, which would truncate to 0;
				// the extra day makes it -1.
				if (diff < 0) {
					diff = diff - (1000 * 60 * 60 * 24);
				}

				long days = diff / (1000 * 60 * 60 * 24);
				long weeks = days / 7;
				long restOfDays = days - (weeks * 7);
				
				hbdEtxt.setText(weeks + getResources().getString(R.string.weeks) + restOfDays + getResources().getString(R.string.days));
			     
			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));
		
		// The picked day is taken as L+14. L is recovered by subtracting 14, and the later fields
		// use the offsets reduced by 14: 70, 168 and 266.
		poczecieDatePickerDialog = new DatePickerDialog(this, new OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				//get date of today, we want to show in information text view
				Calendar today = Calendar.getInstance();
				todayDateEtxt.setText(dateFormatter.format(today.getTime()));
				
				//set date of last period
				Calendar lastPeriodDate = Calendar.getInstance();
				lastPeriodDate.set(year, monthOfYear, dayOfMonth);
				lastPeriodDate.add(Calendar.DAY_OF_MONTH,-14);
				lastPeriodEtxt.setText(dateFormatter.format(lastPeriodDate.getTime()));
				
				//get date from user in start Period edit text
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				poczecieEtxt.setText(dateFormatter.format(newDate.getTime()));
				
			  //set date of 1st trym period
			    Calendar trym1Date = Calendar.getInstance();
			    trym1Date.set(year, monthOfYear, dayOfMonth);
			    trym1Date.add(Calendar.DAY_OF_MONTH,70);
			    trym1Etxt.setText(dateFormatter.format(trym1Date.getTime())); 
			    
			  //set date of 2nd trym period
			    Calendar trym2Date = Calendar.getInstance();
			    trym2Date.set(year, monthOfYear, dayOfMonth);
			    trym2Date.add(Calendar.DAY_OF_MONTH,168);
			    trym2Etxt.setText(dateFormatter.format(trym2Date.getTime())); 
			    
			  //set date of pdp period
			    Calendar pdpDate = Calendar.getInstance();
			    pdpDate.set(year, monthOfYear, dayOfMonth);
			    pdpDate.add(Calendar.DAY_OF_MONTH,266);
			    pdpEtxt.setText(dateFormatter.format(pdpDate.getTime()));
			    
			  //set date of hbd period
			    long now = Calendar.getInstance().getTimeInMillis();
				// The span is measured from the recovered L, not from the picked day, so hbdEtxt
				// agrees with lastPeriodEtxt.
				long last = lastPeriodDate.getTimeInMillis();
				
				long diff = now - last;
				
				if (diff < 0) {
					diff = diff - (1000 * 60 * 60 * 24);
				}

				long days = diff / (1000 * 60 * 60 * 24);
				long weeks = days / 7;
				long restOfDays = days - (weeks * 7);
				
				hbdEtxt.setText(weeks + getResources().getString(R.string.weeks) + restOfDays + getResources().getString(R.string.days));
			     
			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));
		
		// The picked day is taken as L+84. L is 84 days back and poczecieEtxt 70 days back, while
		// trym2Etxt is 98 days ahead and pdpEtxt 196 days ahead.
		trym1DatePickerDialog = new DatePickerDialog(this, new OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				//get date of today, we want to show in information text view
				Calendar today = Calendar.getInstance();
				todayDateEtxt.setText(dateFormatter.format(today.getTime()));
				
				//set date of last period
				Calendar lastPeriodDate = Calendar.getInstance();
				lastPeriodDate.set(year, monthOfYear, dayOfMonth);
				lastPeriodDate.add(Calendar.DAY_OF_MONTH,-84);
				lastPeriodEtxt.setText(dateFormatter.format(lastPeriodDate.getTime()));
				
				//set date of start period
				Calendar poczecieDate = Calendar.getInstance();
				poczecieDate.set(year, monthOfYear, dayOfMonth);
				poczecieDate.add(Calendar.DAY_OF_MONTH,-70);
				poczecieEtxt.setText(dateFormatter.format(poczecieDate.getTime()));
				
				//get date from user in 1st Trym period edit text
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				trym1Etxt.setText(dateFormatter.format(newDate.getTime()));
				
			  //set date of 2nd trym period
			    Calendar trym2Date = Calendar.getInstance();
			    trym2Date.set(year, monthOfYear, dayOfMonth);
			    trym2Date.add(Calendar.DAY_OF_MONTH,98);
			    trym2Etxt.setText(dateFormatter.format(trym2Date.getTime())); 
			    
			  //set date of pdp period
			    Calendar pdpDate = Calendar.getInstance();
			    pdpDate.set(year, monthOfYear, dayOfMonth);
			    pdpDate.add(Calendar.DAY_OF_MONTH,196);
			    pdpEtxt.setText(dateFormatter.format(pdpDate.getTime()));
			    
			  //set date of hbd period
			    long now = Calendar.getInstance().getTimeInMillis();
				long last = lastPeriodDate.getTimeInMillis();
				
				long diff = now - last;
				
				if (diff < 0) {
					diff = diff - (1000 * 60 * 60 * 24);
				}

				long days = diff / (1000 * 60 * 60 * 24);
				long weeks = days / 7;
				long restOfDays = days - (weeks * 7);
				
				hbdEtxt.setText(weeks + getResources().getString(R.string.weeks) + restOfDays + getResources().getString(R.string.days));
			     
			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));
		
		// The picked day is taken as L+182. L, poczecieEtxt and trym1Etxt are 182, 168 and 98 days
		// earlier, and pdpEtxt is 98 days later.
		trym2DatePickerDialog = new DatePickerDialog(this, new OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				//get date of today, we want to show in information text view
				Calendar today = Calendar.getInstance();
				todayDateEtxt.setText(dateFormatter.format(today.getTime()));
				
				//set date of last period
				Calendar lastPeriodDate = Calendar.getInstance();
				lastPeriodDate.set(year, monthOfYear, dayOfMonth);
				lastPeriodDate.add(Calendar.DAY_OF_MONTH,-182);
				lastPeriodEtxt.setText(dateFormatter.format(lastPeriodDate.getTime()));
				
				//set date of start period
				Calendar poczecieDate = Calendar.getInstance();
				poczecieDate.set(year, monthOfYear, dayOfMonth);
				poczecieDate.add(Calendar.DAY_OF_MONTH,-168);
				poczecieEtxt.setText(dateFormatter.format(poczecieDate.getTime()));
				
				//get date of 1st tym period
				Calendar trym1Date = Calendar.getInstance();
				trym1Date.set(year, monthOfYear, dayOfMonth);
				trym1Date.add(Calendar.DAY_OF_MONTH,-98);
				trym1Etxt.setText(dateFormatter.format(trym1Date.getTime()));
				
				//get date from user in 2nd Trym period edit text
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				trym2Etxt.setText(dateFormatter.format(newDate.getTime()));
				
			  //set date of pdp period
			    Calendar pdpDate = Calendar.getInstance();
			    pdpDate.set(year, monthOfYear, dayOfMonth);
			    pdpDate.add(Calendar.DAY_OF_MONTH,98);
			    pdpEtxt.setText(dateFormatter.format(pdpDate.getTime()));
			    
			  //set date of hbd period
			    long now = Calendar.getInstance().getTimeInMillis();
				long last = lastPeriodDate.getTimeInMillis();
				
				long diff = now - last;
				
				if (diff < 0) {
					diff = diff - (1000 * 60 * 60 * 24);
				}

				long days = diff / (1000 * 60 * 60 * 24);
				long weeks = days / 7;
				long restOfDays = days - (weeks * 7);
				
				hbdEtxt.setText(weeks + getResources().getString(R.string.weeks) + restOfDays + getResources().getString(R.string.days));
			     
			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));
		
		// The picked day is taken as L+280, and the other fields are 280, 266, 196 and 98 days
		// earlier. A day picked 200 days from today puts L 80 days ago, so hbdEtxt shows 11 weeks
		// 3 days.
		pdpDatePickerDialog = new DatePickerDialog(this, new OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				//get date of today, we want to show in information text view
				Calendar today = Calendar.getInstance();
				todayDateEtxt.setText(dateFormatter.format(today.getTime()));
				
				//set date of last period
				Calendar lastPeriodDate = Calendar.getInstance();
				lastPeriodDate.set(year, monthOfYear, dayOfMonth);
				lastPeriodDate.add(Calendar.DAY_OF_MONTH,-280);
				lastPeriodEtxt.setText(dateFormatter.format(lastPeriodDate.getTime()));
				
				//set date of start period
				Calendar poczecieDate = Calendar.getInstance();
				poczecieDate.set(year, monthOfYear, dayOfMonth);
				poczecieDate.add(Calendar.DAY_OF_MONTH,-266);
				poczecieEtxt.setText(dateFormatter.format(poczecieDate.getTime()));
				
				//get date of 1st tym period
				Calendar trym1Date = Calendar.getInstance();
				trym1Date.set(year, monthOfYear, dayOfMonth);
				trym1Date.add(Calendar.DAY_OF_MONTH,-196);
				trym1Etxt.setText(dateFormatter.format(trym1Date.getTime()));
				
				//get date of 2nd tym period
				Calendar trym2Date = Calendar.getInstance();
				trym2Date.set(year, monthOfYear, dayOfMonth);
				trym2Date.add(Calendar.DAY_OF_MONTH,-98);
				trym2Etxt.setText(dateFormatter.format(trym2Date.getTime()));
				
				//get date from user in pdp period edit text
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				pdpEtxt.setText(dateFormatter.format(newDate.getTime()));
				
			  //set date of hbd period
			    long now = Calendar.getInstance().getTimeInMillis();
				long last = lastPeriodDate.getTimeInMillis();
				
				long diff = now - last;
				
				if (diff < 0) {
					diff = diff - (1000 * 60 * 60 * 24);
				}

				long days = diff / (1000 * 60 * 60 * 24);
				long weeks = days / 7;
				long restOfDays = days - (weeks * 7);
				
				hbdEtxt.setText(weeks + getResources().getString(R.string.weeks) + restOfDays + getResources().getString(R.string.days));
			     
			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Dispatches by reference equality against the stored views and ignores any other view. Date
	 * fields open their own picker, the same instance each time, and labels show a long toast with
	 * their help text.
	 */
	@Override
	public void onClick(View view) {
		if(view == todayDateEtxt) {
			todayDatePickerDialog.show();
		} else if(view == lastPeriodEtxt) {
			lastPeriodDatePickerDialog.show();
		} else if(view == poczecieEtxt) {
			poczecieDatePickerDialog.show();
		} else if(view == trym1Etxt) {
			trym1DatePickerDialog.show();
		} else if(view == trym2Etxt) {
			trym2DatePickerDialog.show();
		} else if(view == pdpEtxt) {
			pdpDatePickerDialog.show();
		} else if(view == hbdEtxt) {
			showDialog();
		} else if(view == hbdTextView) {
			Toast.makeText(getApplicationContext(), R.string.hbdText, Toast.LENGTH_LONG).show();
		} else if(view == pdpTextView) {
			Toast.makeText(getApplicationContext(), R.string.pdpText, Toast.LENGTH_LONG).show();
		} else if(view == lastPeriodTextView) {
			Toast.makeText(getApplicationContext(), R.string.last_period_text, Toast.LENGTH_LONG).show();
		} else if(view == dataBadaniaTextView) {
			Toast.makeText(getApplicationContext(), R.string.dataBadaniaText, Toast.LENGTH_LONG).show();
		}
			
	}
}
