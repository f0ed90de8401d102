/*
 * Shows one disciplinary deviation record handed in through intent extras and lets the user reply
 * to it if no reply exists yet. onCreate locks the orientation by screen size, fills the labels
 * from the extras, and either opens the reply box for editing or shows the stored reply read-only
 * with sending disabled. Typed text is filtered to a fixed character set and capped at
 * totalCharacterAllowedInReplyMessage while a counter shows the remaining room. A confirmed send
 * writes the reply to the local database as pending, opens the message screen, finishes this
 * activity and then starts the Upload service.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.TroubleTicketsDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.service.Upload;
import com.fennevex.juju.R;

public class DisciplineDeviationsDetailsActivity extends Activity
{
	RelativeLayout mainLayout;
	TextView lblDate, lblMessage, lblStatus, txtReplyMessage;
	EditText edReplyMessage;
	ImageView cancel;
	Button sendReplyMessage;
	SoloApplication app;
	String troubleTicketId;
	String salesmanId;
	
	public static final String KEY_TROUBLE_TICKET_ID="trouble_ticket_id";
	public static final String KEY_TROUBLE_TICKET_DATE="trouble_ticket_date";
	public static final String KEY_TROUBLE_TICKET_MESSAGE="trouble_ticket_message";
	public static final String KEY_TROUBLE_TICKET_REPLY_MESSAGE="trouble_ticket_reply_message";
	public static final String KEY_TROUBLE_TICKET_STATUS="trouble_ticket_status";
	
	/**
	 * Written as the ticket's overall status when a reply is saved.
	 */
	public static final String STATUS_TROUBLE_TICKETS_REPLIED="Replied";
	/**
	 * Written as the reply's own status on save, alongside the Replied ticket status.
	 */
	public static final String STATUS_TROUBLE_TICKETS_REPLY_MESSGAE_PENDING="pending";
	public static final String STATUS_TROUBLE_TICKETS_REPLY_MESSAGE_UPLOADED="uploaded";
	
	/**
	 * Hard cap on reply length; afterTextChanged cuts any longer text back to this many
	 * characters.
	 */
	public static final int totalCharacterAllowedInReplyMessage=1000;
	/**
	 * Recomputed on every text change and goes negative when the text is longer than the cap.
	 */
	int totalRemainingCharacters;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
        // The masked value is the size bucket: small and normal lock portrait, while large, xlarge
        // and any other value lock landscape; every case loads the same layout.
        final int screenSize = getResources().getConfiguration().screenLayout &
        Configuration.SCREENLAYOUT_SIZE_MASK;
 
        switch(screenSize) 
        {
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
        	setContentView(R.layout.trouble_tickets_details);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
        	setContentView(R.layout.trouble_tickets_details);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
        	setContentView(R.layout.trouble_tickets_details);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
        default:
        	setContentView(R.layout.trouble_tickets_details);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        }
	    
		super.onCreate(savedInstanceState);
		app=(SoloApplication)getApplication();
		// Read once here and saved with the reply record when the user sends.
		salesmanId=app.getSalesmanId();
		mainLayout=(RelativeLayout)findViewById(R.id.trouble_tickets_details_main_layout);
		lblDate=(TextView)findViewById(R.id.trouble_tickets_details_date);
		lblMessage=(TextView)findViewById(R.id.trouble_tickets_details_msg);
		lblStatus=(TextView)findViewById(R.id.trouble_tickets_details_status);
		lblMessage.setMovementMethod(new ScrollingMovementMethod());
		txtReplyMessage=(TextView)findViewById(R.id.trouble_tickets_details_reply_msg_textview);
		edReplyMessage=(EditText)findViewById(R.id.trouble_tickets_details_reply_edittext);
		sendReplyMessage=(Button)findViewById(R.id.trouble_tickets_details_reply_message_send);
		
		Intent intent=getIntent();
		troubleTicketId=intent.getStringExtra(KEY_TROUBLE_TICKET_ID);
		String troubleTicketDate=intent.getStringExtra(KEY_TROUBLE_TICKET_DATE);
		String troubleTicketMessage=intent.getStringExtra(KEY_TROUBLE_TICKET_MESSAGE);
		String troubleTicketReplyMessage=intent.getStringExtra(KEY_TROUBLE_TICKET_REPLY_MESSAGE);
		String troubleTicketStatus=intent.getStringExtra(KEY_TROUBLE_TICKET_STATUS);
		lblDate.setText(troubleTicketDate);
		lblMessage.setText(troubleTicketMessage);
		lblStatus.setText(troubleTicketStatus);
		// An absent or empty reply extra means the ticket is still unanswered, so editing and
		// sending are enabled; otherwise the stored reply is shown read-only.
		if(troubleTicketReplyMessage==null || troubleTicketReplyMessage.equals(""))
		{
			edReplyMessage.setFocusableInTouchMode(true);
			sendReplyMessage.setEnabled(true);
			txtReplyMessage.setVisibility(View.VISIBLE);
			// With TYPE_NULL no text input type is set, so the keyboard is not offered until the
			// first touch switches the box to multi-line text.
			edReplyMessage.setInputType(InputType.TYPE_NULL);
	        
	        edReplyMessage.setOnTouchListener(new View.OnTouchListener() 
	        {
	            @Override
	            public boolean onTouch(View view, MotionEvent event) 
	            {
	                edReplyMessage.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
	                
	                // The event is also handed straight to the EditText so it reacts to the touch
	                // after the input type change; returning false below lets the default handling
	                // run as well.
	                edReplyMessage.onTouchEvent(event);
	                
	            	// Keep the parent from stealing the touch while scrolling inside the text box
	            	if (view.getId() ==R.id.trouble_tickets_details_reply_edittext) 
	            	{
	            		view.getParent().requestDisallowInterceptTouchEvent(true);
	            		switch (event.getAction() & MotionEvent.ACTION_MASK){
	            		case MotionEvent.ACTION_UP:
	            			// Releasing the hold on finger lift lets the parent intercept and
	            			// scroll again.
	            			view.getParent().requestDisallowInterceptTouchEvent(false);
	            		break;
	            		}
	            	}
	                
	                return false; // Event not consumed, so normal handling continues
	            }
	        });
	        
		}
		else
		{
			edReplyMessage.setText(troubleTicketReplyMessage);
			// The stored reply is shown but cannot take focus, and the character counter is hidden
			// because nothing can be typed.
			edReplyMessage.setFocusable(false);
			sendReplyMessage.setEnabled(false);
			txtReplyMessage.setVisibility(View.GONE);
		}
					
		cancel=(ImageView)findViewById(R.id.trouble_tickets_details_cancel);
		cancel.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				DisciplineDeviationsDetailsActivity.this.finish();
			}
		});
    	// Only the inserted chunk (source) is checked, not the whole text: if any character falls
    	// outside the pattern's class, returning "" drops the entire chunk, so pasting "a@b"
    	// inserts nothing, while returning null keeps it. The filter is installed after the stored
    	// reply has been set, so it applies only to later edits.
    	InputFilter filter = new InputFilter() 
		{
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) 
			{
				String checkMe = source.toString();
				String pattern = "^[a-zA-Z0-9\\s-/,.]*$";
				if (!checkMe.matches(pattern)) 
				{
					 return "";
				}
				return null;
			}
		};
		edReplyMessage.setFilters(new InputFilter[]{filter});
		
		edReplyMessage.addTextChangedListener(new TextWatcher() 
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) 
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) 
			{
			}
			
			@Override
			public void afterTextChanged(Editable s) 
			{
				try 
				{
					// Example: 40 characters leaves 960; 1003 characters gives -3, which sends
					// control to the truncation branch.
					totalRemainingCharacters=totalCharacterAllowedInReplyMessage-edReplyMessage.getText().length();
					// A length of 0 to 1000 yields a count from 1000 down to 0 and updates the
					// counter; anything longer falls through to truncation.
					if(totalRemainingCharacters<=totalCharacterAllowedInReplyMessage && totalRemainingCharacters>-1)
					{
						txtReplyMessage.setText(totalRemainingCharacters+" characters remaining (max:"+DisciplineDeviationsDetailsActivity.totalCharacterAllowedInReplyMessage+")");
					}
					else
					{
						// Keeping the first 1000 characters fires afterTextChanged again, which
						// then computes 0 and updates the counter; the cursor is moved to the end
						// because setText resets it.
						edReplyMessage.setText(edReplyMessage.getText().toString().substring(0, totalCharacterAllowedInReplyMessage));
						edReplyMessage.setSelection(edReplyMessage.getText().length());
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					Log.printStackTrack(e);
				}
		
			}
		});
		sendReplyMessage.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Blank or whitespace-only text raises a field error and no dialog is built;
				// non-blank text is stored untrimmed.
				if(edReplyMessage.getText().toString().trim().equals(""))
				{
					edReplyMessage.setError("Mandatory field");
				}
				else
				{
					final AlertDialog.Builder builder = new AlertDialog.Builder(DisciplineDeviationsDetailsActivity.this);
					builder.setTitle("Confirm...");
					builder.setMessage("Do you want to send?")
						.setCancelable(false).setPositiveButton("Yes",
								new DialogInterface.OnClickListener() 
								{
									public void onClick(DialogInterface dialog, int id) 
									{
										try 
										{
											String replyMessage=edReplyMessage.getText().toString();
											
								           	// The record combines the ticket id from the intent
								           	// extra, the salesman id, the raw reply text, a
								           	// pending reply status and the Replied ticket status.
								           	DBManager db =app.getDbManager();
											TroubleTicketsDAO mTroubleTicket=new TroubleTicketsDAO();
											mTroubleTicket.setTroubleTicketId(troubleTicketId);
											mTroubleTicket.setSalesmanId(salesmanId);
											mTroubleTicket.setReplyMessage(replyMessage);
											mTroubleTicket.setReplyMessageStatus(STATUS_TROUBLE_TICKETS_REPLY_MESSGAE_PENDING);
											mTroubleTicket.setStatus(STATUS_TROUBLE_TICKETS_REPLIED);
											db.insertReplyMessageIntoTroubleTicketsTable(mTroubleTicket);
											// showMessage finishes this activity before the upload
											// service is started; if the insert throws, both steps
											// are skipped and the exception is only logged.
											showMessage("Your reply has been saved","100");
											sendReplyMessageToServer();
										} 
										catch (Exception e)
										{
											e.printStackTrace();
											Log.printStackTrack(e);
										}
										
									}
								})
			            .setNegativeButton("No", new DialogInterface.OnClickListener() 
			            {
			                public void onClick(DialogInterface dialog, int id) 
			                {
			                    // Only the dialog closes; the typed reply stays in the box.
			                    dialog.cancel();
			                }
			            });
					AlertDialog alert = builder.create();
					alert.show();
				}
				
			}
		});
	}
    /**
     * Starts the Upload service with no extras, so the service itself decides what gets sent.
     */
    public void sendReplyMessageToServer()
    {
    	Intent service=new Intent(this, Upload.class);
		startService(service);
    }
    /**
     * Opens ErrorScreen with an empty title, the message and the code in the "title",
     * "description" and "savedCode" extras, then finishes so Back does not return to this screen.
     */
    public void showMessage(String msg,String code)
	{
		Intent intent=new Intent(DisciplineDeviationsDetailsActivity.this, ErrorScreen.class);
		intent.putExtra("title", "");
		intent.putExtra("description",msg );
		intent.putExtra("savedCode", code);
		startActivity(intent);
		finish();
	}
}
