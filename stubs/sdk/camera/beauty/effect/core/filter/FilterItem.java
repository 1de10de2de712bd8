// Stand-in for the beauty camera SDK's filter model (camera.beauty.effect.core.filter): one filter
// with its preview image.
package camera.beauty.effect.core.filter;

import android.graphics.Bitmap;

public class FilterItem {

    public String name;
    public Bitmap bitmap;

    public FilterItem(String name, Bitmap bitmap) {
        this.name = name;
        this.bitmap = bitmap;
    }
}
