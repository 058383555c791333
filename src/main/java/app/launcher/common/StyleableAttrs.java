package app.launcher.common;

import iphone.ios.launcher_ios_iphone_pro.R;

/**
 * Attribute sets that the launcher's own views read.
 */
public class StyleableAttrs {
    /** 0 hideDivider, 1 settingsIcon, 2 settingsText. */
    public static final int[] SettingsItem = R.styleable.SettingsItem;
}
