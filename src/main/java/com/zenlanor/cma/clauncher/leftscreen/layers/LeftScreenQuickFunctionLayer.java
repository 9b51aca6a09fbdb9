/*
 * Shows up to eight quick-launch shortcuts in a left-screen panel, filled from the recently used
 * component list matched against the cached launcher items, or, when that list exists but nothing
 * matches, from four built-in entries. setupRecentAppsViews runs after inflation and again
 * whenever the "recent_apps" preference key changes, the listener being registered only while
 * attached to a window. Each shortcut view at position i launches recentApps.get(i) through the
 * Launcher, and a toggle button shows or hides recentAppsContainer once six or more items exist.
 */
package com.zenlanor.cma.clauncher.leftscreen.layers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.PreferenceChangeNotifier;
import com.zenlanor.cma.RateUsActivity;
import com.zenlanor.cma.clauncher.AppItem;
import com.zenlanor.cma.clauncher.DesktopSettings;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.LauncherItem;
import com.zenlanor.cma.clauncher.QuickAppItem;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.icons.IconProvider;
import com.zenlanor.cma.icons.IconServiceHelper;
import com.zenlanor.cma.recent.RecentApps;
import com.zenlanor.elegant.ThemeWallpaperActivity;

import java.util.ArrayList;
import java.util.List;

public class LeftScreenQuickFunctionLayer extends LinearLayout implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

	/**
	 * Ordered items backing the shortcut slots; index i feeds the i-th shortcut view and its
	 * click.
	 */
	private List<QuickAppItem> recentApps = new ArrayList<QuickAppItem>();
	private LinearLayout recentAppsContainer;
	/**
	 * Set only when six or more items were loaded; required for the toggle to expand the
	 * container.
	 */
	private boolean expandable = false;
	private TextView toggleButton;
	/**
	 * Kept from the constructor so preference callbacks can rebuild the views with it.
	 */
	private Context context;

	public LeftScreenQuickFunctionLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupRecentAppsViews(context);
		
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
        // Registering on attach and removing on detach means only an attached layer rebuilds its
        // views on preference changes.
        PreferenceChangeNotifier.getInstance().addListener(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
        PreferenceChangeNotifier.getInstance().removeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Each shortcut id maps to a fixed index into recentApps, shortcutBeauty being index 0
			// and shortcut8 index 7.
			case R.id.shortcutBeauty:
				Launcher.getInstance().startActivity(
						recentApps.get(0).intent);				
				break;

			case R.id.shortcut2:
				Launcher.getInstance().startActivity(
						recentApps.get(1).intent);				
				break;

			case R.id.shortcut3:
				Launcher.getInstance().startActivity(
						recentApps.get(2).intent);				
				break;
			case R.id.shortcut4:
				Launcher.getInstance().startActivity(
						recentApps.get(3).intent);				
				break;

			case R.id.shortcut5:
				Launcher.getInstance().startActivity(
						recentApps.get(4).intent);				
				break;
			case R.id.shortcut6:
				Launcher.getInstance().startActivity(
						recentApps.get(5).intent);				
				break;

			case R.id.shortcut7:
				Launcher.getInstance().startActivity(
						recentApps.get(6).intent);				
				break;
			case R.id.shortcut8:
				Launcher.getInstance().startActivity(
						recentApps.get(7).intent);				
				break;

			// Expanding needs expandable and a GONE container; collapsing only needs the container
			// to be visible.
			case R.id.toggleButton:
				if(recentAppsContainer != null && recentAppsContainer.getVisibility() == View.GONE && expandable){
					recentAppsContainer.setVisibility(View.VISIBLE);
					toggleButton.setText("Show Less");
				} else if(recentAppsContainer != null && recentAppsContainer.getVisibility() == View.VISIBLE){
					recentAppsContainer.setVisibility(View.GONE);
					toggleButton.setText("Show More");
				}
				
				break;
			default:
				break;
		}
	}

	/**
	 * Rebuilds everything from scratch: clears recentApps, hides all eight slots, refills the
	 * list, reveals one slot per item, then sets the toggle's visibility.
	 */
	private void setupRecentAppsViews(Context context) {
		recentAppsContainer = (LinearLayout) findViewById(R.id.recentAppsContainer);
		toggleButton = (TextView) findViewById(R.id.toggleButton);
		toggleButton.setOnClickListener(this);
		
		// Clearing first stops repeated rebuilds from preference changes from appending
		// duplicates.
		recentApps.clear();
		findViewById(R.id.shortcutBeauty).setVisibility(View.INVISIBLE);
		findViewById(R.id.shortcut2).setVisibility(View.INVISIBLE);
		findViewById(R.id.shortcut3).setVisibility(View.INVISIBLE);
		findViewById(R.id.shortcut4).setVisibility(View.INVISIBLE);
		findViewById(R.id.shortcut5).setVisibility(View.INVISIBLE);
		findViewById(R.id.shortcut6).setVisibility(View.INVISIBLE);
		findViewById(R.id.shortcut7).setVisibility(View.INVISIBLE);
		findViewById(R.id.shortcut8).setVisibility(View.INVISIBLE);
		/*
		 * Use default values if we don't have recently used apps
		 */
		ArrayList<LauncherItem> apps = com.zenlanor.cma.clauncher.AppListCache.getAllItems();
		List<ComponentName> recent = RecentApps.getRecentComponents();
		if (recent != null) {
            // Order follows the recent list; each component takes the first AppItem whose
            // componentName equals it, and components with no match are skipped. Example: recent
            // [A, X, B] with no item for X yields two entries, A then B.
            for (ComponentName item : recent) {
            	for(LauncherItem info : apps){
            		if (info instanceof AppItem && ((AppItem)info).componentName.equals(item)) {
            			recentApps.add(((AppItem) info).toQuickAppItem());
            			break;
            		}
            	}
			}
            
            
            // Fallbacks are added only when the recent list exists but nothing matched; a null
            // list leaves recentApps empty and every slot hidden.
            if(recentApps.size() == 0){
				
				// The provider is fetched right after connecting, and three of the four fallback
				// icons are looked up from it by name.
				IconServiceHelper.connect();
				IconProvider iconProvider =  IconServiceHelper.getProvider();
				
				QuickAppItem beauty = new QuickAppItem(); // default beauty item
				beauty.label = context.getString(R.string.desktop_beauty);
				beauty.intent = new Intent(context, ThemeWallpaperActivity.class);
				beauty.icon = iconProvider.getIcon("beautify");
				recentApps.add(beauty);
				
				QuickAppItem wallpaper = new QuickAppItem();
				wallpaper.label = context.getString(R.string.desktop_wallpaper);
				Intent wallpaperIntent = new Intent(context, ThemeWallpaperActivity.class);
				// Opens the same activity as the beauty entry, told apart by the currentTab extra
				// set to 1.
				wallpaperIntent.putExtra("currentTab", 1);
				wallpaper.intent = wallpaperIntent;
				// Unlike the other fallbacks, this icon is decoded from an app drawable rather
				// than taken from the icon provider.
				wallpaper.icon  = BitmapFactory.decodeResource(context.getResources(), R.drawable.wallpaper_def_icon1);
				recentApps.add(wallpaper);
				
				QuickAppItem feedback = new QuickAppItem();
				feedback.label = context.getString(R.string.desktop_feedback);
				feedback.intent = new Intent(context, RateUsActivity.class);
				feedback.icon = iconProvider.getIcon("feedback");
				recentApps.add(feedback);
				
				QuickAppItem settings = new QuickAppItem();
				settings.label = context.getString(R.string.settings);
				settings.intent = new Intent(context, DesktopSettings.class);
				settings.icon = iconProvider.getIcon("setting");
				recentApps.add(settings);
            }

            
			// The size checks are cumulative: a list of n items passes the first n of them, so
			// slots 1 to n get an icon, label and click listener and become visible, while the
			// rest stay INVISIBLE from the reset above. Items past the eighth get no slot.
			if(recentApps.size() > 0){
				findViewById(R.id.shortcutBeauty).setVisibility(View.VISIBLE);
				
				((ImageView) findViewById(R.id.shortcutImage))
						.setImageBitmap(recentApps.get(0).getIcon(LauncherApplication
								.getInstance().iconCache));
				((TextView) findViewById(R.id.shortcutText))
						.setText(recentApps.get(0).label);
				findViewById(R.id.shortcutBeauty).setOnClickListener(this);				
				// Hides the next slot again; the following block shows it if the list is long
				// enough.
				findViewById(R.id.shortcut2).setVisibility(View.INVISIBLE);
			}
			if (recentApps.size() >= 2) {	
				findViewById(R.id.shortcut2).setVisibility(View.VISIBLE);
				
				((ImageView) findViewById(R.id.shortcutImage2))
						.setImageBitmap(recentApps.get(1).getIcon(LauncherApplication
								.getInstance().iconCache));
				((TextView) findViewById(R.id.shortcutText2))
						.setText(recentApps.get(1).label);
				findViewById(R.id.shortcut2).setOnClickListener(this);
				findViewById(R.id.shortcut3).setVisibility(View.INVISIBLE);
			}
			if (recentApps.size() >= 3) {
				
				findViewById(R.id.shortcut3).setVisibility(View.VISIBLE);
				
				((ImageView) findViewById(R.id.shortcutImage3))
						.setImageBitmap(recentApps.get(2).getIcon(LauncherApplication
								.getInstance().iconCache));
				((TextView) findViewById(R.id.shortcutText3))
						.setText(recentApps.get(2).label);
				findViewById(R.id.shortcut3).setOnClickListener(this);
				findViewById(R.id.shortcut4).setVisibility(View.INVISIBLE);
			}
			if (recentApps.size() >= 4) {
				
				findViewById(R.id.shortcut4).setVisibility(View.VISIBLE);
				
				((ImageView) findViewById(R.id.shortcutImage4))
						.setImageBitmap(recentApps.get(3).getIcon(LauncherApplication
								.getInstance().iconCache));
				((TextView) findViewById(R.id.shortcutText4))
						.setText(recentApps.get(3).label);
				findViewById(R.id.shortcut4).setOnClickListener(this);
				findViewById(R.id.shortcut5).setVisibility(View.INVISIBLE);
			}
			if (recentApps.size() >= 5) {
				
				findViewById(R.id.shortcut5).setVisibility(View.VISIBLE);
				
				((ImageView) findViewById(R.id.shortcutImage5))
						.setImageBitmap(recentApps.get(4).getIcon(LauncherApplication
								.getInstance().iconCache));
				((TextView) findViewById(R.id.shortcutText5))
						.setText(recentApps.get(4).label);
				findViewById(R.id.shortcut5).setOnClickListener(this);
				findViewById(R.id.shortcut6).setVisibility(View.INVISIBLE);
			}
			if (recentApps.size() >= 6) {
				
				findViewById(R.id.shortcut6).setVisibility(View.VISIBLE);
				
				((ImageView) findViewById(R.id.shortcutImage6))
						.setImageBitmap(recentApps.get(5).getIcon(LauncherApplication
								.getInstance().iconCache));
				((TextView) findViewById(R.id.shortcutText6))
						.setText(recentApps.get(5).label);
				findViewById(R.id.shortcut6).setOnClickListener(this);
				findViewById(R.id.shortcut7).setVisibility(View.INVISIBLE);
			}
			
			if (recentApps.size() >= 7) {
				
				findViewById(R.id.shortcut7).setVisibility(View.VISIBLE);
				
				((ImageView) findViewById(R.id.shortcutImage7))
						.setImageBitmap(recentApps.get(6).getIcon(LauncherApplication
								.getInstance().iconCache));
				((TextView) findViewById(R.id.shortcutText7))
						.setText(recentApps.get(6).label);
				findViewById(R.id.shortcut7).setOnClickListener(this);
				findViewById(R.id.shortcut8).setVisibility(View.INVISIBLE);
			}
			if (recentApps.size() >= 8) {
				
				findViewById(R.id.shortcut8).setVisibility(View.VISIBLE);
				
				((ImageView) findViewById(R.id.shortcutImage8))
						.setImageBitmap(recentApps.get(7).getIcon(LauncherApplication
								.getInstance().iconCache));
				((TextView) findViewById(R.id.shortcutText8))
						.setText(recentApps.get(7).label);
				findViewById(R.id.shortcut8).setOnClickListener(this);
			}
		}
		
		// Uses the full list size, so a list longer than eight still counts; with fewer than six
		// items the toggle is removed from the layout.
		if(recentApps.size() >= 6){
			expandable  = true;
			toggleButton.setVisibility(View.VISIBLE);
		} else {
			expandable = false;
			toggleButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences,
			String key) {
		// Only the recent_apps key triggers a rebuild; other preference changes are ignored.
		if(key.equals("recent_apps")){
			setupRecentAppsViews(context);
		}
	}

}
