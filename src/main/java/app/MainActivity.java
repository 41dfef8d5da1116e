package app;

import android.app.Activity;
import android.os.Bundle;

import app.util.ConsentHelper;
import app.util.RatePrompt;

import com.winapp.addmax.R;

/**
 * The launcher: at start it asks for ad consent, then offers the rate prompt.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ConsentHelper(this, getString(R.string.privacy_policy_url));
        new RatePrompt(this);
    }
}
