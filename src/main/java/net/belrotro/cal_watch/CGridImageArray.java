/*
 * Adapter that fills the image picker grid from CGridImage items and moves the check mark to the
 * tapped item. getView reuses row views, sizes them to a fixed width and records the row position
 * in a holder so the checkbox listener can find its item. When a box becomes checked, the listener
 * clears the previously checked item and stores the choice under the time, calendar or
 * analog-background keys selected by the list type. It then redraws the grid and calls
 * KyControlExtension.Update. A click on the box then closes the owning CSelectImage screen.
 */
package net.belrotro.cal_watch;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import java.util.List;

class CGridImageArray extends ArrayAdapter<CGridImage> {
	private Context m_Context;
	private LayoutInflater m_Inflater;
	/**
	 * Used for both the width and the height of each image and for the checkbox height, so the
	 * cells come out square.
	 */
	private int m_Width;

	// チェックボタン関連
	private CheckBox m_OldCheckBox;

	// 親
	private CSelectImage m_SelImage;

	// リスト種類 0:時刻 1:カレンダー 2:アナログ時計の奥
	private int m_ListType;

	/**
	 * View holder kept in each row's tag; m_Position is rewritten on every bind because rows are
	 * recycled for other positions.
	 */
	private static class CViewItem {
		int 		m_Position;

		ImageView m_ImageView = null;
		CheckBox m_CheckBox = null;
	}

	public CGridImageArray(CSelectImage _home, Context context, int _type, List<CGridImage> objects, int _w ) {
		super(context, R.layout.grid_item, objects);

		m_SelImage = _home;
		m_Context = context;
		m_Inflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_OldCheckBox = null;
		m_ListType = _type;
		m_Width = _w;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CGridImage grid_img = getItem(position);
		int type = grid_img.GetCategory();

		CViewItem item;		// listitem pallet
		if (convertView == null) {
			convertView = m_Inflater.inflate(R.layout.grid_item, null);

			item = new CViewItem();
			item.m_ImageView = (ImageView) convertView.findViewById(R.id.image_view);
			ViewGroup.LayoutParams resize = item.m_ImageView.getLayoutParams();
			resize.width = m_Width;
			resize.height = m_Width;
			item.m_CheckBox = (CheckBox) convertView.findViewById(R.id.image_check_box);
			item.m_CheckBox.setOnCheckedChangeListener(CheckBoxListener);
			item.m_CheckBox.setOnClickListener(CheckBoxClickListener);
			resize = item.m_CheckBox.getLayoutParams();
			resize.height = m_Width;

			convertView.setTag(item);
		} else {
			item = (CViewItem) convertView.getTag();
		}
		// This must be set before setChecked below, because setChecked can fire the checked-change
		// listener, which reads this position from the tag to find the item.
		item.m_Position = position;

		if (type == 0) {		// 内蔵画像
			// For built-in and animation items the image ID holds a resource ID, which is narrowed
			// to int here.
			item.m_ImageView.setImageResource((int) grid_img.GetImageID());
			// Rebinding a checked item fires the listener with true, but that item is already the
			// checked one, so the listener's identity test makes the call a no-op.
			item.m_CheckBox.setChecked( grid_img.GetCheck() );
			item.m_CheckBox.setVisibility( ImageView.VISIBLE );
		} else if (type == 1) {	// アニメーション GIF
			item.m_ImageView.setImageResource((int) grid_img.GetImageID());
			item.m_CheckBox.setChecked( grid_img.GetCheck() );
			// Animation items hide the box, so it cannot be tapped to pick them from the grid.
			item.m_CheckBox.setVisibility( ImageView.INVISIBLE );
		} else {						// 外部画像
			item.m_ImageView.setImageBitmap( grid_img.getBitmap(m_Context));
			item.m_CheckBox.setChecked( grid_img.GetCheck() );
			item.m_CheckBox.setVisibility( ImageView.VISIBLE );
		}
		return convertView;
	}

	/**
	 * A linear scan that returns the first checked item, or null when none is checked or the list
	 * is empty.
	 */
	public CGridImage GetCheckItem() {
		CGridImage grid_item = null;
		int max = getCount();
		for( int i = 0; i < max; i++ ) {
			grid_item = getItem(i);
			if (grid_item.GetCheck()) {
				break;
			}
			grid_item = null;
		}

		return grid_item;
	}

	private CompoundButton.OnCheckedChangeListener CheckBoxListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton _button_view, boolean _is_checked) {
			if( _is_checked ) {

				// The box's direct parent must be the row root whose tag holds the CViewItem; with
				// deeper nesting this lookup would fail.
				View parent = (View)_button_view.getParent();
				CViewItem item = (CViewItem)parent.getTag();
				CGridImage grid_img = getItem(item.m_Position);

				CGridImage old_img = GetCheckItem();
				// Equal means the box was only rebound for the current choice, so nothing is saved
				// again.
				if( grid_img != old_img ) {
					if( old_img != null ) {
						old_img.SetCheck(false);
					}
					grid_img.SetCheck(_is_checked);

					// Preferenceに保存
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(m_Context);
					SharedPreferences.Editor editor = pref.edit();
					if (m_ListType == 0) {		// 時刻背景
						editor.putString(CDataList.KEY_TIME_BG_TYPE, "" + grid_img.GetType());
						// Type 2 is the external time background and is stored by its media ID;
						// built-in entries store their entry ID. For example, a gallery item with
						// image ID 42 saves type "2" and ID "42".
						if (grid_img.GetType() == 2) {	// 外部画像
							editor.putString(CDataList.KEY_TIME_BG_ID, "" + grid_img.GetImageID());
						} else {	// 内蔵画像
							editor.putString(CDataList.KEY_TIME_BG_ID, "" + grid_img.GetEntryID());
						}
						editor.commit();
					} else if (m_ListType == 1) {	// カレンダー背景
						editor.putString(CDataList.KEY_CALENDAR_BG_TYPE, "" + grid_img.GetType());
						if (grid_img.GetType() == 5) {	// 外部画像
							editor.putString(CDataList.KEY_CALENDAR_BG_ID, "" + grid_img.GetImageID());
						} else {	// 内蔵画像
							editor.putString(CDataList.KEY_CALENDAR_BG_ID, "" + grid_img.GetEntryID());
						}
						editor.commit();
					} else {	// アナログ時計の奥
						editor.putString(CDataList.KEY_TIME_ANALOG_BG, "" + grid_img.GetEntryID());
						editor.commit();
					}

					// Redraws the grid so the previously checked row shows its box cleared.
					notifyDataSetChanged();
					KyControlExtension.Update();
				}
			}
		}
	};

	/**
	 * CompoundButton toggles its state before it calls the click listener, so the choice is saved
	 * before the screen closes.
	 */
	private View.OnClickListener CheckBoxClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			m_SelImage.finish();
		}
	};

	private View.OnClickListener ImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
		}
	};

}
