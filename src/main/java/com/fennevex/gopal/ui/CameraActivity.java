/*
 * Shows a live camera preview on a SurfaceView and lets the user tap the background to autofocus
 * and press a button to capture a JPEG. The captured bytes go to a background SavePhoto task. It
 * downsamples them, rotates and squares them in portrait layouts, and recompresses them at JPEG
 * quality 40. A confirm dialog then either restarts the preview or returns the bytes as extra
 * "data" with result code 1; back press returns code 2. The surface callbacks open and release the
 * camera, and the activity and its tasks share temp_image, temp_data, out, camera and previewing.
 */
package com.fennevex.gopal.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * This activity is used to capture photo from camera.
 *
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
	/**
	 * Intent extra key; when its boolean is true SavePhoto targets 300x300, otherwise 500x500.
	 */
	public static String KEY_PHOTO_RESIZED_OR_NOT="photo_resized_or_not";
	/**
	 * Intent extra key whose value "front" asks getCamera for the front camera; any other value,
	 * or none, takes the back-camera path.
	 */
	public static String CAMERA_FACE="face";
	public static String CAMERA_FACE_FRONT="front";
	public static String CAMERA_FACE_REAL="real";
	/**
	 * Static, so it is shared by every instance, but onCreate overwrites it from the intent on
	 * each launch.
	 */
	public static boolean PHOTO_RESIZED_OR_NOT=false;
	/**
	 * Recompressed JPEG bytes written by SavePhoto; this is what the OK button returns.
	 */
	byte[] temp_data;
	/**
	 * Bitmap reused across captures; it is recycled before each new decode and when either dialog
	 * button is pressed.
	 */
	Bitmap temp_image;
	Button buttonTakePicture;
	ProgressDialog pd;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	Camera camera;
	/**
	 * Lets surfaceChanged stop a running preview before restarting it on the new surface.
	 */
	boolean previewing = false;
	LayoutInflater controlInflater = null;
	ByteArrayOutputStream out;
	 Dialog dialogOrderConfirm;
	 /**
	  * Autofocus starts from a background tap only while this is false; onCreate and the cancel
	  * button reset it to false.
	  */
	 boolean checkTakePhotoButtonClickedOrNot;
	 ImageView imagePreview;
	 Button btnImageCancel, btnImageOk;
	 /**
	  * Set by getCamera; SavePhoto uses it to choose a 270 degree rotation for the front camera
	  * instead of 90.
	  */
	 boolean frontCameraOpened=false;
	 String camera_face;
	 /**
	  * True only for small and normal screens; it drives the 90 degree preview rotation and the
	  * rotate-and-square path in SavePhoto.
	  */
	 boolean IS_LAYOUT_PORTRAIT=false;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// Masks screenLayout down to its size bucket. Small and normal lock portrait; large,
			// xlarge and anything else lock landscape. Every branch loads the same layout.
			int screenSize=getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
			 switch(screenSize) {
			        case Configuration.SCREENLAYOUT_SIZE_SMALL:
			            // small screen layout
			        	setContentView(R.layout.surface_view);
						setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
							IS_LAYOUT_PORTRAIT = true;
			            break;
			        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			            // regular screen layout
			        	setContentView(R.layout.surface_view);
						setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
							IS_LAYOUT_PORTRAIT = true;
			            break;
			        case Configuration.SCREENLAYOUT_SIZE_LARGE:
			            //landscape layout
			        	setContentView(R.layout.surface_view);
						setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
			            break;

			        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			            // xlarge screen layout
			        	setContentView(R.layout.surface_view);
						setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
			            break;
			        default:
			        	setContentView(R.layout.surface_view);
						setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
			            break;
			    }
			
			super.onCreate(savedInstanceState);
			try {
				Intent intent=getIntent();
				PHOTO_RESIZED_OR_NOT=intent.getBooleanExtra(KEY_PHOTO_RESIZED_OR_NOT, false);
				camera_face=getIntent().getStringExtra(CAMERA_FACE);
				// A missing extra falls back to "real", which getCamera treats as not front.
				if(camera_face==null)
					camera_face=CAMERA_FACE_REAL;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			getWindow().setFormat(PixelFormat.UNKNOWN);
			
			surfaceView = (SurfaceView) findViewById(R.id.camerapreview);
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(this);
			// Push-buffer surfaces are what camera preview needs on old API levels; newer levels
			// ignore the call.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

			controlInflater = LayoutInflater.from(getBaseContext());
		
			// The control layout is added on top of the preview with addContentView, so its
			// buttons overlay the SurfaceView at full size.
			View viewControl = controlInflater.inflate(R.layout.control, null);
			LayoutParams layoutParamsControl = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			addContentView(viewControl, layoutParamsControl);

			buttonTakePicture = (Button) findViewById(R.id.takepicture);
			buttonTakePicture.setEnabled(true);
			checkTakePhotoButtonClickedOrNot=false;
			buttonTakePicture.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						// The JPEG callback starts SavePhoto; the shutter and raw callbacks do
						// nothing. If camera is null the exception is caught and only logged.
						camera.takePicture(myShutterCallback,
								myPictureCallback_RAW, myPictureCallback_JPG);
						
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}

				}});
				
				LinearLayout layoutBackground = (LinearLayout)findViewById(R.id.background);
				// The background stays enabled so that tapping it triggers
				// autofocus.
				layoutBackground.setEnabled(true);
				layoutBackground.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						// Focuses only when the camera supports FOCUS_MODE_AUTO. The capture
						// button stays disabled until myAutoFocusCallback runs, so a capture
						// cannot start mid-focus.
						Camera.Parameters parameters = camera.getParameters();
						List<String> focusModes = parameters.getSupportedFocusModes();
						if(focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
							if(!checkTakePhotoButtonClickedOrNot){
								buttonTakePicture.setEnabled(false);
								camera.autoFocus(myAutoFocusCallback);
								
							}
						}
					}});
				}

	AutoFocusCallback myAutoFocusCallback = new AutoFocusCallback(){

		@Override
		public void onAutoFocus(boolean arg0, Camera arg1) {
			// Re-enables capture whether or not focusing succeeded.
			buttonTakePicture.setEnabled(true);
		}};
				
	ShutterCallback myShutterCallback = new ShutterCallback() {
		@Override
		public void onShutter() {
		}
	};

	PictureCallback myPictureCallback_RAW = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] arg0, Camera arg1) {
		}
	};

	PictureCallback myPictureCallback_JPG = new PictureCallback() {
		@SuppressLint("NewApi")
		@Override
		public void onPictureTaken(byte[] data, Camera arg1) {
			// The camera stops its preview after takePicture; only the dialog's cancel button
			// restarts it.
			if (data != null) {
			
			// From Honeycomb on, plain execute runs tasks serially, so the thread pool is named
			// explicitly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new SavePhoto().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
			} else {
				new SavePhoto().execute(data);
			}
			}
	}};

	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The preview must be stopped before setPreviewDisplay is pointed at the changed surface.
		if (previewing) {
			camera.stopPreview();
			previewing = false;
		}

		if (camera != null) {
			try {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				previewing = true;
			} catch (IOException e) {
				e.printStackTrace();
				// If the display cannot be attached, the camera is released and nulled so later
				// callbacks skip it.
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try{
			// getCamera can return null; setDisplayOrientation would then throw, which is caught
			// and only printed.
			camera =getCamera();
			if(IS_LAYOUT_PORTRAIT)
				camera.setDisplayOrientation(90);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing here frees the device when the surface goes. Clearing previewing stops
		// surfaceChanged from calling stopPreview on a released camera.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
			previewing = false;
		}

	}

		
	/**
	 * Shows a non-cancelable progress dialog in the activity's pd field, then calls takePicture
	 * from a worker thread.
	 */
	class TakePhoto extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			camera.takePicture(myShutterCallback,
					myPictureCallback_RAW, myPictureCallback_JPG);	
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			pd=new ProgressDialog(CameraActivity.this);
			pd.setTitle("Capturing Photo... Please Wait");
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.show();		
			super.onPreExecute();
		}

		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	
	
	
	
    /**
     * Uses the bounds from a bounds-only decode. When either side exceeds the request, it divides
     * the smaller side by its request and rounds. Example: 2592x1944 with 300 gives
     * round(1944/300)=6; with 500 it gives round(3.888)=4. BitmapFactory rounds non-power-of-two
     * values down, so 6 decodes as 4. A ratio under 0.5 rounds to 0, which the decoder treats as
     * 1.
     */
    public  static int calculateInSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            if ( width > height )
            	inSampleSize= Math.round((float) height / (float) reqHeight);

            else
            	inSampleSize= Math.round((float) width / (float) reqWidth);

        }

        return inSampleSize;
    }

    


    /**
     * Decodes and reshapes the image off the UI thread; onPostExecute builds the confirm dialog on
     * the UI thread. Its own pd hides the activity field.
     */
    class SavePhoto extends AsyncTask<byte[], Void, Void> {
		ProgressDialog pd;

		@Override
		protected Void doInBackground(byte[]... params) {
		// Both branches follow the same steps with different target sizes. Only the 300 branch
		// pre-scales with the matrix and catches exceptions around the rotation.
		if (PHOTO_RESIZED_OR_NOT) {			

			try {
				try {
					if (temp_image != null)
						temp_image.recycle();
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.printStackTrack(ex);
				}

				// Asks for a collection after recycling, to free memory before the full-size
				// decode.
				System.gc();
				
				int width = 300;
				int height = 300;

				byte[] data = params[0];
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only decode returns null and only fills outWidth and outHeight, so
				// temp_image is null until the second decode.
				options.inJustDecodeBounds = true;
				temp_image = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				
				options.inSampleSize = calculateInSampleSize(options,width,height);

				// Decode bitmap with inSampleSize set
				options.inJustDecodeBounds = false;
				temp_image = BitmapFactory.decodeByteArray(data, 0, data.length,
						options);
			
				
				if(IS_LAYOUT_PORTRAIT){
					
					try {
						Matrix mtx = new Matrix();
				 		// Factors that map the decoded bitmap onto 300x300 inside the same
				 		// transform as the rotation. Example: a 648x486 bitmap gives about 0.463
				 		// and 0.617.
				 		float scaleWidth = ((float) width) / temp_image.getWidth();
				 		float scaleHeight = ((float) height) / temp_image.getHeight();
				 		
			
				 		if (mtx != null) {
				 			
				 			mtx.postScale(scaleWidth, scaleHeight);
				 			
				 			// The back camera rotates 90 degrees and the front camera 270,
				 			// matching the portrait preview's 90 degree display rotation.
				 			if(!frontCameraOpened)
				 				mtx.postRotate(90);
				 			else
				 				mtx.postRotate(270);
				 			
				 			temp_image = Bitmap.createBitmap(temp_image, 0, 0, temp_image.getWidth(), temp_image.getHeight(), mtx, true);
				 	        				 			
				 		}
				} catch (Exception e) {
				 		Log.e("exception", e.toString());
				}
					
					
					if (temp_image != null) {
						// Forces an exact width x height square, so the aspect ratio of the
						// rotated image is not kept.
						temp_image = Bitmap.createScaledBitmap(temp_image, width, height, true);
						out = new ByteArrayOutputStream();
						// Quality 40 trades detail for a small payload.
						temp_image.compress(CompressFormat.JPEG, 40, out);
					}
				}else{
					// Landscape images are neither rotated nor squared; they are compressed at
					// their sampled size.
					if(temp_image !=null){
						out=new ByteArrayOutputStream();
						temp_image.compress(CompressFormat.JPEG, 40, out);
					}
					
				}
			 
								
				if (out != null) {
					
					// Copies the stream's bytes; these are what the OK button puts in the result
					// intent.
					temp_data = out.toByteArray();		
					Log.d("Bitmap Size", "" + out.size());

				}

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}else{
			try {
				try {
					if (temp_image != null)
						temp_image.recycle();
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.printStackTrack(ex);
				}

				System.gc();
				
				int width = 500;
				int height = 500;

				byte[] data = params[0];
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				temp_image = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				
				options.inSampleSize = calculateInSampleSize(options,width,height);

				// Decode bitmap with inSampleSize set
				options.inJustDecodeBounds = false;
				temp_image = BitmapFactory.decodeByteArray(data, 0, data.length,
						options);
			
				
				if(IS_LAYOUT_PORTRAIT){
					// This branch rotates without pre-scaling; the 500x500 size comes only from
					// createScaledBitmap.
					Matrix mtx = new Matrix();
			 	        				 			
				 		if (mtx != null) {
				 			
				 			if(!frontCameraOpened)
				 				mtx.postRotate(90);
				 			else
				 				mtx.postRotate(270);
				 			
				 			if(temp_image!=null)
				 				temp_image = Bitmap.createBitmap(temp_image, 0, 0, temp_image.getWidth(), temp_image.getHeight(), mtx, true);
				 	        				 			
				 		}
					
					
					if (temp_image != null) {
						temp_image = Bitmap.createScaledBitmap(temp_image, width, height, true);
						out = new ByteArrayOutputStream();
						temp_image.compress(CompressFormat.JPEG, 40, out);
					}
				}else{
					if(temp_image !=null){
						out=new ByteArrayOutputStream();
						temp_image.compress(CompressFormat.JPEG, 40, out);
					}
					
				}
			 
								
				if (out != null) {
					
					temp_data = out.toByteArray();		
					Log.d("Bitmap Size", "" + out.size());

				}

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
			
		return null;
		}

		@Override
		protected void onPreExecute() {
			pd=new ProgressDialog(CameraActivity.this);
			pd.setTitle("Saving Photo... Please Wait");
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.show();		
			super.onPreExecute();
		}

		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
				// Dismisses the progress dialog shown in onPreExecute before the confirm dialog
				// appears.
				if(pd!=null){
					if(pd.isShowing()){
						try{pd.dismiss();}catch (Exception e) {
							e.printStackTrace();
							Log.printStackTrack(e);
						}
					}
				}
				
				// A null bitmap means decoding failed or ran out of memory.
				if(temp_image!=null){ 
					
					dialogOrderConfirm = new Dialog(CameraActivity.this);
				 	dialogOrderConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialogOrderConfirm.setContentView(R.layout.camera_photo_confirm);
					// Not cancelable, so only its two buttons can close it.
					dialogOrderConfirm.setCancelable(false);
									
					imagePreview=(ImageView) dialogOrderConfirm.findViewById(R.id.photo_preview_imv);
					btnImageCancel=(Button)dialogOrderConfirm.findViewById(R.id.btn_photo_cancl);
					btnImageOk=(Button)dialogOrderConfirm.findViewById(R.id.btn_photo_save);
					 
					imagePreview.setImageBitmap(temp_image);
				
				    btnImageCancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try{
							// Cancel reuses the open camera: it restarts the preview, re-enables
							// capture and recycles the bitmap before dismissing.
							camera.setPreviewDisplay(surfaceHolder);
							camera.startPreview();
							previewing = true;							
							
							buttonTakePicture.setEnabled(true);
							checkTakePhotoButtonClickedOrNot=false;
							try {
								if (temp_image != null)
									temp_image.recycle();							
							} catch (Exception ex) {
								ex.printStackTrace();
								Log.printStackTrack(ex);
							}
							dialogOrderConfirm.dismiss();
						}catch (Exception e) {
							e.printStackTrace();
						}
						}
					});
				    
				    btnImageOk.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// OK returns the JPEG bytes under "data" with result code 1. finish()
							// does not destroy the activity at once, so the dismiss call after it
							// still runs.
							Intent intent=new Intent();
							intent.putExtra("data", temp_data);
							setResult(1, intent);
							
							try {
								if (temp_image != null)
									temp_image.recycle();							
							} catch (Exception ex) {
								ex.printStackTrace();
								Log.printStackTrack(ex);
							}
							finish();
							dialogOrderConfirm.dismiss();
						}
					});
				    		
					dialogOrderConfirm.show();
					
				}else{
					Toast.makeText(CameraActivity.this, "Unable to take photo, please try again.", Toast.LENGTH_SHORT).show();
					System.gc();
					finish();
				}
				
		}
    }

    
    /**
     * Walks camera indices. A "front" request on a two-camera device opens the id equal to the
     * CAMERA_FACING_FRONT constant. A one-camera device opens that camera only if it faces front.
     * Otherwise the first back-facing camera is opened. Returns null if nothing opens.
     */
    @SuppressLint("NewApi")
	private Camera getCamera()
    {
       Camera cam = null;
       
       CameraInfo cameraInfo = new Camera.CameraInfo();
       int cameraCount =Camera.getNumberOfCameras();
       for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
           Camera.getCameraInfo( camIdx, cameraInfo );
           
           if(camera_face.equals(CAMERA_FACE_FRONT)){
	           if(cameraCount == 2){
	               try {
	            	   cam = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT); // attempt to get a Camera instance
	                   frontCameraOpened=true;
	                   return cam;
	               }
	               catch (RuntimeException e) {
	                   Log.e("Front cam", "Camera failed to open: " + e.getLocalizedMessage());
	               }
	           }
           }
           
           if(cameraCount==1){
	           if ( cameraInfo.facing==Camera.CameraInfo.CAMERA_FACING_FRONT ) {
	               try {
	                   cam = Camera.open( camIdx );
	                   
	                   
	                   frontCameraOpened=true;
	                   return cam;
	               }
	               catch (RuntimeException e) {
	                   Log.e("Front cam", "Camera failed to open: " + e.getLocalizedMessage());
	               }
	           }
           }
           if(!frontCameraOpened){
	           if ( cameraInfo.facing==Camera.CameraInfo.CAMERA_FACING_BACK ) {
	               try {
	                   cam = Camera.open( camIdx );
	                   frontCameraOpened=false;
	                   return cam;
	               }
	               catch (RuntimeException e) {
	                   Log.e("BACK cam", "Camera failed to open: " + e.getLocalizedMessage());
	               }
	           }
           }
       }
       
      
       return cam;
    }
  
	@Override
	public void onBackPressed() {
		// Back press reports result code 2 with an empty intent before the default handling
		// finishes the activity.
		Intent intent=new Intent();
		setResult(2, intent);
		super.onBackPressed();
	}
    
}
