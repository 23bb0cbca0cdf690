// Stand-in for the splash library's ConfigSplash (not served here): what SplashActivity sets, read
// by AwesomeSplash. A reveal flag puts the reveal's centre at the start (1), middle (2) or end (4).
package com.viksaa.sssplash.lib.model;

import com.daimajia.androidanimations.library.Techniques;

public class ConfigSplash {
    public int backgroundColor;
    public int animCircularRevealDuration;
    public int revealFlagX;
    public int revealFlagY;
    public int logoSplash;
    public int animLogoSplashDuration;
    public Techniques animLogoSplashTechnique;
    public String titleSplash;
    public int titleTextColor;
    public float titleTextSize;
    public int animTitleDuration;
    public Techniques animTitleTechnique;
    public String titleFont;

    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    public void setAnimCircularRevealDuration(int animCircularRevealDuration) { this.animCircularRevealDuration = animCircularRevealDuration; }
    public void setRevealFlagX(int revealFlagX) { this.revealFlagX = revealFlagX; }
    public void setRevealFlagY(int revealFlagY) { this.revealFlagY = revealFlagY; }
    public void setLogoSplash(int logoSplash) { this.logoSplash = logoSplash; }
    public void setAnimLogoSplashDuration(int animLogoSplashDuration) { this.animLogoSplashDuration = animLogoSplashDuration; }
    public void setAnimLogoSplashTechnique(Techniques animLogoSplashTechnique) { this.animLogoSplashTechnique = animLogoSplashTechnique; }
    public void setTitleSplash(String titleSplash) { this.titleSplash = titleSplash; }
    public void setTitleTextColor(int titleTextColor) { this.titleTextColor = titleTextColor; }
    public void setTitleTextSize(float titleTextSize) { this.titleTextSize = titleTextSize; }
    public void setAnimTitleDuration(int animTitleDuration) { this.animTitleDuration = animTitleDuration; }
    public void setAnimTitleTechnique(Techniques animTitleTechnique) { this.animTitleTechnique = animTitleTechnique; }
    public void setTitleFont(String titleFont) { this.titleFont = titleFont; }
}
