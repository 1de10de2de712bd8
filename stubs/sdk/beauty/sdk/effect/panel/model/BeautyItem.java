// Stand-in for the beauty SDK's panel model (beauty.sdk.effect.panel.model): one beauty setting
// shown in the beauty panel, with its icons and current value.
package beauty.sdk.effect.panel.model;

import android.graphics.Bitmap;

public class BeautyItem {

    private final String name;
    private final Bitmap icon;
    private final Bitmap selectedIcon;
    private int value;

    public BeautyItem(String name, Bitmap icon, Bitmap selectedIcon) {
        this.name = name;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }

    public String getName() {
        return name;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public Bitmap getSelectedIcon() {
        return selectedIcon;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
