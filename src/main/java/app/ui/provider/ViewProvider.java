/*
 * Contract for an object that hands back a single Android view.
 */
package app.ui.provider;

import android.view.View;

public interface ViewProvider {

	View getView();
}
