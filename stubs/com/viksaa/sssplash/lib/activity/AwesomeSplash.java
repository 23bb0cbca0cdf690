// Stand-in for the splash library's AwesomeSplash (not served here): shows what initSplash set,
// plays the reveal, the logo's and then the title's animation, and calls animationsFinished().
package com.viksaa.sssplash.lib.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public abstract class AwesomeSplash extends AppCompatActivity {
    public abstract void initSplash(ConfigSplash configSplash);

    public abstract void animationsFinished();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigSplash config = new ConfigSplash();
        initSplash(config);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(ContextCompat.getColor(this, config.backgroundColor));
        ImageView logo = new ImageView(this);
        logo.setImageResource(config.logoSplash);
        TextView title = new TextView(this);
        title.setText(config.titleSplash);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ContextCompat.getColor(this, config.titleTextColor));
        title.setTextSize(config.titleTextSize);
        title.setTypeface(Typeface.createFromAsset(getAssets(), config.titleFont));
        root.addView(logo);
        root.addView(title);
        setContentView(root);
        root.post(() -> {
            // Flag 1, 2 or 4 puts the centre at 0, 1/2 or 1 of the side.
            int x = root.getWidth() * (config.revealFlagX / 2) / 2;
            int y = root.getHeight() * (config.revealFlagY / 2) / 2;
            float radius = (float) Math.hypot(root.getWidth(), root.getHeight());
            Animator reveal = ViewAnimationUtils.createCircularReveal(root, x, y, 0, radius);
            reveal.setDuration(config.animCircularRevealDuration);
            reveal.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    YoYo.with(config.animLogoSplashTechnique).duration(config.animLogoSplashDuration)
                            .onEnd(a -> YoYo.with(config.animTitleTechnique).duration(config.animTitleDuration)
                                    .onEnd(b -> animationsFinished()).playOn(title))
                            .playOn(logo);
                }
            });
            reveal.start();
        });
    }
}
