/*
 * Builds the news title bar with back, font-size and more buttons. The font-size button opens a
 * FontSizeFragment dialog that is reused across clicks and primed with the current level held in
 * mRating. Each level picked there is stored back in mRating and turned into a text zoom on the
 * host NewsDetailActivity. The more button adds a floating view; clicking that view opens a dialog
 * whose negative button removes it.
 */
package com.valnovik.module.news.ui.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.valnovik.module.news.R;

public class NewsTitlebarFragment extends Fragment {
	FontSizeFragment fontSizeFragment;

	/**
	 * Font level from 0 to 4. The host sets it before the fragment is added, and the font dialog
	 * both reads and updates it.
	 */
	int mRating = 1;

	public void setRating(int mRating) {
		this.mRating = mRating;
	}

	public static NewsTitlebarFragment getInstance() {
		return new NewsTitlebarFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_titlebar_news , null);
		init(view);
		return view;
	}
	private void init(View view){
		view.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sends the title bar's back button through the host activity, so it acts like the
				// system back key.
				getActivity().onBackPressed();
			}
		});
		view.findViewById(R.id.iv_size).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ToastUtils.showShort("字体调整");
				// The dialog fragment and its listener are created on the first click and reused
				// on later clicks.
				if (null == fontSizeFragment) {
					fontSizeFragment = FontSizeFragment.getInstance();
					fontSizeFragment.setOnRatingListener(new FontSizeFragment.OnRatingListener() {
						@Override
						public void onRating(int rating) {
							// The value is stored even when it is outside 0 to 4, and such a level
							// leaves the zoom unchanged.
							mRating = rating;
							// Levels map to text zoom percentages: for example, level 2 gives 125
							// and level 4 gives 200. The cast requires the host to be a
							// NewsDetailActivity.
							switch (rating) {
								case 0:
									((NewsDetailActivity) getActivity()).setFontSize(75);
									break;
								case 1:
									((NewsDetailActivity) getActivity()).setFontSize(100);
									break;
								case 2:
									((NewsDetailActivity) getActivity()).setFontSize(125);
									break;
								case 3:
									((NewsDetailActivity) getActivity()).setFontSize(150);
									break;
								case 4:
									((NewsDetailActivity) getActivity()).setFontSize(200);
									break;
								default:
									break;
							}
						}
					});
				}
				// The latest level is pushed in before each show, so the dialog opens on the
				// current size.
				fontSizeFragment.setRating(mRating);
				fontSizeFragment.show(getChildFragmentManager(), "fontsize");
			}
		});
		view.findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showFloatView();
			}
		});
	}

	private static void showFloatView() {
		ToastUtils.showShort("悬浮");
		FloatingView.get().add();
		FloatingView.get().listener(new MagnetViewListener() {
			@Override
			public void onRemove(FloatingMagnetView magnetView) {
				ToastUtils.showShort("我没了");
			}

			@Override
			public void onClick(FloatingMagnetView magnetView) {
				ToastUtils.showShort("点到我了");
				new AlertDialog.Builder(ActivityUtils.getTopActivity())
						.setTitle("悬浮窗")
						.setNegativeButton("关闭悬浮窗", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								FloatingView.get().remove();
							}
						})
						.setPositiveButton("跳转", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								ToastUtils.showShort("跳转");
							}
						})
						.show();
			}
		});
	}
}
