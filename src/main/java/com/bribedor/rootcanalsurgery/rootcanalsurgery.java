/*
 * Hosts the native Cocos2d-x game and layers Android views over it: a banner ad at creation and,
 * when native code asks, a full-screen web page with a close button. Native code reaches the
 * activity through the static instance set in onCreate, so getInstance returns null until onCreate
 * has run. openWebview builds the overlay on the UI thread, and m_webcheck keeps it from being
 * built twice until removeWebView tears it down and clears the flag. The close button and the Back
 * key while the overlay is up both show the same exit dialog: Yes ends the process, No removes
 * only the overlay.
 */
package com.bribedor.rootcanalsurgery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bribedor.rootcanaltreatment.R;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.cocos2dx.lib.Cocos2dxActivity;

public class rootcanalsurgery extends Cocos2dxActivity{
	
	static {
        // Loads the native library in the static initializer, before any activity instance exists,
        // so the game's native methods are bound before onCreate runs.
        System.loadLibrary("game");
     }
	/**
	 * Set in onCreate and read by getInstance and by the view builders in openWebview, which use
	 * it as their Context.
	 */
	static rootcanalsurgery instance=null;
	
	WebView m_webView;
	RelativeLayout m_topLayout;
	RelativeLayout m_webLayout;
	ImageView  m_imageView;
	Button m_backButton;
	/**
	 * Set before the UI-thread work is queued, so a second openWebview call made in the meantime
	 * is ignored.
	 */
	boolean m_webcheck=false;
	/**
	 * True only while the dialog opened by Back is showing, so repeated Back presses do not stack
	 * dialogs; its No button clears it.
	 */
	boolean m_exitpopup=false;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        instance = this;
        
        m_topLayout=new RelativeLayout(this);
    	RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
        // addContentView stacks m_topLayout above the game's view instead of replacing it;
        // openWebview later adds the overlay into this layout.
        addContentView(m_topLayout, lytp);
        
      //Ads in Layout
        try {
			AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
	    	
			AdRequest request = new AdRequest();
			request.addTestDevice(AdRequest.TEST_EMULATOR);
		
			RelativeLayout rl=new RelativeLayout(this);
			rl.setGravity(Gravity.CENTER_HORIZONTAL);
			RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);	

			rl.addView(adView, lay);
			adView.loadAd(request);	
			// Added after m_topLayout, so the banner layer draws above the web overlay.
			addContentView(rl, lay);
		} catch (Exception e) {
		}
    }

    //functions used to call Java from Cocos2dx
    public static rootcanalsurgery getInstance() {
    	Log.e("Dev","getInstance");
 	   return instance;
 	}
 	   
 	public void openWebview(){
 		// Both the test and the set run on the calling thread, not the UI thread.
 		if (!m_webcheck){
 			m_webcheck=true;
 			Log.e("Cocos2dx","openWebView");
 	        runOnUiThread(new Runnable(){
 	            @Override
 	            public void run(){
 	            	 m_webView=new WebView(instance);
 	                 m_webView.getSettings().setJavaScriptEnabled(true);
 	                 m_webView.getSettings().setSupportZoom(true);
 	                 m_webView.getSettings().setBuiltInZoomControls(true);	                 
 	                 m_webView.getSettings().setAppCacheEnabled(true);
 	                 m_webView.getSettings().setAppCacheMaxSize(99999999);
 	                 
 	                 // A cached copy is used whenever one exists, and the network only when it
 	                 // does not.
 	                 m_webView.getSettings().setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK );
 	                 
 	                 m_webView.loadUrl("http://studio.example/AndroidApps.aspx");
 	                 m_webView.requestFocus();
 	                 m_webView.setWebViewClient(new WebViewClient(){
 	                     // Load every link in place except tel: links, which are swallowed
 	                     public boolean shouldOverrideUrlLoading(WebView view, String url) 
 	                     {
 	                    	 // Returning true for every URL stops the WebView navigating by
 	                    	 // itself. For example, "tel:123" gives index 0, which is not below 0,
 	                    	 // so it is never loaded.
 	                    	 if (url.indexOf("tel:") < 0)
 	                         {
 	                             view.loadUrl(url);
 	                         }
 	                    	 
 	                         return true;
 	                     }
 	                 });
 	               
 	                m_imageView=new ImageView(instance);
 	                m_imageView.setImageResource(R.drawable.black_bg);

                    m_imageView.setScaleType(ImageView.ScaleType.FIT_XY);

 	               m_backButton=new Button(instance);
	               m_backButton.setBackgroundResource(R.drawable.btn_close);
	               RelativeLayout.LayoutParams lypt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	               m_backButton.setLayoutParams(lypt);
	               m_backButton.setOnClickListener(new View.OnClickListener(){
					
	            	 @Override
					 public void onClick(View v) {
	                	    Log.e("onClick","Remove Web View");
	            		 	AlertDialog.Builder alertDialog = new AlertDialog.Builder(instance);
	        		    	alertDialog.setTitle("Alert!!!");
	        				alertDialog.setMessage("Are you sure you want to exit?");
	        				//On clicking Yes(true), then it finishes the application
	        				alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
	        				public void onClick(DialogInterface arg0, int arg1){
	        					// finish followed by System.exit(0) ends the whole process, the
	        					// game included.
	        					finish();
	        					System.exit(0);
	        				}   
	        		  });
	        		//On clicking No(false), then it removes the web view
	        		alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface arg0, int arg1){
	        			// No closes only the overlay and leaves the app running.
	        			removeWebView();
	        			m_exitpopup=false;
	        				}
	        			});
	        		// The dialog is not cancelable, so the user must choose Yes or No.
	        		alertDialog.setCancelable(false).create().show();
	                }
	             });
	        	   
	        	  m_webLayout=new RelativeLayout(rootcanalsurgery.this);
	        	  RelativeLayout.LayoutParams lypt1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	        	  // Later children draw on top, so the black image sits behind the page and the
	        	  // close button, added last, sits above both at the bottom.
	        	  m_webLayout.addView(m_imageView,lypt1);
	        	  m_webLayout.addView(m_webView,lypt1);	        	 
	        	  RelativeLayout.LayoutParams lypt2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	        	  lypt2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        	  m_webLayout.addView(m_backButton,lypt2);
	        	  
	        	  m_topLayout.addView(m_webLayout);
 	        }
 	 });
 	  }
 	}
 	
 	public void removeWebView(){
 		Log.e("removeWebView","Remove Web View");
 		m_webcheck=false;
 		
 		// Removing all children from m_topLayout detaches the whole overlay. The next openWebview
 		// builds fresh views rather than reusing these ones.
 		m_topLayout.removeAllViews();
 		m_webLayout.removeView(m_imageView);
 		m_webLayout.removeView(m_topLayout);
 		m_topLayout.destroyDrawingCache();
 		// After destroy the WebView must not be used again. The field keeps referring to it until
 		// openWebview replaces it.
 		m_webView.destroy();
 	}	
	  
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	
    	Log.e("KeyEvent","KEYCODE_BACK");
        // Only the Back key is acted on; every other key goes straight to the return.
        if(keyCode == KeyEvent.KEYCODE_BACK){ 
        	
        	Log.e("KeyEvent","True");
        	// With no overlay showing, Back does nothing here.
        	if (m_webcheck && !m_exitpopup){
	        		Log.e("Exit PopUp","Display");
	        		m_exitpopup=true;
		        	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		    		alertDialog.setTitle("Alert!!!");
					alertDialog.setMessage("Are you sure you want to exit?");
					//On clicking Yes(true), then it finishes the application
					alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1){
					finish();
					System.exit(0);
						}   
				  });
				//On clicking No(false), then it removes the web view
				alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1){
					removeWebView();
					m_exitpopup=false;
						}
					});
					alertDialog.setCancelable(false).create().show();
        	}
       }
    	
        // Every key is reported as unhandled, and super.onKeyDown is never called.
        return false;
	}    
    
}
