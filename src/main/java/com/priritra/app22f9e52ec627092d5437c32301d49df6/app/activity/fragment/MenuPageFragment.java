/*
 * Fills one pager page with a grid of menu buttons. The page number stored by newInstance picks
 * which shared menu list onCreate copies into the adapter, and onCreateView binds the grid to that
 * adapter. Button height is not fixed in a layout: it is computed from the grid's measured height
 * after each layout pass and pushed into the adapter, which redraws only when the value changes.
 * Tapping a button opens that menu's activity class, except that the add-product screen sends a
 * logged-out user to login first.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.AddProductActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.model.MainMenu;

public class MenuPageFragment extends BaseFragment {

	private MainMenuGridAdapter mAdapter;

	public static final Fragment newInstance(int page) {

		Fragment pageFragment = new MenuPageFragment();
		Bundle bundle = new Bundle();
		// The framework keeps arguments across recreation, so onCreate can always read the page
		// back from the "page" key.
		bundle.putInt("page", page);
		pageFragment.setArguments(bundle);
		return pageFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		int page = getArguments().getInt("page");

		mAdapter = new MainMenuGridAdapter(getActivity());
		// Page 0 takes pageOneMenus and any other number takes pageTwoMenus; the adapter holds the
		// same MainMenu objects as the global lists.
		for (MainMenu menu : page == 0 ? Globals.pageOneMenus
				: Globals.pageTwoMenus)
			mAdapter.add(menu);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.main_menu_grid, container, false);
		final GridView mainMenuGrid = (GridView) view
				.findViewById(R.id.mainMenuGrid);
		mainMenuGrid.setAdapter(mAdapter);

		// 根据网格高度计算菜单按钮高度
		mainMenuGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				int verticalSpacing = getResources().getDimensionPixelSize(
						R.dimen.mainMenuGrid_vertical_spacing);
				int horizontalSpacing = getResources().getDimensionPixelSize(
						R.dimen.mainMenuGrid_horizontal_spacing);
				int textHeight = getResources().getDimensionPixelSize(
						R.dimen.ptr_header_text_size);
				int topMargin = getResources().getDimensionPixelSize(
						R.dimen.pageNum_top_margin);
				// By operator precedence only topMargin is divided by 4: with height 800, both
				// spacings 10, text 20 and margin 40, this gives 200 - 10 - 10 - 20 - 10 = 150.
				int menuButtonHeight = mainMenuGrid.getHeight() / 4
						- verticalSpacing - horizontalSpacing - textHeight - topMargin
						/ 4;
				mAdapter.setMenuButtonHeight(menuButtonHeight);
			}
		});
		mAdapter.notifyDataSetChanged();

		return view;

	}

	@Override
	public void onStart() {

		super.onStart();
		// Rebinds every cell each time the fragment starts, so changes made to the shared menu
		// objects while the page was hidden show up.
		mAdapter.notifyDataSetChanged();
	}

	private class MainMenuGridAdapter extends ArrayAdapter<MainMenu> {

		private int mMainMenuButtonHeight;

		public MainMenuGridAdapter(Context context) {

			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses a recycled cell when one is offered; otherwise it inflates without a parent,
			// so the item root's own layout params are not applied.
			if (convertView == null)
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.mainmenu_grid_item, null);

			final MainMenu mainMenu = getItem(position);

			ImageButton mainMenuButton = (ImageButton) convertView
					.findViewById(R.id.mainMenuButton);
			// Sets the height on every bind because a recycled cell may carry an older value;
			// before the first layout pass the height is 0.
			mainMenuButton.setLayoutParams(new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT, mMainMenuButtonHeight));
			mainMenuButton.setImageResource(mainMenu.getIconResId());
			// Menus flagged as having something new get a fixed background instead of the
			// pressed-state selector.
			mainMenuButton
					.setBackgroundResource(mainMenu.isHasNew() ? R.drawable.bg_mainmenu_btn_c
							: R.drawable.selector_mainmenu_btn);
			mainMenuButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Compares the target class by identity; only AddProductActivity needs a
					// logged-in member, and every other menu jumps straight to its class.
					if (mainMenu.getClazz() == AddProductActivity.class
							&& !Globals.preferencesUtils.isMemberUserLogin()) {
						getRealActivity().showShortToast(R.string.not_login);
						ActivityJumper.jumpToLoginActivity(getActivity());
					} else
						ActivityJumper.jumpTo(getActivity(),
								mainMenu.getClazz());
				}
			});

			((TextView) convertView.findViewById(R.id.mainMenuText))
					.setText(mainMenu.getMenuName());

			return convertView;
		}

		public void setMenuButtonHeight(int menuButtonHeight) {

			// Notifies only on a real change, so the layout listener's repeated calls with the
			// same height cause no further redraw.
			if (menuButtonHeight != mMainMenuButtonHeight) {
				mMainMenuButtonHeight = menuButtonHeight;
				notifyDataSetChanged();
			}

		}
	}
}
