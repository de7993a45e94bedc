/*
 * Lets the user type a private message and hand it to an email app. Cancel pops the activity's
 * fragment back stack. Send with non-empty text builds an ACTION_SEND intent with a fixed
 * recipient, a fixed subject and the typed text as body, then shows a chooser. Send with empty
 * text only shows a toast.
 */
package com.talrenix.slidefragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;

public class MessageFragment extends SherlockFragment {
	EditText edtxtMsg;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.message, container,false);
		initializeLayout(fragmentView);
		return fragmentView;
	}

	private void initializeLayout(View fragmentView) {
		edtxtMsg=(EditText)fragmentView.findViewById(R.id.msg_et);
		Button btnCancel=(Button)fragmentView.findViewById(R.id.cancel_btn);
		btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	getActivity().getSupportFragmentManager().popBackStack();  
            }
		});
		Button btnSend=(Button)fragmentView.findViewById(R.id.sendmesg_btn);
		btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Only the exact empty string is rejected, so text made only of spaces is still
            	// sent.
            	if(!edtxtMsg.getText().toString().equals("")){
            	Intent email = new Intent(Intent.ACTION_SEND);
         	    email.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@clinic.example"});
         	    email.putExtra(Intent.EXTRA_SUBJECT, "Private Message");
         	    email.putExtra(Intent.EXTRA_TEXT, edtxtMsg.getText().toString());
         	    // The message/rfc822 type limits the chooser to apps that accept email.
         	    // createChooser shows the list every time instead of using a saved default.
         	    email.setType("message/rfc822");
         	    startActivity(Intent.createChooser(email, "Choose an Email client :"));
            	}
            	else
            		Toast.makeText(getActivity(), "Please write message...", Toast.LENGTH_LONG).show();
            }
		});
		
	}
}
