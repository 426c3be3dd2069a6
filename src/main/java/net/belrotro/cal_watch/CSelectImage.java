/*
 * Lets the user browse candidate background images in a grid for one of three targets (the clock,
 * the calendar or the analog clock), chosen by the "img_type" extra of the starting intent.
 * onCreate sizes the grid cells from the screen. MakeImgList then fills a built-in list and, for
 * the first two targets, a list of media-store images. SetSpinner offers one or two sources, and
 * SetImgList shows the chosen list through a CGridImageArray. Each time the spinner selection
 * changes, the saved choice is reread from preferences, the row check marks are refreshed and the
 * grid adapter is replaced. A banner ad is laid over the bottom of the screen.
 */
package net.belrotro.cal_watch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;

public class CSelectImage  extends Activity{

	/**
	 * Built-in image rows: for target 0 or 1 the normal list followed by the charge list, for
	 * target 2 only the analog list.
	 */
	public ArrayList<CGridImage> m_ImgListRes = new ArrayList<CGridImage>();
	/**
	 * Media-store rows, filled only for targets 0 and 1; it stays empty for target 2, which keeps
	 * the spinner to a single entry.
	 */
	public ArrayList<CGridImage> m_ImgListSD = new ArrayList<CGridImage>();
	public Spinner m_Spinner;
	public GridView m_GridView;
	public AdView m_AdView;
	/**
	 * Grid cell size handed to CGridImageArray, computed once in onCreate.
	 */
	public int m_Width;
	/**
	 * Target from the intent: 0 clock background, 1 calendar background, 2 analog clock
	 * background.
	 */
	public int m_ListType;
	/**
	 * Saved type code of the current choice: 0, 1 and 2 for clock normal, charge and media images,
	 * and 3, 4 and 5 for the calendar equivalents; it is not read for the analog target.
	 */
	public int m_Type;
	/**
	 * Saved identifier of the current choice: an index within its built-in list, or a media-store
	 * row ID for media images.
	 */
	public int m_ID;

    /**-------------------------------------------------------------------*/
    /**	onCreate														  */
    /**-------------------------------------------------------------------*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_select);

        m_GridView = (GridView) findViewById(R.id.bg_gridview);

        // 画面サイズを（画像の表示サイズの大枠の変更に）反映
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        int w = disp.getWidth();
        int h = disp.getHeight();
        m_Width = 100;

        // Half of the shorter screen side, rounded down to a multiple of 100; e.g. 720x1280 gives
        // 360, which becomes 300.
        if (w < h) {
        	// 縦長
        	m_Width = w / 2;
        }
        else {
        	// 横長
        	m_Width = h / 2;
        }

        // 100単位に切り捨てる
        m_Width = m_Width - (m_Width % 100);

        // Order matters: SetAdapterContents and SetSpinner read m_ListType, m_Type and the media
        // list size set here, and SetImgList reads the spinner's selected position, so the spinner
        // must be set up before it.
        MakeImgList();
        SetSpinner();

        SetImgList();
    	SetAdmob();

        // The caller always gets RESULT_OK with this fixed extra, even if the user leaves without
        // picking an image.
        Intent result = new Intent();
        result.putExtra("result", "From SubActivity Result");
        setResult(RESULT_OK, result);
    }



    /**-------------------------------------------------------------------*/
    /**	onDestroy														  */
    /**-------------------------------------------------------------------*/
	public void onDestroy(){
		// The banner is released before the activity goes away; it is null if onCreate ended
		// before SetAdmob ran.
		if (m_AdView != null) {
			m_AdView.destroy();
		}
		super.onDestroy();
	}




	/**-------------------------------------------------------------------*/
	/**	SetAdmob														  */
	/**-------------------------------------------------------------------*/
	public void SetAdmob(){
		// Create the adView
		m_AdView = new AdView(this, AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// 広告のレイアウト
		LinearLayout.LayoutParams adLayoutParams;
		// The banner fills the width and takes only its own height.
		adLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// レイアウトの設定
		LinearLayout linearlayout = new LinearLayout(this);
		// The wrapper fills the window, and its bottom gravity pins the banner to the lower edge;
		// addContentView adds it on top of the layout from setContentView instead of replacing it.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		m_AdView.setVisibility(View.VISIBLE);
		m_AdView.setLayoutParams(adLayoutParams);

		// レイアウトに追加
		linearlayout.addView(m_AdView);
		linearlayout.setGravity(Gravity.BOTTOM);
		addContentView(linearlayout, layoutParams);

		// リクエストを作成する
		AdRequest request = new AdRequest();
		// Marks the request as a test request.
		request.setTesting(true);

		// 広告の読み込み
		m_AdView.loadAd(request);
	}


	/**-------------------------------------------------------------------*/
	/**	SetSpinner														  */
	/**-------------------------------------------------------------------*/
	public void SetSpinner() {
		m_Spinner = (Spinner) findViewById(R.id.img_spinner);
		m_Spinner.setAdapter(SetAdapterContents());

        // Starts on the built-in list and switches to the media list only when the saved choice is
        // a media image (type 2 or 5) and the spinner has a second entry, which exists only
        // outside the analog target and only when media images were found.
        m_Spinner.setSelection(0);

        // SDカードの画像が選択されている場合はSDカードの一覧を初期表示
        if ((m_ListType != 2) && (m_Spinner.getCount() >= 2)) {
        	if ((m_Type == 2) || (m_Type == 5)) {
        		m_Spinner.setSelection(1);
        	}
        }

        // Every later selection goes through SpinnerSelect to rebuild the grid.
        m_Spinner.setOnItemSelectedListener(
        		new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						SpinnerSelect(parent, view, position, id);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
        });
	};


	/**-------------------------------------------------------------------*/
	/**	SetAdapterContents												  */
	/**-------------------------------------------------------------------*/
	public ArrayAdapter<String> SetAdapterContents() {
        // Position 0 is always the built-in list and position 1, when present, always the media
        // list, which SetImgList relies on; only the labels change, to Japanese when
        // cal_watch.CheckJapan returns true.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this,android.R.layout.simple_spinner_item);

        if (cal_watch.CheckJapan()) {
        	adapter.add("内蔵画像");
        	// アナログ時計以外はSDカードの画像も追加して選択可能
    		if (m_ListType != 2) {
    			if (m_ImgListSD.size() > 0) {
    				adapter.add("写真");
    			}
    		}
        }
        else {
        	adapter.add("Built-In");
        	if (m_ListType != 2) {
        		if (m_ImgListSD.size() > 0) {
    				adapter.add("Data Folder");
    			}
        	}
        }
        adapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);

        return adapter;
	}



	/**-------------------------------------------------------------------*/
	/**	MakeImgList														  */
	/**-------------------------------------------------------------------*/
	public void MakeImgList() {
		int cnt;

		// Reads the target; both lists are cleared first so that a repeat call rebuilds them
		// instead of appending to them.
		Intent intent = getIntent();
		Bundle ext = intent.getExtras();
		m_ListType = ext.getInt("img_type");

		m_ImgListRes.clear();
		m_ImgListSD.clear();

        if (m_ListType == 0) {
        	// 時計の背景
    		m_Type = cal_watch.GetPrefInt(this, CDataList.KEY_TIME_BG_TYPE, 0);
    		m_ID = cal_watch.GetPrefInt(this, CDataList.KEY_TIME_BG_ID, 0);

        	cnt = 0;
        	// Entry indices restart at 0 for each built-in list, so the type code (0 normal, 1
        	// charge) tells two rows with the same index apart; a row is checked only when both
        	// index and type match the saved values.
        	for(int i=0; i<CDataList.m_NormalBGList.length; i++){
        		m_ImgListRes.add(new CGridImage(
        				cnt, 0, ((cnt == m_ID) && (m_Type == 0)),
        				CDataList.m_NormalBGList[i]));
        		cnt++;
        	}

        	cnt = 0;
        	for(int i=0; i<CDataList.m_ChargeBGList.length; i++){
        		m_ImgListRes.add(new CGridImage(
        				cnt, 1, ((cnt == m_ID) && (m_Type == 1)),
        				CDataList.m_ChargeBGList[i]));
        		cnt++;
        	}

        	// SDカードから追加
    		// SDカードの場所を指定
        	Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        	// クエリにContentProviderを指定
        	Cursor cursor = getContentResolver().query
        			(uri, null, null, null, null);

        	// シークを一番下に
        	cursor.moveToLast();

        	// The query has no projection, filter or sort order; walking from the last row
        	// backwards lists images in reverse of the cursor's order. Media rows are matched on
        	// their row ID, not on the running index.
        	cnt = 0;
        	for(int i=0; i<cursor.getCount(); i++){
        		// カラムのIDを取得
        		long id = cursor.getLong(cursor.getColumnIndexOrThrow(
        				MediaStore.Images.Media._ID));
        		m_ImgListSD.add(new CGridImage(
        				cnt, 2, ((id == m_ID) && (m_Type == 2)), id));
        		cursor.moveToPrevious();
        		cnt++;
        	}
        	cursor.close();
        }
        else if (m_ListType == 1) {
        	// カレンダーの背景
        	m_Type = cal_watch.GetPrefInt(
        			this, CDataList.KEY_CALENDAR_BG_TYPE, 0);
        	m_ID = cal_watch.GetPrefInt(
        			this, CDataList.KEY_CALENDAR_BG_ID, 0);

        	cnt = 0;
        	// Same layout as the clock lists but tagged 3 and 4, so calendar choices stay separate
        	// from clock choices.
        	for(int i=0; i<CDataList.m_NormalBGList.length; i++){
	        	m_ImgListRes.add(new CGridImage(
	        			cnt, 3,	(((cnt == m_ID)
	        			&& (m_Type == 3))), CDataList.m_NormalBGList[i]));
	        	cnt++;
	        }

        	cnt = 0;
        	for(int i=0; i<CDataList.m_ChargeBGList.length; i++){
        		m_ImgListRes.add(new CGridImage(
        				cnt, 4,	(((cnt == m_ID)
        				&& (m_Type == 4))),CDataList.m_ChargeBGList[i]));
                cnt++;
        	}

        	// SDカードから追加
    		// SDカードの場所を指定
        	Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        	// クエリにContentProviderを指定
        	Cursor cursor = getContentResolver().query
        			(uri, null, null, null, null);

        	// シークを一番下に
        	cursor.moveToLast();

        	cnt = 0;
        	// Same backward walk as for the clock, tagged with type 5.
        	for(int i=0; i<cursor.getCount(); i++){
        		// カラムのIDを取得
        		long id = cursor.getLong(cursor.getColumnIndexOrThrow(
        				MediaStore.Images.Media._ID));
        		m_ImgListSD.add(new CGridImage(
        				cnt, 5, ((id == m_ID) && (m_Type == 5)), id));
        		cursor.moveToPrevious();
        		cnt++;
        	}
        	cursor.close();
        }

        // The analog target has only a built-in list and no saved type, so a row is checked by its
        // index alone.
        if (m_ListType == 2) {
        	// アナログ時計の背景
        	m_ID = cal_watch.GetPrefInt(this, CDataList.KEY_TIME_ANALOG_BG, 0);

        	cnt = 0;
        	for(int i=0; i<CDataList.m_AnalogBGList.length; i++){
	        	m_ImgListRes.add(new CGridImage(
	        			cnt, 6,	(cnt == m_ID), CDataList.m_AnalogBGList[i]));
	        	cnt++;
	        }
        }
	}


	/**-------------------------------------------------------------------*/
	/**	SetImgList														  */
	/**-------------------------------------------------------------------*/
	public void SetImgList() {
		CGridImageArray adapter;
		// The spinner position picks the list: 0 is built-in, any other value is media.
		int pos = m_Spinner.getSelectedItemPosition();

		// Check marks are refreshed from the current preferences before the adapter is built, so
		// each switch shows the stored choice at that moment rather than the one read in
		// MakeImgList.
		ReSetImgList();

		if (pos == 0) {
			// 内蔵画像
	        adapter = new CGridImageArray(this,
	        		getApplicationContext(),
	        		m_ListType,
	        		m_ImgListRes,
	        		m_Width);
		}
		else {
			// SDカードに保存された画像
			adapter = new CGridImageArray(this,
	        		getApplicationContext(),
	        		m_ListType,
	        		m_ImgListSD,
	        		m_Width);
		}

		// Each call sets a new adapter instead of updating the old one.
		m_GridView.setAdapter(adapter);
	}


	/**-------------------------------------------------------------------*/
	/**	ReSetImgList													  */
	/**-------------------------------------------------------------------*/
	public void ReSetImgList() {
		if (m_ListType == 0) {
			m_Type = cal_watch.GetPrefInt(this, CDataList.KEY_TIME_BG_TYPE, 0);
    		m_ID = cal_watch.GetPrefInt(this, CDataList.KEY_TIME_BG_ID, 0);

    		// 時計
			int listsize = m_ImgListRes.size();

			for (int i = 0; i < listsize; i++) {
				CGridImage row = m_ImgListRes.get(i);
				// Built-in rows match on entry index plus type, and media rows on media-store ID
				// plus type; the lists are only re-marked, not rebuilt.
				row.SetCheck((m_ID == row.GetEntryID())
						&& (m_Type == row.GetType()));
			}

			listsize = m_ImgListSD.size();

			for (int i = 0; i < listsize; i++) {
				CGridImage row = m_ImgListSD.get(i);
				row.SetCheck((m_ID == row.GetImageID())
						&& (m_Type == row.GetType()));
			}
		}
		else if (m_ListType == 1) {
			// カレンダー
			m_Type = cal_watch.GetPrefInt(this,
					CDataList.KEY_CALENDAR_BG_TYPE, 0);
    		m_ID = cal_watch.GetPrefInt(this,
    				CDataList.KEY_CALENDAR_BG_ID, 0);

    		int listsize = m_ImgListRes.size();

			for (int i = 0; i < listsize; i++) {
				CGridImage row = m_ImgListRes.get(i);
				row.SetCheck((m_ID == row.GetEntryID())
						&& (m_Type == row.GetType()));
			}

			listsize = m_ImgListSD.size();

			for (int i = 0; i < listsize; i++) {
				CGridImage row = m_ImgListSD.get(i);
				row.SetCheck((m_ID == row.GetImageID())
						&& (m_Type == row.GetType()));
			}
		}
        else if (m_ListType == 2) {
        	// アナログ時計
        	m_ID = cal_watch.GetPrefInt(this, CDataList.KEY_TIME_ANALOG_BG, 0);

			int listsize = m_ImgListRes.size();

			for (int i = 0; i < listsize; i++) {
				CGridImage row = m_ImgListRes.get(i);
				// Analog rows are compared by entry index only, as in MakeImgList.
				row.SetCheck(m_ID == row.GetEntryID());
			}
        }
	}


	/**-------------------------------------------------------------------*/
	/**		SpinnerSelect												  */
	/**-------------------------------------------------------------------*/
	public void SpinnerSelect(AdapterView<?> parent, View view, int pos, long id) {
		// Position, view and row ID are ignored, because SetImgList reads the spinner's position
		// itself.
		SetImgList();
	}
}
