/*
 * One selectable image in the picker grid: an entry ID, a type code, an image ID and a check flag,
 * with a thumbnail loaded lazily for external images. GetCategory folds the type codes into
 * built-in, animation and external groups for the grid adapter.
 */
package net.belrotro.cal_watch;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

class CGridImage {
	private int m_EntryID;			// リソースID または エントリーのID
	private int m_Type;				// 画像タイプ
	private long m_ImgID;

	private boolean m_Check;		// 選択の有無
	private Bitmap m_Image;

	public CGridImage( int _entry, int _type, boolean _check, long _id) {
		m_EntryID = _entry;
		m_Type = _type;
		m_Check = _check;
		m_ImgID = _id;
	}

	public int GetEntryID() {
		return m_EntryID;
	}

	public void SetEntryID( int _id ) {
		m_EntryID = _id;
	}

	public void SetType( int _type ) {
		m_Type = _type;
	}

	public int GetType() {
		return m_Type;
	}
	/**
	 * Codes 0, 3 and 6 give 0; codes 1 and 4 give 1; codes 2 and 5 give 2. Any other code also
	 * falls through to 0.
	 */
	public int GetCategory() {
		int type = 0;			// 0:内蔵画像 1:アニメーション 2:外部画像
		if (m_Type == 0 || m_Type == 3 || m_Type == 6) {		// 時計 カレンダー ボタン　共通 内蔵画像 タイプ
			// 0 のまま
		} else if (m_Type == 1 || m_Type == 4) {		 		// 時計 カレンダー ボタン　共通 動画 タイプ
			type = 1;
		} else if (m_Type == 2 || m_Type == 5) {				// 時計 カレンダー ボタン　共通 外部画像 タイプ
			type = 2;
		}
		return type;
	}

	public void SetCheck( boolean _check ) {
		m_Check = _check;
	}
	public boolean GetCheck() {
		return m_Check;
	};
	public long GetImageID() {
		return m_ImgID;
	}
	public void SetImageID( long _id ) {
		m_ImgID = _id;
	}

	public Bitmap getBitmap( Context _context ) {
		if (m_Image == null) {
			// Only types 2 and 5 load a micro thumbnail by media ID; other types return null. A
			// null result is retried on the next call.
			if (m_Type == 2 || m_Type == 5) {	//	外部イメージ
				m_Image = MediaStore.Images.Thumbnails.getThumbnail(
						_context.getContentResolver(),
						m_ImgID,
						MediaStore.Images.Thumbnails.MICRO_KIND, null);
			}
		}
		return m_Image;
	}
}
