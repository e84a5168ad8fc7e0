/*
 * Shows the support fragment manager's back stack as a horizontal row of clickable crumbs, oldest
 * entry at the left. setActivity must come first, because updateCrumbs reads mActivity. It
 * registers mBackStackListener and draws once. After that, every push or pop throws away all
 * crumbs and rebuilds them from the current stack, so mContainer, the only child, always mirrors
 * it.
 */
package android.support.v4.app;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The project's bread crumbs for a support FragmentActivity: one crumb per back stack entry,
 * titled by the entry's bread crumb title, in a horizontal container. A click on a crumb pops the
 * back stack back to its entry.
 */
public class FragmentBreadCrumbs extends FrameLayout {

	private FragmentActivity mActivity;
	private LinearLayout mContainer;

	/**
	 * One instance per view. It reacts to each back stack change, whether from a crumb click or
	 * any other push or pop.
	 */
	private FragmentManager.OnBackStackChangedListener mBackStackListener = new FragmentManager.OnBackStackChangedListener() {

		@Override
		public void onBackStackChanged() {
			updateCrumbs();
		}
	};

	public FragmentBreadCrumbs(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.HORIZONTAL);
		mContainer.setGravity(Gravity.CENTER_VERTICAL);
		addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setActivity(FragmentActivity a) {
		mActivity = a;
		// Each call adds the listener to this activity's manager, then draws at once so the row
		// matches the stack before the next change.
		a.getSupportFragmentManager().addOnBackStackChangedListener(mBackStackListener);
		updateCrumbs();
	}

	public LinearLayout getmContainer() {
		return mContainer;
	}

	/**
	 * Builds one TextView per entry, index 0 first; an empty stack leaves the container empty. The
	 * padding is 8dp in pixels. At density 2.0 that is 16 px left and right, 8 px top and bottom,
	 * and 8 px between crumbs.
	 */
	private void updateCrumbs() {
		final FragmentManager fm = mActivity.getSupportFragmentManager();
		int count = fm.getBackStackEntryCount();
		mContainer.removeAllViews();
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			final FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
			TextView crumb = new TextView(getContext());
			crumb.setText(entry.getBreadCrumbTitle());
			crumb.setSingleLine(true);
			crumb.setPadding(padding, padding / 2, padding, padding / 2);
			// The last crumb is the page shown: blue with white text; the others grey.
			boolean last = i == count - 1;
			crumb.setBackgroundColor(last ? 0xFF1565C0 : 0xFFDDDDDD);
			crumb.setTextColor(last ? Color.WHITE : 0xFF333333);
			crumb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Flag 0 is not inclusive, so entries above this one are popped and this one
					// stays; clicking the last crumb pops nothing.
					fm.popBackStack(entry.getId(), 0);
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.rightMargin = padding / 2;
			mContainer.addView(crumb, lp);
		}
	}
}
