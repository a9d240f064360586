package com.mivelin.mcpemaster4map.comment.activity;

import android.app.Activity;

/** Placeholder until the map detail screen (issue 7) lands; it shows nothing yet. */
public class MapNewResDetailActivity extends Activity {
}
