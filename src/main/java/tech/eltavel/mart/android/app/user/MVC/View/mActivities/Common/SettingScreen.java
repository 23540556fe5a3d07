/*
 * Settings screen with a back control and one button that sends the user to the device's
 * auto-start permission settings through the AutoStartPermissionHelper library. onCreate sets the
 * layout and status bar colour, then assignID binds both views to this activity's click handler.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.judemanutd.autostarter.AutoStartPermissionHelper;

import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.R;

public class SettingScreen extends AppCompatActivity implements View.OnClickListener
{
     private Activity mActivity;
     private TextView openPermissionButton;
    private RelativeLayout back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_screen);
        mActivity=SettingScreen.this;
        AppCommonFunctions.setStatusBarColor(mActivity);
        assignID();
    }

    private void assignID()
    {
        back_btn=(RelativeLayout) findViewById(R.id.back_btn);
        openPermissionButton=(TextView) findViewById(R.id.openPermissionButton);
        openPermissionButton.setOnClickListener(this);
        back_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.back_btn:
                onBackPressed();
            break;
            case  R.id.openPermissionButton:
                // The library's shared instance receives this activity as the context from which
                // it opens the auto-start screen.
                AutoStartPermissionHelper.getInstance().getAutoStartPermission(mActivity);
            break;
        }
    }
}
