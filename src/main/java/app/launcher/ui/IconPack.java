package app.launcher.ui;

import java.util.Arrays;
import java.util.List;

import iphone.ios.launcher_ios_iphone_pro.R;

/**
 * The icons offered in place of an app's own icon.
 */
public class IconPack {
    public static List<Integer> icons = Arrays.asList(R.drawable.icon_pack_1, R.drawable.icon_pack_2,
            R.drawable.icon_pack_3, R.drawable.icon_pack_4);
}
