// Stand-in for Meiqia customer service's conversation screen (not the real SDK): a plain Activity.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;

public class MQConversationActivity extends Activity {
}
