/*
 * Both buttons end by finishing this screen; only no first starts a new home screen, so yes just
 * closes this one.
 */
package melronia.touchretouch.LogicAppsAdservices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.Activity.MainActivity;

/**
 * Opened on back from the home screen: yes closes the app, no returns to the home screen.
 */
public class Logic_ExitActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_exit);
        findViewById(R.id.btn_exit_yes).setOnClickListener(this);
        findViewById(R.id.btn_exit_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view, yes included, only reaches finish.
        if (v.getId() == R.id.btn_exit_no) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Runs after startActivity, so the home screen is already requested when this one closes.
        finish();
    }
}
