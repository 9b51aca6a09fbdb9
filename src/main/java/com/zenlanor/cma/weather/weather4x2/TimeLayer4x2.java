/*
 * Shows the current time as four digit images, each position backed by a pair of stacked
 * ImageViews so a new digit can slide in while the old one slides out. onFinishInflate looks up
 * the views, tints them and draws the current time without animation. onAttachedToWindow registers
 * a TimeChangeReceiver for time-tick, time-set, timezone and theme-change broadcasts, and
 * onDetachedFromWindow removes it. setTime compares each digit with the one last shown and calls
 * swapDigit only for changed digits, staggering their start times. pauseAnimation and
 * resumeAnimation control whether those swaps animate, and taps open a clock, alarm or calendar
 * screen.
 */
package com.zenlanor.cma.weather.weather4x2;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.CustomWidgetView;
import com.zenlanor.cma.WallpaperMonitor;
import com.zenlanor.cma.theme.ThemeAwareView;
import com.zenlanor.cma.theme.ThemeConfig;
import com.zenlanor.cma.theme.ThemeManager;
import com.zenlanor.cma.theme.ThemeTaskQueue;

import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click listener for the view registered in onFinishInflate.
 */
public class TimeLayer4x2 extends LinearLayout implements View.OnClickListener, CustomWidgetView, ThemeAwareView {
    /**
     * Only slideDuration is read in this class; it sets the length in ms of both slide animations
     * in swapDigit.
     */
    private final int slideDuration;
    private final int shortDuration;
    private final int tinyDuration;
    private final int mediumDuration;
    /**
     * Each digit position has a primary and a flip view. swapDigit treats whichever is visible as
     * the current digit, so the two views trade roles with every animated change.
     */
    private ImageView hourTensView;
    private ImageView hourTensFlipView;
    private ImageView hourOnesView;
    private ImageView hourOnesFlipView;
    private ImageView minuteTensView;
    private ImageView minuteTensFlipView;
    private ImageView minuteOnesView;
    private ImageView minuteOnesFlipView;
    private ImageView separatorView;
    /**
     * Null whenever no receiver is registered; the attach and detach methods rely on this so they
     * register and unregister at most once.
     */
    private BroadcastReceiver timeTickReceiver;
    /**
     * False between pauseAnimation and resumeAnimation, which makes setTime change digits without
     * animation.
     */
    private boolean animationEnabled;

    /**
     * Digits currently displayed. -1 matches no digit, so the first setTime call after
     * construction draws all four positions.
     */
    private int lastHourTens;
    private int lastHourOnes;
    private int lastMinuteTens;
    private int lastMinuteOnes;
    /**
     * tintColor is the multiply filter colour given to every digit image, with 0 or -1 meaning no
     * filter. themeColor takes the theme text colour once loadTintColor finds one and otherwise
     * stays -1.
     */
    int tintColor;
    int themeColor;

    public TimeLayer4x2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.animationEnabled = true;
        this.slideDuration = 400;
        this.shortDuration = 100;
        this.tinyDuration = 50;
        this.mediumDuration = 250;
        this.lastHourTens = -1;
        this.lastHourOnes = -1;
        this.lastMinuteTens = -1;
        this.lastMinuteOnes = -1;
        this.timeTickReceiver = null;
        this.tintColor = 0;
        this.themeColor = -1;
    }

    /**
     * Maps a digit 0–9 to its drawable resource; any other value falls back to the same image as
     * 0.
     */
    private static int digitDrawable(int digit) {
        int drawable;
        switch (digit) {
            case 0:
                drawable = 2130838626;
                break;
            case 1:
                drawable = 2130838611;
                break;
            case 2:
                drawable = 2130838623;
                break;
            case 3:
                drawable = 2130838620;
                break;
            case 4:
                drawable = 2130838598;
                break;
            case 5:
                drawable = 2130838595;
                break;
            case 6:
                drawable = 2130838617;
                break;
            case 7:
                drawable = 2130838614;
                break;
            case 8:
                drawable = 2130838592;
                break;
            case 9:
                drawable = 2130838608;
                break;
            default:
                drawable = 2130838626;
                break;
        }

        return drawable;
    }

    /**
     * The visible view of the pair is treated as outgoing, whichever argument it was passed as.
     * Without animation the new image goes straight onto the visible view. With animation it goes
     * onto the hidden view, which slides down from one own height above into place while the old
     * view fades and slides down one height. Both start after offset ms and run slideDuration ms.
     */
    private void swapDigit(ImageView outView, ImageView inView, int resId, boolean animate, long offset) {
        if (outView.getVisibility() != View.VISIBLE) {
            ImageView inv = outView;
            outView = inView;
            inView = inv;
        }

        if (!animate) {
            outView.setImageResource(resId);
        } else {
            try {
                inView.setImageResource(resId);
            } catch (OutOfMemoryError e) {
            }

            // Cancels any animation still running on either view, which happens when changes
            // arrive faster than slideDuration, before the new ones start.
            inView.clearAnimation();
            outView.clearAnimation();

            AnimationSet outSet = new AnimationSet(true);
            TranslateAnimation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
            AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
            slideOut.setAnimationListener(new HideAnimationListener(this, outView));
            outSet.setInterpolator(new AccelerateDecelerateInterpolator());
            outSet.addAnimation(fadeOut);
            outSet.addAnimation(slideOut);
            outSet.setStartOffset(offset);
            outSet.setFillAfter(false);
            outSet.setDuration(this.slideDuration);
            TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            slideIn.setStartOffset(offset);
            slideIn.setFillAfter(false);
            slideIn.setDuration(this.slideDuration);
            // The incoming slide uses a TimeLayerInterpolator, while the outgoing set uses an
            // accelerate-decelerate curve.
            slideIn.setInterpolator(new TimeLayerInterpolator(this));
            slideIn.setAnimationListener(new ShowAnimationListener(this, inView));
            inView.startAnimation(slideIn);
            outView.startAnimation(outSet);
            // Visibility switches at once while the running animations still draw the movement.
            // Because of this swap, the next call picks the new digit's view as the outgoing one.
            outView.setVisibility(View.INVISIBLE);
            inView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Takes an hour from 0 to 23 and a minute, and splits both into tens and ones. Only digits
     * that differ from the last shown ones are swapped. When rolling, each changed digit starts
     * step ms after the previous changed one.
     */
    final void setTime(int hour, int minute, boolean animate, int step) {
        if (!DateFormat.is24HourFormat(this.getContext())) {
            // In 12-hour mode 0 becomes 12 and 13–23 become 1–11, so 00:07 shows 12:07 and 23:05
            // shows 11:05, while 12 stays 12.
            if (hour == 0) {
                hour = 12;
            } else if (hour > 12) {
                hour -= 12;
            }
        }

        int currentHourTens = hour / 10;
        int currentHourOnes = hour % 10;
        int currentMinuteTens = minute / 10;
        int currentMinuteOnes = minute % 10;
        long offsetAmount = 0L;
        // Animation needs an animate request, a positive step and no pause. With step 0, or while
        // paused, digits change instantly.
        boolean roll = animate && step > 0 && this.animationEnabled;

        if (currentHourTens != this.lastHourTens) {
            this.lastHourTens = currentHourTens;
            // The hour tens digit always starts with no offset and passes roll straight through.
            this.swapDigit(this.hourTensView, this.hourTensFlipView, digitDrawable(this.lastHourTens), roll, 0L);
            // Example with step 100 from 09:59 to 10:00: all four digits change and start at 0,
            // 100, 200 and 300 ms. From 10:59 to 11:00 the hour tens digit is unchanged, so the
            // other three start at 0, 100 and 200 ms.
            offsetAmount = offsetAmount + step;
        }

        if (currentHourOnes != this.lastHourOnes) {
            this.lastHourOnes = currentHourOnes;
            if (!roll) {
                this.swapDigit(this.hourOnesView, this.hourOnesFlipView, digitDrawable(this.lastHourOnes), false, 0L);
            } else {
                this.swapDigit(this.hourOnesView, this.hourOnesFlipView, digitDrawable(this.lastHourOnes), true, offsetAmount);
            }

            offsetAmount = offsetAmount + step;
        }

        if (currentMinuteTens != this.lastMinuteTens) {
            this.lastMinuteTens = currentMinuteTens;
            if (!roll) {
                this.swapDigit(this.minuteTensView, this.minuteTensFlipView, digitDrawable(this.lastMinuteTens), false, 0L);
            } else {
                this.swapDigit(this.minuteTensView, this.minuteTensFlipView, digitDrawable(this.lastMinuteTens), true, offsetAmount);
            }

            offsetAmount = offsetAmount + step;
        }

        if (currentMinuteOnes != this.lastMinuteOnes) {
            this.lastMinuteOnes = currentMinuteOnes;
            if (!roll) {
                this.swapDigit(this.minuteOnesView, this.minuteOnesFlipView, digitDrawable(this.lastMinuteOnes), false, 0L);
            } else {
                this.swapDigit(this.minuteOnesView, this.minuteOnesFlipView, digitDrawable(this.lastMinuteOnes), true, offsetAmount);
            }
        }

    }

    /**
     * Calendar.MONTH counts from 0, so adding 1 gives 1–12, and month 12 reaches the default
     * branch. An unexpected weekday value gets the same string as Sunday.
     */
    public final void updateDateStrings() {
        Calendar nowCalendar = Calendar.getInstance();
        int currentMonth = nowCalendar.get(Calendar.MONTH) + 1;
        int currentDayOfWeekInt = nowCalendar.get(Calendar.DAY_OF_WEEK);
        Resources resources = this.getResources();
        String month = "";
        String weekDayStr = "";
        switch (currentDayOfWeekInt) {
            case Calendar.SUNDAY:
                weekDayStr = resources.getString(2131165887);
                break;
            case Calendar.MONDAY:
                weekDayStr = resources.getString(2131165885);
                break;
            case Calendar.TUESDAY:
                weekDayStr = resources.getString(2131165889);
                break;
            case Calendar.WEDNESDAY:
                weekDayStr = resources.getString(2131165890);
                break;
            case Calendar.THURSDAY:
                weekDayStr = resources.getString(2131165888);
                break;
            case Calendar.FRIDAY:
                weekDayStr = resources.getString(2131165884);
                break;
            case Calendar.SATURDAY:
                weekDayStr = resources.getString(2131165886);
                break;
            default:
                weekDayStr = resources.getString(2131165887);
                break;
        }

        switch (currentMonth) {
            case 1:
                month = resources.getString(2131165874);
                break;
            case 2:
                month = resources.getString(2131165880);
                break;
            case 3:
                month = resources.getString(2131165878);
                break;
            case 4:
                month = resources.getString(2131165872);
                break;
            case 5:
                month = resources.getString(2131165871);
                break;
            case 6:
                month = resources.getString(2131165876);
                break;
            case 7:
                month = resources.getString(2131165875);
                break;
            case 8:
                month = resources.getString(2131165869);
                break;
            case 9:
                month = resources.getString(2131165873);
                break;
            case 10:
                month = resources.getString(2131165877);
                break;
            case 11:
                month = resources.getString(2131165870);
                break;
            default:
                month = resources.getString(2131165879);
                break;
        }
    }

    @Override
    public final void applyTheme(ThemeTaskQueue taskQueue, ThemeConfig config) {
        // With a null queue nothing happens; otherwise a TimeLayerRefresher for this view is
        // posted to the queue.
        if (taskQueue != null) {
            taskQueue.post(new TimeLayerRefresher(this));
        }

    }

    @Override
    public final void onWidgetRemoved() {
    }

    @Override
    public final boolean isHandlingTouch() {
        return false;
    }

    @Override
    public final void onWidgetAdded() {
    }

    @Override
    public final void onWidgetReset() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views must be looked up before the tint and setTime calls below, which dereference
        // them.
        this.hourTensView = (ImageView) this.findViewById(2131559101);
        this.hourTensFlipView = (ImageView) this.findViewById(2131559102);
        this.hourOnesView = (ImageView) this.findViewById(2131559103);
        this.hourOnesFlipView = (ImageView) this.findViewById(2131559104);
        this.minuteTensView = (ImageView) this.findViewById(2131559105);
        this.minuteTensFlipView = (ImageView) this.findViewById(2131559106);
        this.minuteOnesView = (ImageView) this.findViewById(2131559107);
        this.minuteOnesFlipView = (ImageView) this.findViewById(2131559108);
        this.separatorView = (ImageView) this.findViewById(2131559145);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        this.loadTintColor();
        this.applyTintToAll();
        // Passing false draws the current time at once, and since the last digits are still -1,
        // all four positions are set.
        this.setTime(hour, minute, false, 0);
        this.updateDateStrings();
        // Taps on this area reach onClick, which opens a clock or alarm screen.
        View clickArea = this.findViewById(2131559144);
        clickArea.setOnClickListener(this);
    }

    /**
     * Tints both views of every pair, so a flip view already has the right colour when it becomes
     * visible; the separator is tinted too.
     */
    final void applyTintToAll() {
        this.applyTint(this.hourTensView);
        this.applyTint(this.hourTensFlipView);
        this.applyTint(this.hourOnesView);
        this.applyTint(this.hourOnesFlipView);
        this.applyTint(this.minuteTensView);
        this.applyTint(this.minuteTensFlipView);
        this.applyTint(this.minuteOnesView);
        this.applyTint(this.minuteOnesFlipView);
        this.applyTint(this.separatorView);
    }

    private void applyTint(ImageView imageView) {
        if (imageView != null) {
            // As an ARGB int, -1 is opaque white, which under MULTIPLY would leave colours
            // unchanged, so it is handled like 0 and clears the filter.
            if (this.tintColor != 0 && this.tintColor != -1) {
                imageView.setColorFilter(this.tintColor, PorterDuff.Mode.MULTIPLY);
            } else {
                imageView.clearColorFilter();
            }
        }

    }

    /**
     * A theme text colour other than -1 sets both fields. Otherwise the tint follows wallpaper
     * brightness: above 195 it takes a colour from resources, or else -1, which applyTint treats
     * as no filter. In that branch themeColor keeps its previous value.
     */
    final void loadTintColor() {
        ThemeManager.init();
        int color = ThemeManager.getTheme().getTextColor();
        if (color != -1) {
            this.themeColor = color;
            this.tintColor = color;
        } else {
            float brightness = WallpaperMonitor.getInstance().getBrightness();
            if (brightness > 195.0F) {
                Resources resources = this.getResources();
                this.tintColor = resources.getColor(2131492993);
            } else {
                this.tintColor = -1;
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps repeated attach calls from registering a second receiver.
        // A registration failure clears the field again, so onDetachedFromWindow unregisters
        // only a registered receiver.
        if (this.timeTickReceiver == null) {
            this.timeTickReceiver = new TimeChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.TIME_TICK");
            filter.addAction("android.intent.action.TIME_SET");
            filter.addAction("android.intent.action.TIMEZONE_CHANGED");
            // Along with the three system time actions, the same receiver gets the app's
            // theme-change broadcast.
            filter.addAction("action_theme_changed");

            try {
                this.getContext().registerReceiver(this.timeTickReceiver, filter);
            } catch (Exception e) {
                this.timeTickReceiver = null;
            } catch (Error e) {
                this.timeTickReceiver = null;
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field lets a later attach register a fresh receiver.
        if (this.timeTickReceiver != null) {
            this.getContext().unregisterReceiver(this.timeTickReceiver);
            this.timeTickReceiver = null;
        }

    }

    @Override
    public void onClick(View view) {
        boolean handled = false;
        // Dispatches on the clicked view's id; any other id does nothing.
        switch (view.getId()) {
            case 2131559144:
                try {
                    // On one device model a tap does nothing. On one manufacturer and model pair
                    // it opens that vendor's world clock activity by explicit component. On all
                    // other devices it sends the standard SET_ALARM intent. Any exception, such as
                    // no activity handling the intent, is swallowed.
                    String model = Build.MODEL;
                    if ("Lenovo S960".equals(model)) {
                        return;
                    }

                    String manufacturer = Build.MANUFACTURER;
                    if (manufacturer.equalsIgnoreCase("htc") && model.equalsIgnoreCase("HTC T328W")) {
                        handled = true;
                        ComponentName worldClock = new ComponentName("com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl");
                        Intent clockIntent = new Intent();
                        clockIntent.setComponent(worldClock);
                        this.getContext().startActivity(clockIntent);
                    }

                    if (!handled) {
                        Intent alarmIntent = new Intent("android.intent.action.SET_ALARM");
                        this.getContext().startActivity(alarmIntent);
                    }
                } catch (Exception e) {
                }
                break;
            case 2131559146:
                Intent calendarIntent = new Intent();
                calendarIntent.setAction("android.intent.action.VIEW");
                calendarIntent.addCategory("android.intent.category.DEFAULT");
                Uri calendarUri = Uri.parse("content://com.android.calendar:9527");
                calendarIntent.setDataAndType(calendarUri, "time/epoch");
                // Finds activities that can view the calendar URI as time/epoch. It then launches
                // the launch intent of the first matching package that starts without throwing. A
                // failure moves on to the next match, and an empty list does nothing.
                List<ResolveInfo> resolveInfos = this.getContext().getPackageManager().queryIntentActivities(calendarIntent, 0);

                if (!resolveInfos.isEmpty()) {
                    for (int index = 0; index < resolveInfos.size(); index++) {
                        try {
                            String packageName = resolveInfos.get(index).activityInfo.packageName;
                            Intent launchIntent = this.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                            this.getContext().startActivity(launchIntent);
                            break;
                        } catch (Exception e) {
                        }
                    }
                }
        }

    }

    @Override
    public final void pauseAnimation() {
        // setTime reads this flag, so while paused any digit change is applied without animation.
        this.animationEnabled = false;
    }

    @Override
    public final void resumeAnimation() {
        this.animationEnabled = true;
    }

    @Override
    public TextView getInnerTextViewForDockbar() {
        return null;
    }
}
