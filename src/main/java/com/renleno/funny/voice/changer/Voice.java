/*
 * Plays a recorded audio file through a SoundPool at one of nine playback rates, one per list row,
 * so each row gives a different voice preset. The file path comes from the launching intent and is
 * loaded once in onCreate. Tapping a row plays its preset or, when the same row is tapped again
 * right after playing, stops playback and reloads the sample. Each row's play icon does the same
 * through VoiceChanger and switches between play and pause images. Back press stops playback,
 * releases the pool and shows an interstitial loaded in onCreate.
 */
package com.renleno.funny.voice.changer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Voice extends Activity {

	ListView listview;
	
	/**
	 * These arrays, category and the loops over images all assume exactly nine rows indexed 0 to
	 * 8.
	 */
	static final int[] saveImg = new int[] { R.drawable.ic, R.drawable.ic,
			R.drawable.ic, R.drawable.ic, R.drawable.ic, R.drawable.ic,
			R.drawable.ic,R.drawable.ic,R.drawable.ic };
	/**
	 * Static and changed by the icon click handler, so icon state outlives one activity;
	 * onBackPressed resets it to play.
	 */
	static final int[] images = new int[] { R.drawable.play, R.drawable.play,
			R.drawable.play, R.drawable.play, R.drawable.play,
			R.drawable.play, R.drawable.play,R.drawable.play,R.drawable.play };

	/**
	 * Its length sets the row count returned by getCount.
	 */
	String[] category = { "Small Baby", "3 Years Baby", "10 Years Girl",
			"16 Years Girl", "21 years Girl", " 35 Years Lady", "Old Woman", "High Pitch Tone Girl","Low Pitch Tone Girl" };

	CustomAdapter adapter;
	int soundId;
	SoundPool sp;

	String fileName;

	/**
	 * 100 and 200 lie outside rows 0 to 8, so the first tap never matches a previous position; a
	 * count of 1 means the last tap played that row, 2 means it stopped.
	 */
	int previous_position = 100;
	int previous_listposition = 200;
	int listcount = 1;
	int count = 1;

		private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
		private InterstitialAd interstitialAd;
		AdRequest adRequest;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_list);
		
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		// Create ad request.
		adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial; it is shown on back press.
		interstitialAd.loadAd(adRequest);

		/* =================== ad section start */
		AdView mAdView = (AdView) findViewById(R.id.ad_view);
		AdRequest banner_adRequest = new AdRequest.Builder()
				.build();

		try {
			mAdView.loadAd(banner_adRequest);
		} catch (Exception e) {

		}
		// ========================= ad section end

		sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		listview = (ListView) findViewById(R.id.list_view_voice);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// fileName stays null when the intent carries no extras.
			fileName = extras.getString("filename");

		}
	
		soundId = sp.load(fileName, 0);

		listview.setAdapter(new CustomAdapter(this, saveImg, category, images));

		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Clearing every visible row first keeps at most one visible row highlighted.
				clearListItemsBackground();
				// For example, tapping row 3 three times: 200 differs from 3, so it plays and
				// stores 3; the second tap matches with listcount 1, so it stops and sets 2; the
				// third sees listcount 2 and plays again.
				if(previous_listposition == position && listcount == 1){
					listcount = 2;
					VoiceChangerStop();
					view.setBackgroundColor(Color.TRANSPARENT);
				}else{
				listcount = 1;
				previous_listposition = position;
				VoiceChangerList(position);
				// Opaque green marks the row that is playing.
				view.setBackgroundColor(Color.argb(255, 81	, 255,81));
				}
			}
		});

	}

	public void clearListItemsBackground() {
		for (int i = 0; i < listview.getChildCount(); i++) {
			View v = (View) listview.getChildAt(i);
			v.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	
	
	/**
	 * SoundPool.play takes the id, left and right volume, priority, loop count (0 plays once) and
	 * rate from 0.5 to 2.0; a rate above 1 plays faster and higher, for example 1.8 in case 0,
	 * while 0.95 in case 8 is slightly slower and lower.
	 */
	public void VoiceChangerList(int position) {
		  switch (position) {
		    case 0:
	             // Left volume 0.1 makes this preset much quieter on the left channel.
	             sp.play(soundId, 0.1F, 1F, 0, 0, 1.8F);   // rate//right propotional to speed
		      break;
		    case 1:
	                sp.play(soundId, 1F, 1F, 0, 0, 1.6F);   
		      break;
		    case 2:
	             sp.play(soundId, 1F, 1F, 0, 0, 1.4F);   // rate//right propotional to speed
		     
		      break;
		    case 3:
	             sp.play(soundId, 1F, 1F, 0, 0, 1.3F);   
		      break;  
		     
		    case 4:
		         sp.play(soundId, 1F, 1F, 0, 0, 1.25F);   
		      break;  
		    
		    case 5:
		         sp.play(soundId, 1F, 1F, 0, 0, 1.2F);   
		      break;
		    case 6:
		         sp.play(soundId, 1F, 1F, 0, 0, 1.1F);   
		      break;
		      
		    case 7:
		         sp.play(soundId, 1F, 1F, 0, 0, 1.8F);   
		      break;
		    case 8:
		         sp.play(soundId, 1F, 1F, 0, 0, 0.95F);   
		      break;
		      
		    default:
		      break;
		    }
		
	}
	
	/**
	 * After stopping, the sample is unloaded and loaded again from fileName, and the new id in
	 * soundId is what later play calls use.
	 */
	public void VoiceChangerStop(){
		sp.stop(soundId);
		sp.unload(soundId);
		soundId = sp.load(fileName, 0);
		
	}
	/**
	 * A cnt of 2 stops playback; any other value plays the row's preset with the same rates as
	 * VoiceChangerList.
	 */
	public void VoiceChanger(int cnt,int position) {
		if(cnt == 2) {
			VoiceChangerStop();
			
		} else {
			
		  switch (position) {
		    case 0:
	             sp.play(soundId, 0.1F, 1F, 0, 0, 1.8F);   // rate//right propotional to speed
		      break;
		    case 1:
	                sp.play(soundId, 1F, 1F, 0, 0, 1.6F);   
		      break;
		    case 2:
	             sp.play(soundId, 1F, 1F, 0, 0, 1.4F);   // rate//right propotional to speed
		     
		      break;
		    case 3:
	             sp.play(soundId, 1F, 1F, 0, 0, 1.3F);   
		      break;  
		     
		    case 4:
		         sp.play(soundId, 1F, 1F, 0, 0, 1.25F);   
		      break;  
		    
		    case 5:
		         sp.play(soundId, 1F, 1F, 0, 0, 1.2F);   
		      break;
		    case 6:
		         sp.play(soundId, 1F, 1F, 0, 0, 1.1F);   
		      break;
		      
		    case 7:
		         sp.play(soundId, 1F, 1F, 0, 0, 1.8F);   
		      break;
		    case 8:
		         sp.play(soundId, 1F, 1F, 0, 0, 0.95F);   
		      break;
		      
		    default:
		      break;
		    }
		
		}
		
	}

	public void SavingFunct() {

	}

	public class CustomAdapter extends BaseAdapter {
		Context context;

		public CustomAdapter(Voice activity, int[] imgs, String[] category,int[] images1) {
			context = activity;
		}

		@Override
		public int getCount() {
			return category.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater infli = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on each call instead of reusing convertView.
			View rowview = infli.inflate(R.layout.secondlayoutlist, null);

			ImageView imgSave = (ImageView) rowview
					.findViewById(R.id.imageView_save_girls);
			TextView txtTitle = (TextView) rowview
					.findViewById(R.id.textView1);
			ImageView img2playpause = (ImageView) rowview
					.findViewById(R.id.imageView2);
			// Indexing the three arrays by position requires position below 9.
			imgSave.setImageResource(saveImg[position]);
			txtTitle.setText(category[position]);
			img2playpause.setImageResource(images[position]);
			img2playpause.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// check the imageview status pause then stop else play
				for(int i = 0; i<images.length ; i++)
						images[i] = R.drawable.play;
					// Every icon was just reset to play; tapping the same row again right after
					// playing leaves it on play and sets count to 2, while any other tap shows
					// pause on that row.
					if ( (previous_position == position) && (count == 1) ) {
						images[position] = R.drawable.play;
						count=2;
					}else {
						images[position] = R.drawable.pause;
						previous_position=position;
						count=1;
					}

					// Redrawing calls getView again, which reads the updated images array.
					CustomAdapter.this.notifyDataSetChanged();

					VoiceChanger(count,position);

				}
			});

			return rowview;
		}

	}

	@Override
	public void onBackPressed() {
		// The static icon array is reset so a later Voice screen starts with play icons.
		for(int i = 0; i<images.length ; i++)
			images[i] = R.drawable.play;
		sp.stop(soundId);
		sp.release();
		// The interstitial loaded in onCreate is shown before the activity finishes.
		interstitialAd.show();
		super.onBackPressed();
		
	}

	@Override
	protected void onDestroy() {
		// Releasing here also frees the pool when the activity is destroyed without a back press.
		sp.release();
		super.onDestroy();
	}
}
