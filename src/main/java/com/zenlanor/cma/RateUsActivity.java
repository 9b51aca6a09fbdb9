package com.zenlanor.cma;

import android.app.Activity;

/**
 * Rating and feedback.
 */
public class RateUsActivity extends Activity {
}
